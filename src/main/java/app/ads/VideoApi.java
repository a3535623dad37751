package app.ads;

import g.g0;

import j.k0.l;

/**
 * Every parameter is a String, including offset and recordsPerPage, so callers format numeric
 * values themselves before calling.
 */
public interface VideoApi {

    @j.k0.d_2
    @l("201")
    j.b_2<g0> getAppConfig(@j.k0.b_2("app_id") String appid);

    @j.k0.d_2
    @l("v2/api/videos")
    j.b_2<g0> getVideos(@j.k0.b_2("app_id") String appid, @j.k0.b_2("cat_id") String cat_id, @j.k0.b_2("offset") String offset, @j.k0.b_2("recordsPerPage") String recordsPerPage);

    @j.k0.d_2
    @l("v1/api/video_detail")
    j.b_2<g0> getVideoDetail(@j.k0.b_2("video_id") String video_id);

    @j.k0.d_2
    @l("v1/api/category")
    j.b_2<g0> getCategories(@j.k0.b_2("app_id") String appid, @j.k0.b_2("offset") String offset);

    @j.k0.d_2
    @l("v1/api/video_view")
    j.b_2<g0> recordVideoView(@j.k0.b_2("video_id") String video_id);

    @j.k0.d_2
    @l("v1/api/video_download")
    j.b_2<g0> getDownloadLink(@j.k0.b_2("video_id") String video_id);
}

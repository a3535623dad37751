/*
 * Retrofit interface of form-encoded POST calls that return the raw ResponseBody for callers to
 * parse. Paths are relative to the base URL the Retrofit instance is built with. Every field,
 * including offset and recordsPerPage, is sent as a string.
 */
package app.ads;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoApi {

    @FormUrlEncoded
    @POST("201")
    Call<ResponseBody> getAppConfig(@Field("app_id") String appid);

    @FormUrlEncoded
    @POST("v2/api/videos")
    Call<ResponseBody> getVideos(@Field("app_id") String appid, @Field("cat_id") String cat_id, @Field("offset") String offset, @Field("recordsPerPage") String recordsPerPage);

    @FormUrlEncoded
    @POST("v1/api/video_detail")
    Call<ResponseBody> getVideoDetail(@Field("video_id") String video_id);

    @FormUrlEncoded
    @POST("v1/api/category")
    Call<ResponseBody> getCategories(@Field("app_id") String appid, @Field("offset") String offset);

    @FormUrlEncoded
    @POST("v1/api/video_view")
    Call<ResponseBody> recordVideoView(@Field("video_id") String video_id);

    @FormUrlEncoded
    @POST("v1/api/video_download")
    Call<ResponseBody> getDownloadLink(@Field("video_id") String video_id);
}

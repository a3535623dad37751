/*
 * Builds the client interface for the content server, whose base address can be overridden through
 * baseUrl.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther;

import app.ads.VideoApi;
import com.welletia.vfly_magicvideomagiceffectsmaker.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class VflyApiService {

    /** null: the string resource api_base_url. */
    public static String baseUrl;
    public static OkHttpClient client = new OkHttpClient();

    public static VideoApi getApi() {
        String url = baseUrl != null ? baseUrl : VflyApplication.getInstance().getString(R.string.api_base_url);
        // A new Retrofit is built on every call, but all of them share one OkHttpClient; no
        // converter is added, so bodies stay raw.
        return new Retrofit.Builder().baseUrl(url).client(client).build().create(VideoApi.class);
    }
}

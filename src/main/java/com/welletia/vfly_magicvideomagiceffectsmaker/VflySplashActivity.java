/*
 * Start screen: when a network is available, it fetches the app configuration, stores the ad unit
 * ids in PreferenceStore and the ad provider in a static field, then opens the home screen
 * whatever the outcome. With no network, it shows a dialog and neither fetches nor moves on.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.PreferenceStore;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import common.utils.AdUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VflySplashActivity extends AppCompatActivity {

    /**
     * Stays empty until a configuration is read; AdUtils.loadBanner treats an empty value as "0".
     */
    public static String adProvider = "";
    /**
     * Each key is read from the decoded config and stored under the same name.
     */
    public static final String[] AD_KEYS = {"PREF_BANNER_GOOGLE", "PREF_GOO_NATIVID", "PREF_INTER_GOOGLE",
            "PREF_BANNER_FB", "PREF_FB_NATIVID", "PREF_INTER_FB"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vfly_splash);
        if (!AdUtils.isNetworkAvailable(this)) {
            AdUtils.showNoInternetMessage(this);
            // Returning here leaves the splash screen open beneath the dialog.
            return;
        }
        VflyApiService.getApi().getAppConfig("201").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject payload = new JSONObject(response.body().string()).getJSONObject("payload");
                    JSONObject data = new JSONObject(VflyApplication.decodeData(payload.getString("data")));
                    // Keys stored before a failing key stay stored; adProvider is set only when
                    // all six keys succeed.
                    for (String key : AD_KEYS) {
                        PreferenceStore.instance.putPreference(key, data.getString(key));
                    }
                    adProvider = data.getString("adProvider");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any read or parse error is only logged, so the home screen opens in every case.
                openHome();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                openHome();
            }
        });
    }

    public void openHome() {
        startActivity(new Intent(this, VflyHomeActivity.class));
        // Finishing means Back from the home screen does not return to the splash screen.
        finish();
    }
}

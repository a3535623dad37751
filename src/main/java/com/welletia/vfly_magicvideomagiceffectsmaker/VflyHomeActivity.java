/*
 * Shows the home screen with a banner ad and two buttons that open VflyMagicActivity and
 * VflyStatusSaverActivity. It also keeps static state that other code reads: a reference to the
 * latest home screen and the interstitial gate.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyMagicVideo.VflyMagicActivity;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyStatusSaver.VflyStatusSaverActivity;

import common.utils.AdUtils;

public class VflyHomeActivity extends AppCompatActivity {

    /**
     * Set on every onCreate and never cleared here, so it points at the most recently created home
     * screen.
     */
    public static VflyHomeActivity homeInstance;
    /** AdManager shows a loaded interstitial only while this is true. */
    public static boolean waitingForAd = true;

    /** Started after an interstitial closes: allows the next one after a short pause. */
    public static Thread createAfterAdTask(Activity activity) {
        // The thread is returned unstarted, so the caller must start it; an interrupt during the
        // one-second sleep leaves the flag unchanged.
        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                waitingForAd = true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeInstance = this;
        setContentView(R.layout.vfly_home);
        // The ad network is the one the splash screen stored in VflySplashActivity.adProvider.
        AdUtils.loadBanner(this, findViewById(R.id.buttom_banner));
        findViewById(R.id.btn_magic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VflyHomeActivity.this, VflyMagicActivity.class));
            }
        });
        findViewById(R.id.btn_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VflyHomeActivity.this, VflyStatusSaverActivity.class));
            }
        });
    }
}

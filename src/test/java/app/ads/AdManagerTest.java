/*
 * Robolectric tests of AdManager and PreferenceStore. Preference puts replace, delete and reject
 * values; banner and native ads fall back to the other network once when loading fails; an
 * interstitial request completes its callback exactly once per call for either provider.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflySplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** Runs the stand-ins' failure reports; a fallback that bounces forever leaves tasks queued. */
    static void idle() {
        // At most 20 tasks run, so the idle assertion fails if the queue never empties.
        for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void putPreferenceReplacesDeletesAndRejects() {
        PreferenceStore store = PreferenceStore.instance;
        store.putPreference("k", "text");
        // Putting an int over a string replaces it, and null then removes the key.
        store.putPreference("k", 5);
        assertEquals(5, store.prefs.getAll().get("k"));
        store.putPreference("k", null);
        assertFalse(store.prefs.contains("k"));
        store.putPreference("k", "text");
        // An unsupported value type throws, and the key that held text before is gone afterwards.
        assertThrows(RuntimeException.class, () -> store.putPreference("k", new Object()));
        assertFalse(store.prefs.contains("k"));
    }

    @Test
    public void bannerTriesTheOtherNetworkOnceThenStops() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RelativeLayout container = new RelativeLayout(activity);
        VflySplashActivity.adProvider = "1";
        // Set the same way AdUtils.loadBanner sets it, so one fallback is allowed.
        AdManager.bannerFallbackPending = true;
        AdManager.showGoogleBanner(activity, container);
        idle();
        assertEquals(View.GONE, container.getVisibility());
        // The fallback adds a second view, a Facebook AdView, after the first; the container ends
        // hidden.
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(1) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void nativeTriesTheOtherNetworkOnceThenStops() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        NativeAdLayout layout = new NativeAdLayout(activity, null);
        VflySplashActivity.adProvider = "1";
        AdManager.fbNativeAd = null;
        AdManager.showNativeAd(activity, container, layout);
        idle();
        // The fallback created a Facebook native ad, but after it failed nothing was added to
        // either view.
        assertNotNull(AdManager.fbNativeAd);
        assertEquals(0, container.getChildCount());
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void interstitialCompletesOncePerCall() {
        int[] completed = {0};
        AdManager.adCallback = () -> completed[0]++;
        for (String provider : new String[]{"0", "1"}) {
            VflySplashActivity.adProvider = provider;
            // With no interstitial loaded for either network, each call must still complete
            // exactly once.
            AdManager.googleInterstitial = null;
            AdManager.fbInterstitialAd = null;
            completed[0] = 0;
            for (int call = 1; call <= 3; call++) {
                AdManager.showInterstitial();
                idle();
                assertEquals(provider + " call " + call, call, completed[0]);
            }
        }
    }
}

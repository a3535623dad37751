/*
 * Handles Facebook interstitial events for AdManager, and only dismissal does anything. On
 * dismissal it reports completion to AdManager.adCallback, clears VflyHomeActivity.waitingForAd,
 * starts the home screen's after-ad task and reloads the same interstitial with this listener.
 * Load errors do nothing here, so they never trigger a fallback.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyHomeActivity;

public final class FbInterstitialListener implements InterstitialAdListener {
    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdManager.adCallback.onComplete();
        VflyHomeActivity.waitingForAd = false;
        VflyHomeActivity.createAfterAdTask(VflyHomeActivity.homeInstance).start();
        AdManager.fbInterstitialAd.loadAd(AdManager.fbInterstitialAd.buildLoadAdConfig().withAdListener(AdManager.fbInterstitialListener).build());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
}

/*
 * Loads and shows banner, native and interstitial ads from Google and Facebook, taking each ad
 * unit ID from PreferenceStore.instance, which must be constructed before any method here runs.
 * showNativeAd and showInterstitial pick the first network from VflySplashActivity.adProvider: "1"
 * picks Google and any other value picks Facebook. They also raise a one-shot pending flag. When
 * the first network fails while the flag is set, the flag is cleared and the other network is
 * tried, so a request falls back at most once. Interstitial outcomes are reported through the
 * static adCallback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.welletia.vfly_magicvideomagiceffectsmaker.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyHomeActivity;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflySplashActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzpl;

import e.d.b.c.a.f_2;
import e.d.b.c.a.i_2;
import e.d.b.c.e.a.d00;
import e.d.b.c.e.a.e10;
import e.d.b.c.e.a.h80;
import e.d.b.c.e.a.l00;
import e.d.b.c.e.a.ld0;
import e.d.b.c.e.a.p00;
import e.d.b.c.e.a.u00;
import e.d.b.c.e.a.z70;

import java.util.ArrayList;
import java.util.Map;

public class AdManager {

    /**
     * Called when an interstitial request ends without showing anything, or after a shown ad is
     * closed. It is used without a null check, so it must be assigned before showInterstitial is
     * called.
     */
    public static AdCallback adCallback;

    public static f_2 googleInterstitial;
    public static InterstitialAd fbInterstitialAd;
    public static InterstitialAdListener fbInterstitialListener;
    /**
     * Set by showInterstitial and cleared by whichever interstitial method falls back. Clearing it
     * first stops the two show methods from calling each other in a loop.
     */
    public static boolean interstitialPending;

    public static AdView fbBannerAd;
    /**
     * Replaced on every showFacebookNative call; onAdLoaded ignores any ad that is not this
     * instance.
     */
    public static NativeAd fbNativeAd;
    public static LinearLayout fbNativeContainer;

    public static boolean nativeFallbackPending;
    /**
     * The banner methods only read and clear this flag, so the caller must set it to true for a
     * banner fallback to happen.
     */
    public static boolean bannerFallbackPending;
    public static e.d.b.c.a.k.g_2 googleNativeAd;

    /**
     * Adds a new Google banner view for the PREF_BANNER_GOOGLE unit to container and requests an
     * ad. The listener's f() shows the container. Its c(int) hides the container and, when the
     * fallback flag is set, tries a Facebook banner in the same container.
     */
    public static void showGoogleBanner(Activity activity, RelativeLayout container) {
        String bannerId = (String) PreferenceStore.instance.prefs.getAll().get("PREF_BANNER_GOOGLE");
        com.google.android.gms.ads.AdView googleBannerAd = new com.google.android.gms.ads.AdView(activity);
        container.addView(googleBannerAd);
        googleBannerAd.setAdSize(e.d.b.c.a.d_2.j);
        googleBannerAd.setAdUnitId(bannerId);
        googleBannerAd.a(new e.d.b.c.a.c_2.a_2().a());
        googleBannerAd.setAdListener(new e.d.b.c.a.a_2() {

            @Override
            public void f() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void c(int i) {
                container.setVisibility(View.GONE);
                if (bannerFallbackPending) {
                    // The flag is cleared before switching networks, because showFacebookBanner's
                    // onError calls back into this method; without clearing it, two failing
                    // networks would retry each other forever.
                    bannerFallbackPending = false;
                    showFacebookBanner(activity, container);
                }
            }
        });
    }

    /**
     * Inflates the native layout, then attaches three things to a loader for the PREF_GOO_NATIVID
     * unit before building it and starting the request: a listener that binds the loaded ad's
     * assets into that layout and adds it to container, video options, and a failure listener. The
     * failure listener falls back to Facebook.
     */
    public static void showGoogleNative(Context context, FrameLayout container, NativeAdLayout layout) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        // Inflated without a parent, so the view stays detached until the loaded-ad listener adds
        // it to container.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.vfly_custnative_content_layout_anim, null);
        String nativeId = (String) PreferenceStore.instance.prefs.getAll().get("PREF_GOO_NATIVID");
        d.v.b_2.j(context, "context cannot be null");
        l00 adClient = u00.c();
        ld0 adapterCreator = new ld0();
        e10 adLoader = l00.a(context, false, new p00(adClient, context, nativeId, adapterCreator));

        e.d.b.c.a.k.g_2.a_2 adLoadedListener = new e.d.b.c.a.k.g_2.a_2() {
            @Override
            public void a(e.d.b.c.a.k.g_2 unifiedNativeAd) {
                // The ad kept from an earlier load is destroyed before the new one replaces it. A
                // RemoteException during destroy is only logged.
                e.d.b.c.a.k.g_2 nativeAd = AdManager.googleNativeAd;
                if (nativeAd != null) {
                    // Destroy the previously shown ad
                    try {
                        ((z70) nativeAd).a.destroy();
                    } catch (RemoteException e) {
                        d.v.b_2.w1("", e);
                    }
                }
                googleNativeAd = unifiedNativeAd;
                // Each asset view is registered on the ad view by its layout id, so the getters
                // below return these same views.
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                TextView headlineView = (TextView) adView.getHeadlineView();
                String headline;
                // If reading the headline throws, the headline falls back to null and the TextView
                // shows empty text.
                try {
                    headline = ((z70) unifiedNativeAd).a.c();
                } catch (RemoteException e) {
                    d.v.b_2.w1("", e);
                    headline = null;
                }
                headlineView.setText(headline);
                // Missing text assets use INVISIBLE, so their space stays in the layout. The icon
                // below uses GONE instead, so its space collapses when the icon is absent.
                if (unifiedNativeAd.b() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView)adView.getBodyView()).setText(unifiedNativeAd.b());
                }
                if (unifiedNativeAd.c() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button)adView.getCallToActionView()).setText(unifiedNativeAd.c());
                }
                if (((z70) unifiedNativeAd).c == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView)adView.getIconView()).setImageDrawable(((z70) unifiedNativeAd).c.b);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.d() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView)adView.getPriceView()).setText(unifiedNativeAd.d());
                }
                if (unifiedNativeAd.f() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView)adView.getStoreView()).setText(unifiedNativeAd.f());
                }
                if (unifiedNativeAd.e() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar)adView.getStarRatingView()).setRating(unifiedNativeAd.e().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.a() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView)adView.getAdvertiserView()).setText(unifiedNativeAd.a());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // The ad is attached only after every asset view has been filled, and the view is
                // added to container last.
                adView.setNativeAd(unifiedNativeAd);
                unifiedNativeAd.g();
                container.addView(adView);
            }
        };

        try {
            adLoader.O3(new h80(adLoadedListener));
        } catch (RemoteException e) {
            d.v.b_2.y1("Failed to add google native ad listener", e);
        }

        i_2.a_2 videoOptionsBuilder = new i_2.a_2();
        videoOptionsBuilder.a = true;
        i_2 videoOptions = new i_2(videoOptionsBuilder, null);

        e.d.b.c.a.k.b_2.a_2 nativeOptionsBuilder = new e.d.b.c.a.k.b_2.a_2();
        nativeOptionsBuilder.d = videoOptions;
        e.d.b.c.a.k.b_2 nativeAdOptions = nativeOptionsBuilder.a();

        try {
            adLoader.R1(new zzpl(nativeAdOptions));
        } catch (RemoteException e) {
            d.v.b_2.y1("Failed to specify native ad options", e);
        }

        // Only c(int) is overridden: with the flag set, it clears the flag and tries Facebook.
        // Note that showFacebookNative takes the layout before the container, the reverse of this
        // method's parameter order.
        e.d.b.c.a.a_2 adListener = new e.d.b.c.a.a_2() {

            @Override
            public void c(int i) {
                if (nativeFallbackPending) {
                    nativeFallbackPending = false;
                    showFacebookNative(context, layout, container);
                }
            }
        };
        try {
            adLoader.K0(new d00(adListener));
        } catch (RemoteException e) {
            d.v.b_2.y1("Failed to set AdListener.", e);
        }

        // The loader is built from adLoader only after the listeners and options above have been
        // attached to it.
        e.d.b.c.a.b_2 loader = null;
        try {
            loader = new e.d.b.c.a.b_2(context, adLoader.s1());
        } catch (RemoteException e) {
            d.v.b_2.w1("Failed to build AdLoader.", e);
        }
        // Start loading ads here...
        loader.a(new e.d.b.c.a.c_2.a_2().a());
    }

    //facebook interstatial

    public static void showFacebookInterstitial() {
        // First call: creates the PREF_INTER_FB interstitial, starts its load and reports
        // completion at once, since nothing can be shown yet. No fallback is tried on this path.
        if (fbInterstitialAd == null) {
            VflyApplication app = VflyApplication.getInstance();
            Map<String, ?> map = PreferenceStore.instance.prefs.getAll();
            String interstitialId = (String) map.get("PREF_INTER_FB");
            fbInterstitialAd = new InterstitialAd(app, interstitialId);
            fbInterstitialListener = new FbInterstitialListener();
            if (!fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(fbInterstitialListener).build());
            }
            adCallback.onComplete();
        } else if (!fbInterstitialAd.isAdLoaded()) {
            // The ad exists but is not loaded: another load is requested. Then either Google is
            // tried once, if the request may still fall back, or completion is reported.
            fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(fbInterstitialListener).build());
            if (interstitialPending) {
                AdManager.interstitialPending = false;
                showGoogleInterstitial();
            } else
                adCallback.onComplete();
        } else if (VflyHomeActivity.waitingForAd) {
            // The ad is loaded and the home screen is waiting, so it is shown. Completion then
            // comes from FbInterstitialListener when the ad is dismissed.
            fbInterstitialAd.show();
        } else
            adCallback.onComplete();
    }

    /**
     * Each call creates a new NativeAd for PREF_FB_NATIVID and replaces fbNativeAd. On error, with
     * the fallback flag set, it clears the flag and tries Google with the same views.
     */
    public static void showFacebookNative(Context context, NativeAdLayout layout, FrameLayout frameLayout) {
        Map<String, ?> map = PreferenceStore.instance.prefs.getAll();
        String fbNativId = (String) map.get("PREF_FB_NATIVID");

        fbNativeAd = new NativeAd(context, fbNativId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (nativeFallbackPending) {
                    nativeFallbackPending = false;
                    showGoogleNative(context, frameLayout, layout);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAd nativeAd = fbNativeAd;
                // A load that finishes after a newer request replaced fbNativeAd is dropped, so
                // only the latest ad is rendered.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                // Unregister last ad
                nativeAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                // Add the Ad view into the ad container.
                fbNativeContainer = (LinearLayout) inflater.inflate(R.layout.vfly_fb_ntivlod_anim, layout, false);
                // Inflated with layout as the parent for layout parameters but not attached
                // automatically, so it is added here explicitly.
                layout.addView(fbNativeContainer);

                LinearLayout adChoicesContainer = fbNativeContainer.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, layout);
                // Clearing the choices container first keeps exactly one options view, at index 0.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                com.facebook.ads.MediaView nativeAdIcon = fbNativeContainer.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = fbNativeContainer.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = fbNativeContainer.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = fbNativeContainer.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = fbNativeContainer.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = fbNativeContainer.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = fbNativeContainer.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // The call-to-action text is set even when the button is hidden.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Only the title and the call-to-action button are passed as clickable. The media
                // and icon views are registered through their own arguments.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(fbNativeContainer, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Replaces googleInterstitial with a new instance for PREF_INTER_GOOGLE and requests an ad. It
     * reports nothing to adCallback.
     */
    public static void loadGoogleInterstitial(Context context) {
        Map<String, ?> map = PreferenceStore.instance.prefs.getAll();
        String interstitialId = (String) map.get("PREF_INTER_GOOGLE");
        googleInterstitial = new f_2(context);
        googleInterstitial.d(interstitialId);
        googleInterstitial.b(new e.d.b.c.a.c_2.a_2().a());
    }

    public static void showGoogleInterstitial() {
        // First call: starts loading and reports completion. It returns early, so no listener is
        // attached on this path.
        if (googleInterstitial == null) {
            loadGoogleInterstitial(VflyApplication.getInstance());
            adCallback.onComplete();
            return;
        } else if (!googleInterstitial.a()) {
            googleInterstitial.b(new e.d.b.c.a.c_2.a_2().a());
            if (interstitialPending) {
                AdManager.interstitialPending = false;
                showFacebookInterstitial();
            } else
                adCallback.onComplete();
        } else if (VflyHomeActivity.waitingForAd) {
            //Google add load success
            googleInterstitial.f();
        } else
            adCallback.onComplete();

        // Attached on every call that gets past the null check. Its b() clears
        // VflyHomeActivity.waitingForAd, starts the home screen's after-ad task, requests the next
        // ad and reports completion.
        googleInterstitial.c(new e.d.b.c.a.a_2() {
            @Override
            public void b() {
                VflyHomeActivity.waitingForAd = false;
                VflyHomeActivity.createAfterAdTask(VflyHomeActivity.homeInstance).start();
                googleInterstitial.b(new e.d.b.c.a.c_2.a_2().a());
                adCallback.onComplete();
            }

            @Override
            public void f() {
            }

            @Override
            public void c(int i) {
            }
        });
    }

    /**
     * Creates a 50-high Facebook banner for PREF_BANNER_FB, adds it to container and loads it.
     * With the fallback flag set, onError clears the flag and tries Google in the same container.
     */
    public static void showFacebookBanner(Activity activity, RelativeLayout container) {
        Map<String, ?> map = PreferenceStore.instance.prefs.getAll();
        String fbBannerId = (String) map.get("PREF_BANNER_FB");

        fbBannerAd = new AdView(activity, fbBannerId, AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        container.addView(fbBannerAd);

        // Request an ad
        AdListener bannerListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (bannerFallbackPending) {
                    bannerFallbackPending = false;
                    showGoogleBanner(activity, container);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A Google failure may have hidden the container before this fallback.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbBannerAd.loadAd(fbBannerAd.buildLoadAdConfig().withAdListener(bannerListener).build());
    }

    public static void showNativeAd(Activity activity, FrameLayout container, NativeAdLayout layout) {
        // An empty provider string is replaced with "0", which selects Facebook below.
        if (VflySplashActivity.adProvider.matches(""))
            VflySplashActivity.adProvider = "0";
        String ads = VflySplashActivity.adProvider;
        // The flag is raised before dispatching, so the first network's failure can fall back to
        // the other network once.
        nativeFallbackPending = true;
        if (ads.equalsIgnoreCase("1"))
            showGoogleNative(activity, container, layout);
        else
            showFacebookNative(activity, layout, container);
    }

    public static void showInterstitial() {
        String ads = VflySplashActivity.adProvider;
        // Unlike showNativeAd, this reads adProvider without replacing an empty value, so an empty
        // string also selects Facebook.
        AdManager.interstitialPending = true;
        if (ads.equalsIgnoreCase("1"))
            showGoogleInterstitial();
        else
            showFacebookInterstitial();
    }

    public interface AdCallback {
        void onComplete();
    }

}

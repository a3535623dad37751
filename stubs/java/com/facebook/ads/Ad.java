// Stand-in for Facebook Audience Network's Ad, with the load config its ads build; no ad ever fills.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public interface Ad {
    class LoadConfig {
        private final Ad ad;
        private AdListener listener;

        LoadConfig(Ad ad) { this.ad = ad; }

        public LoadConfig withAdListener(AdListener listener) { this.listener = listener; return this; }

        public LoadConfig build() { return this; }

        /** Reports "no fill" to the listener later on the main thread. */
        void failLater() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onError(ad, new AdError());
            });
        }
    }
}

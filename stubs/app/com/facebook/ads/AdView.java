/*
 * Stand-in for the banner ad service's SDK, which can't be had here: a banner view that shows
 * nothing. There is no ad server, so every load reports an error to the listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public static final int NO_AD_SERVER = 1;

    private AdListener listener;

    /**
     * Placement id and size are ignored here; the real SDK requests ads with them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError(NO_AD_SERVER, "No ad server in this build"));
        }
    }

    public void destroy() {
        listener = null;
    }

    public static class LoadConfig {
        private final AdListener listener;

        private LoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}

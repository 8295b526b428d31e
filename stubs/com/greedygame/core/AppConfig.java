// Stand-in for the GreedyGame SDK: the start-up settings. The stand-in serves no ads, so only the app
// context is kept.
package com.greedygame.core;

import android.content.Context;

public final class AppConfig {
    final Context context;

    private AppConfig(Context context) {
        this.context = context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withAppId(String appId) {
            return this;
        }

        public Builder enableInstallTracking(boolean enable) {
            return this;
        }

        public Builder enableFacebookAds(boolean enable) {
            return this;
        }

        public AppConfig build() {
            return new AppConfig(context);
        }
    }
}

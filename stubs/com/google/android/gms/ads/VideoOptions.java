// Stand-in for the Google Mobile Ads SDK: video options of native ads. Nothing reads them, as no ad is
// ever loaded.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

// Stand-in for Pump's DownloadConfig (com.huxq17.download.config): build() applies the settings
// to every later download (how many run at once, and the free space a download needs).
package com.huxq17.download.config;

public final class DownloadConfig {

    public static volatile int maxRunningTaskNum = 3;
    public static volatile long minUsableStorageSpace = 4 * 1024L;

    private DownloadConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int maxRunningTaskNum = DownloadConfig.maxRunningTaskNum;
        private long minUsableStorageSpace = DownloadConfig.minUsableStorageSpace;

        public Builder setMaxRunningTaskNum(int maxRunningTaskNum) {
            this.maxRunningTaskNum = maxRunningTaskNum;
            return this;
        }

        public Builder setMinUsableStorageSpace(long bytes) {
            this.minUsableStorageSpace = bytes;
            return this;
        }

        public void build() {
            DownloadConfig.maxRunningTaskNum = maxRunningTaskNum;
            DownloadConfig.minUsableStorageSpace = minUsableStorageSpace;
        }
    }
}

// Stand-in for Pump's DownloadListener (com.huxq17.download.core): the callbacks of one download,
// all delivered on the main looper. Subclasses override the ones they need.
package com.huxq17.download.core;

public abstract class DownloadListener {

    private DownloadInfo downloadInfo;

    /** Percent done, 0 to 100; called each time it grows. */
    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}

// Stand-in for Pump's DownloadInfo (com.huxq17.download.core): what a listener learns about its
// download.
package com.huxq17.download.core;

public final class DownloadInfo {

    private final String url;
    private final String filePath;

    DownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}

// Stand-in for Pump's DownloadInfo (com.huxq17.download.core): what a listener learns about its
// download.
package com.huxq17.download.core;

public final class DownloadInfo {

    private final String filePath;

    DownloadInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}

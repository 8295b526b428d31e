package com.app.hd.live.walls.bg.utils;

import android.util.Log;

import com.huxq17.download.core.DownloadListener;

import java.io.File;

/**
 * Download of the custom ad video. A failed download leaves no partial file behind, so the next
 * start, which downloads only a missing file, tries again.
 */
public class CustomAdsDownloadListener extends DownloadListener {
    public final String tag;
    public final String url;

    public CustomAdsDownloadListener(String tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        Log.i(tag, "downloaded " + url);
    }

    @Override
    public void onFailed() {
        Log.i(tag, "failed " + url);
        String path = getDownloadInfo() != null ? getDownloadInfo().getFilePath() : null;
        if (path != null) {
            new File(path).delete();
        }
    }
}

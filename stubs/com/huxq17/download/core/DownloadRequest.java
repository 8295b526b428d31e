// Stand-in for Pump's request builder: one download of a URL to a file. The transfer runs on
// Pump's pool; it writes to "<file>.part" and renames it when complete, retrying as set.
package com.huxq17.download.core;

import android.os.Handler;
import android.os.Looper;

import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Each try downloads the whole file again from its first byte over one connection, whereas Pump
 * resumes an interrupted download from the bytes it has already saved.
 */
public final class DownloadRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String filePath;
    private DownloadListener listener;
    private boolean forceReDownload;
    private int retryCount;
    private int retryDelayMillis;
    private volatile boolean cancelled;

    public DownloadRequest(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public DownloadRequest listener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** When false, a file already at the path counts as done without downloading. */
    public DownloadRequest forceReDownload(boolean force) {
        this.forceReDownload = force;
        return this;
    }

    /** Accepted for the library's API: this stand-in fetches each file over one connection. */
    public DownloadRequest threadNum(int threadNum) {
        return this;
    }

    /** Up to retryCount further tries after a failed one, delayMillis apart. */
    public DownloadRequest setRetry(int retryCount, int delayMillis) {
        this.retryCount = Math.max(0, retryCount);
        this.retryDelayMillis = Math.max(0, delayMillis);
        return this;
    }

    public void submit() {
        if (listener != null) {
            listener.setDownloadInfo(new DownloadInfo(filePath));
        }
        Pump.enqueue(this);
    }

    public String getId() {
        return url;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the download on the calling (pool) thread. */
    public void run() {
        File target = new File(filePath);
        if (!forceReDownload && target.isFile() && target.length() > 0) {
            progress(100);
            finish(true);
            return;
        }
        File dir = target.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (dir == null || dir.getUsableSpace() < DownloadConfig.minUsableStorageSpace) {
            finish(false);
            return;
        }
        for (int attempt = 0; attempt <= retryCount && !cancelled; attempt++) {
            if (attempt > 0) {
                try {
                    Thread.sleep(retryDelayMillis);
                } catch (InterruptedException e) {
                    cancelled = true;
                    break;
                }
            }
            if (transfer(target)) {
                if (!cancelled) {
                    finish(true);
                }
                return;
            }
        }
        if (!cancelled) {
            finish(false);
        } else {
            new File(filePath + ".part").delete();
        }
    }

    private boolean transfer(File target) {
        File part = new File(filePath + ".part");
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    return false;
                }
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progress(percent);
                        }
                    }
                }
            }
            if (total > 0 && done != total) {
                return false;
            }
            if (target.exists() && !target.delete()) {
                return false;
            }
            if (!part.renameTo(target)) {
                return false;
            }
            if (lastPercent != 100) {
                progress(100);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            part.delete();
            return false;
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private void progress(final int percent) {
        final DownloadListener l = listener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                l.onProgress(percent);
            }
        });
    }

    private void finish(final boolean success) {
        final DownloadListener l = listener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    l.onSuccess();
                } else {
                    l.onFailed();
                }
            }
        });
    }
}

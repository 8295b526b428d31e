// Stand-in for the Pump download library (com.huxq17.download), which no registry here serves.
// Downloads a URL to a file on a background pool and reports progress, success or failure to
// the request's DownloadListener on the main looper. Each file goes over one connection; the
// pool size and the free-space floor come from DownloadConfig. Only the members the app calls.
package com.huxq17.download;

import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Pump {

    private static ThreadPoolExecutor executor;
    private static final List<DownloadRequest> active = new ArrayList<>();

    private Pump() {
    }

    /** A request for url, saved at filePath; its id is the url. */
    public static DownloadRequest newRequest(String url, String filePath) {
        return new DownloadRequest(url, filePath);
    }

    /** Queues the request; called by DownloadRequest.submit(). */
    public static synchronized void enqueue(final DownloadRequest request) {
        int size = Math.max(1, DownloadConfig.maxRunningTaskNum);
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        } else if (executor.getMaximumPoolSize() != size) {
            if (size > executor.getMaximumPoolSize()) {
                executor.setMaximumPoolSize(size);
                executor.setCorePoolSize(size);
            } else {
                executor.setCorePoolSize(size);
                executor.setMaximumPoolSize(size);
            }
        }
        active.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request.run();
                } finally {
                    finished(request);
                }
            }
        });
    }

    private static synchronized void finished(DownloadRequest request) {
        active.remove(request);
    }

    /** Cancels the queued or running downloads with this id and deletes what they wrote. */
    public static synchronized void deleteById(String id) {
        Iterator<DownloadRequest> it = active.iterator();
        while (it.hasNext()) {
            DownloadRequest request = it.next();
            if (request.getId().equals(id)) {
                request.cancel();
                it.remove();
            }
        }
    }

    /** Stops every download and the pool. */
    public static synchronized void shutdown() {
        for (DownloadRequest request : active) {
            request.cancel();
        }
        active.clear();
        ExecutorService pool = executor;
        executor = null;
        if (pool != null) {
            pool.shutdownNow();
        }
    }
}

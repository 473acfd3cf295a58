// Stand-in for ThinDownloadManager (com.mindorks thin-downloadmanager, not served): downloads each added
// request on its own pool of background threads, really writing the file, and reports progress, completion
// and failure on the main thread. query() answers STATUS_NOT_FOUND once a request is done, failed or
// cancelled. release() cancels what is still queued or running and stops the threads.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 8;
    public static final int STATUS_NOT_FOUND = 64;

    public static final int ERROR_DOWNLOAD_FAILED = 1008;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> states = new ConcurrentHashMap<>();
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize), runnable -> {
            Thread thread = new Thread(runnable, "ThinDownloadManager");
            thread.setDaemon(true);
            return thread;
        });
    }

    public int add(final DownloadRequest request) {
        final int id = NEXT_ID.getAndIncrement();
        request.downloadId = id;
        request.manager = this;
        states.put(id, STATUS_PENDING);
        requests.put(id, request);
        // Requests start in the order they are added on a plain thread pool, and the request's
        // priority is never read; the library's queue takes higher-priority requests first.
        executor.execute(() -> run(request));
        return id;
    }

    public int query(int downloadId) {
        Integer state = states.get(downloadId);
        return state == null ? STATUS_NOT_FOUND : state;
    }

    public void release() {
        for (DownloadRequest request : requests.values()) {
            request.cancel();
        }
        executor.shutdown();
    }

    void finish(DownloadRequest request) {
        states.remove(request.downloadId);
        requests.remove(request.downloadId);
    }

    private void run(DownloadRequest request) {
        if (request.cancelled) {
            return;
        }
        states.put(request.downloadId, STATUS_RUNNING);
        File destination = new File(request.getDestinationURI().getPath());
        while (true) {
            try {
                download(request, destination);
                if (request.cancelled) {
                    destination.delete();
                    return;
                }
                finish(request);
                post(request, listener -> listener.onDownloadComplete(request));
                return;
            } catch (HttpCodeException e) {
                fail(request, destination, ERROR_UNHANDLED_HTTP_CODE, e.getMessage());
                return;
            } catch (IOException | RuntimeException e) {
                if (request.cancelled) {
                    destination.delete();
                    return;
                }
                if (!request.getRetryPolicy().retry()) {
                    fail(request, destination, ERROR_DOWNLOAD_FAILED, String.valueOf(e.getMessage()));
                    return;
                }
            }
        }
    }

    private void download(final DownloadRequest request, File destination) throws IOException {
        URLConnection connection = new URL(request.getUri().toString()).openConnection();
        int timeout = request.getRetryPolicy().getCurrentTimeout();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpCodeException("HTTP " + code);
            }
        }
        final long total = connection.getContentLength();
        File parent = destination.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (request.cancelled) {
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final long downloaded = done;
                    post(request, listener -> listener.onProgress(request, total, downloaded, percent));
                }
            }
        }
    }

    private void fail(DownloadRequest request, File destination, int code, String message) {
        destination.delete();
        finish(request);
        post(request, listener -> listener.onDownloadFailed(request, code, message));
    }

    private void post(final DownloadRequest request, final Callback callback) {
        mainHandler.post(() -> {
            DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener != null && !request.cancelled) {
                callback.call(listener);
            }
        });
    }

    private interface Callback {
        void call(DownloadStatusListenerV1 listener);
    }

    private static final class HttpCodeException extends IOException {
        HttpCodeException(String message) {
            super(message);
        }
    }
}

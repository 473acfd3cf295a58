// Stand-in for ThinDownloadManager's DownloadRequest (library not served): one download from a URL to a
// file, built with the setters the app calls.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    /**
     * The library's Priority also has LOW and IMMEDIATE; this stub knows only NORMAL and HIGH.
     */
    public enum Priority {
        NORMAL,
        HIGH
    }

    private final Uri uri;
    private Uri destinationURI;
    private Priority priority = Priority.NORMAL;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    private Object downloadContext;
    private DownloadStatusListenerV1 statusListener;
    int downloadId;
    volatile boolean cancelled;
    ThinDownloadManager manager;

    public DownloadRequest(Uri uri) {
        // Only null is refused here; the library also throws IllegalArgumentException for a Uri
        // whose scheme is not http or https.
        if (uri == null) {
            throw new NullPointerException("uri");
        }
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.destinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDownloadContext(Object downloadContext) {
        this.downloadContext = downloadContext;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationURI() {
        return destinationURI;
    }

    public Priority getPriority() {
        return priority;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Object getDownloadContext() {
        return downloadContext;
    }

    public DownloadStatusListenerV1 getStatusListener() {
        return statusListener;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the download; a cancelled request reports nothing more and leaves no partial file. */
    public void cancel() {
        cancelled = true;
        if (manager != null) {
            manager.finish(this);
        }
    }
}

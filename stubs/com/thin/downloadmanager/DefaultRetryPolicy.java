// Stand-in for ThinDownloadManager's DefaultRetryPolicy (library not served): connect/read timeout and
// how many times a failed download is tried again.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {

    private final int timeoutMs;
    private final int maxRetries;
    private int retryCount;

    public DefaultRetryPolicy() {
        this(5000, 1);
    }

    public DefaultRetryPolicy(int timeoutMs, int maxRetries) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }

    public int getCurrentTimeout() {
        return timeoutMs;
    }

    /** Counts one more try; false once the tries are used up. */
    boolean retry() {
        retryCount++;
        return retryCount <= maxRetries;
    }
}

package startup;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

/**
 * Listener of HomeActivity's splash-image downloads. A finished file simply stays in the splash
 * folder for the next start; a failed one leaves nothing behind and is tried again on a later start.
 */
public final class SplashImageListener implements DownloadStatusListenerV1 {

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
    }
}

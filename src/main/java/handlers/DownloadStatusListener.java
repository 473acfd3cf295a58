package handlers;

import android.widget.Toast;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;
import hd.wallpaper.live.parallax.Model.DoubleWallpaperModelClass;
import hd.wallpaper.live.parallax.R;

/**
 * Download status of a double wallpaper's images (kind 9, target DoubleWallpaperFragment): when the
 * first image is in, the second one is fetched; when the second is in, both are applied. A failed
 * download hides the progress and starts the next selection again from the first image.
 */
public final class DownloadStatusListener implements DownloadStatusListenerV1 {
    public final Object target;
    public final int kind;

    public DownloadStatusListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        DoubleWallpaperFragment fragment = (DoubleWallpaperFragment) this.target;
        if (fragment.getActivity() == null || fragment.wallpapers == null) {
            return;
        }
        if (fragment.currentImageIndex == 0) {
            fragment.currentImageIndex++;
            fragment.downloadImages(indexOfFirstImage(fragment));
        } else {
            fragment.showProgressAndApply();
        }
    }

    /** The item whose first image was just saved to fragment.firstImagePath. */
    public static int indexOfFirstImage(DoubleWallpaperFragment fragment) {
        String path = fragment.firstImagePath;
        for (int i = 0; path != null && i < fragment.wallpapers.size(); i++) {
            String img1 = ((DoubleWallpaperModelClass) fragment.wallpapers.get(i)).getImg1Uhd();
            if (img1 != null && !img1.isEmpty() && path.endsWith("/" + img1.substring(img1.lastIndexOf("/") + 1))) {
                return i;
            }
        }
        return DoubleWallpaperFragment.selectedIndex;
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        DoubleWallpaperFragment fragment = (DoubleWallpaperFragment) this.target;
        fragment.currentImageIndex = 0;
        if (fragment.homeActivity != null) {
            fragment.homeActivity.dismissProgress();
            Toast.makeText(fragment.homeActivity, R.string.try_later, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
    }
}

package app.listeners2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.Fragments.Crop.CropFragment;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Click handler of the editor screen; the kind picks the control. 0 download and 6 save to gallery
 * save the edited image, 1 shares it, 2 to 4 set it on the home screen, the lock screen or both,
 * 5 hands it to the system "Set as" chooser, 7 opens the saved file, 8 shows the filter list and
 * 10 the adjust panel, 9 (image tap) hides the open panel, 11 opens the crop screen, 12 closes the
 * filter list, 13 is back, 14 opens the "set as" sheet and 15 closes the adjust panel.
 */
public final class EditClickListener implements View.OnClickListener {
    public final EditWallpaperActivity activity;
    public final int kind;

    public EditClickListener(EditWallpaperActivity editWallpaperActivity, int i) {
        this.kind = i;
        this.activity = editWallpaperActivity;
    }

    @Override
    public final void onClick(View view) {
        EditWallpaperActivity editActivity = this.activity;
        switch (this.kind) {
            case 0:
            case 6:
                dismissSheet(editActivity);
                saveToGallery(editActivity);
                return;
            case 1: {
                // The image as edited so far is written to the cache file and shared from there.
                String path = writeToCache(editActivity, editActivity.baseBitmap, "edit_share.jpg");
                if (path != null) {
                    editActivity.cachedFilePath = path;
                    AppUtils.shareImage(editActivity, path);
                }
                return;
            }
            case 2:
                editActivity.applyWallpaper("home");
                return;
            case 3:
                editActivity.applyWallpaper("lock");
                return;
            case 4:
                editActivity.applyWallpaper("both");
                return;
            case 5: {
                dismissSheet(editActivity);
                String path = writeToCache(editActivity, editActivity.baseBitmap, "edit_share.jpg");
                if (path == null) {
                    return;
                }
                editActivity.cachedFilePath = path;
                try {
                    // ATTACH_DATA lets the user pick the app that takes the image, as on the viewer.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(fileUri(editActivity, path), "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("mimeType", "image/*");
                    editActivity.startActivity(Intent.createChooser(intent, "Set as:"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 7:
                // The snackbar's SHOW action opens the file just saved.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri(editActivity, editActivity.savedImagePath), "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    editActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 8:
                hidePanel(editActivity, editActivity.findViewById(R.id.edit_list));
                editActivity.slideUp(editActivity.filterListLayout);
                return;
            case 9:
                hidePanel(editActivity, editActivity.filterListLayout);
                hidePanel(editActivity, editActivity.findViewById(R.id.edit_list));
                return;
            case 10:
                hidePanel(editActivity, editActivity.filterListLayout);
                editActivity.slideUp(editActivity.findViewById(R.id.edit_list));
                return;
            case 11: {
                // CropFragment reads the image from tempFilePath and saves the crop next to it.
                String path = writeToCache(editActivity, editActivity.baseBitmap, "edit_crop_source.jpg");
                if (path == null) {
                    return;
                }
                editActivity.tempFilePath = path;
                hidePanel(editActivity, editActivity.filterListLayout);
                hidePanel(editActivity, editActivity.findViewById(R.id.edit_list));
                editActivity.findViewById(R.id.container).setVisibility(View.VISIBLE);
                editActivity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new CropFragment())
                        .commitAllowingStateLoss();
                return;
            }
            case 12:
                hidePanel(editActivity, editActivity.filterListLayout);
                return;
            case 13:
                editActivity.onBackPressed();
                return;
            case 14:
                editActivity.showSetAsDialog();
                return;
            default:
                hidePanel(editActivity, editActivity.findViewById(R.id.edit_list));
                return;
        }
    }

    public static void dismissSheet(EditWallpaperActivity editActivity) {
        if (editActivity.bottomSheetDialog != null && editActivity.bottomSheetDialog.isShowing()) {
            editActivity.bottomSheetDialog.dismiss();
        }
    }

    /**
     * Slides a shown panel down; a hidden or missing one is left alone.
     */
    public static void hidePanel(EditWallpaperActivity editActivity, View panel) {
        if (panel != null && panel.getVisibility() == View.VISIBLE) {
            editActivity.slideDown(panel);
        }
    }

    /**
     * Saves the edited image to Pictures/Parallax Wallpapers once the storage permission is held;
     * otherwise asks for it with request code 1000, whose grant saves in the activity.
     */
    public static void saveToGallery(EditWallpaperActivity editActivity) {
        if (editActivity.baseBitmap == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(editActivity, AppUtils.getStoragePermissions()[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(editActivity, AppUtils.getStoragePermissions(), 1000);
            return;
        }
        // The previous save is replaced, as on a permission grant.
        EditWallpaperActivity.deleteFileAtPath(editActivity.savedImagePath);
        AppUtils.scanMediaFile(editActivity.getApplicationContext(), editActivity.savedImagePath);
        editActivity.savedImagePath = editActivity.saveBitmap(editActivity.baseBitmap);
        AppUtils.scanMediaFile(editActivity.getApplicationContext(), editActivity.savedImagePath);
        if (new File(editActivity.savedImagePath).exists())
            editActivity.showSnackbar();
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns its path, or null (with a
     * toast) when there is no image yet or the write fails.
     */
    public static String writeToCache(EditWallpaperActivity editActivity, Bitmap bitmap, String name) {
        if (bitmap == null) {
            Toast.makeText(editActivity, R.string.wall_not_loaded, Toast.LENGTH_SHORT).show();
            return null;
        }
        File file = new File(editActivity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(editActivity, R.string.download_unable, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Content URI of the app's FileProvider (authority: package name + ".provider").
     */
    public static Uri fileUri(EditWallpaperActivity editActivity, String path) {
        return FileProvider.getUriForFile(editActivity, editActivity.getPackageName() + ".provider", new File(path));
    }
}

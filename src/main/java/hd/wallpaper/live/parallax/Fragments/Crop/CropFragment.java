/*
 * Runs an image-cropping screen inside EditWallpaperActivity. onViewCreated gives each listed
 * button the one shared click listener, picks the source image from saved state or the activity's
 * temp file, and starts an asynchronous load into the crop view with bitmapSaveTask as its
 * callback. Method a() takes the cropped bitmap and starts a save to a file beside the temp path,
 * with offerPageCompanion as the save callback. onCropDone then hides the progress dialog and
 * removes this fragment. onSaveInstanceState carries the frame and source Uri across re-creation,
 * and onDestroy clears the shared fields.
 */
package hd.wallpaper.live.parallax.Fragments.Crop;

import callbacks.ClickFinishListener;


import offers.OfferOneTimePageCompanion;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.adapter.TaggedHolder;

import com.isseiaoki.simplecropview.CropImageView;

import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.R;

import java.io.File;

import tasks.BitmapSaveTask;

public class CropFragment extends Fragment {

    /**
     * Set in onViewCreated and nulled in onDestroy; a(), onSaveInstanceState and onActivityResult
     * check it for null before use.
     */
    public CropImageView cropImageView;
    /**
     * Restored from the SourceUri key, else built from tempFilePath, or replaced by a picked
     * image.
     */
    public Uri sourceUri = null;
    /**
     * Format handed to the save call in a(); the output file name is fixed to end in _crop.jpg.
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Copied from the host activity on each view creation; while it is null, a() returns early.
     */
    public String tempFilePath = null;
    /**
     * Frame restored from saved state; null means there is none, and then the initial frame scale
     * is set before loading.
     */
    public RectF frameRect = null;
    /**
     * Callback for both load calls, the first load and loads of picked images.
     */
    public final BitmapSaveTask bitmapSaveTask = new BitmapSaveTask(5);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_crop, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cropImageView = (CropImageView) view.findViewById(R.id.cropImageView);

        // Every button shares one listener instance, so any per-button behaviour lives inside that
        // listener.
        view.findViewById(R.id.buttonDone).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.buttonFitImage).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.button1_1).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.button3_4).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.button4_3).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.button9_16).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.button16_9).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.buttonFree).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.buttonPickImage).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.buttonRotateLeft).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.buttonRotateRight).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.buttonCustom).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.buttonCircle).setOnClickListener(clickFinishListener);
        view.findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickFinishListener);

        // set debug mode
        cropImageView.setDebug(false);

        // sourceUri and frameRect are read back here; the temp file path is used only when no
        // source was saved.
        if (savedInstanceState != null) {
            frameRect = savedInstanceState.getParcelable("FrameRect");
            sourceUri = savedInstanceState.getParcelable("SourceUri");
        }

        // The cast assumes the host is EditWallpaperActivity; any other host throws
        // ClassCastException here.
        tempFilePath = ((EditWallpaperActivity) getActivity()).tempFilePath;

        // The empty check runs before the sourceUri check, so a restored sourceUri does not stop
        // the activity from finishing when the temp path is empty.
        if (TextUtils.isEmpty(tempFilePath)) {
            getActivity().finish();
            return;
        } else if (sourceUri == null) {
            sourceUri = Uri.fromFile(new File(tempFilePath));
        }

        Uri uri = sourceUri;

        // load the source image in the background
        if (frameRect == null) {
            // A restored frame goes to initialFrameRect instead; here that call receives null.
            cropImageView.setInitialFrameScale(0.0F);
        }
        // Loading is asynchronous and reports to bitmapSaveTask; useThumbnail(false) turns off the
        // library's thumbnail step.
        cropImageView.load(uri).initialFrameRect(frameRect).useThumbnail(false).execute(bitmapSaveTask);
        // Set right after the load call starts, so the view begins in FIT_IMAGE until a mode
        // button changes it.
        cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);

    }

    /**
     * Passed as the save callback in a().
     */
    public final OfferOneTimePageCompanion offerPageCompanion = new OfferOneTimePageCompanion(this, 10);
    public final TaggedHolder taggedHolder = new TaggedHolder(this, 8);
    /**
     * Its REQUEST_PICK_IMAGE constant is the request code onActivityResult checks.
     */
    public final ClickFinishListener clickFinishListener = new ClickFinishListener(this, 1);

    /**
     * Does nothing unless this fragment is resumed and has a manager; commitAllowingStateLoss
     * avoids IllegalStateException if state was already saved.
     */
    public final void hideProgressDialog() {
        if (!isResumed()) return;
        FragmentManager manager = getFragmentManager();
        if (manager == null) return;
        ProgressDialogFragment f = (ProgressDialogFragment) manager.findFragmentByTag("ProgressDialog");
        if (f != null) {
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(f);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The crop has succeeded (TaggedHolder kind 8): the cropped image is saved next to the source as
     * a JPEG, and the save callback hands it on to the editor.
     */
    public final void a() {
        // Both fields are nulled in onDestroy, so a call after destruction stops here.
        if (cropImageView == null || tempFilePath == null) return;
        Bitmap cropped = cropImageView.getCroppedBitmap();
        // No save is started, so no save callback will run; the dialog is hidden here instead.
        if (cropped == null) {
            hideProgressDialog();
            return;
        }
        // e.g. temp path /x/tmp gives /x/tmp_crop.jpg, so repeated crops of one source target the
        // same file.
        Uri saveUri = Uri.fromFile(new File(tempFilePath + "_crop.jpg"));
        cropImageView.save(cropped).compressFormat(compressFormat).execute(saveUri, offerPageCompanion);
    }

    /** The crop went on to the editor (BackgroundTask kind 1): the crop screen closes. */
    public final void onCropDone() {
        // The isAdded check makes a second call remove nothing.
        hideProgressDialog();
        FragmentManager manager = getFragmentManager();
        if (manager != null && isAdded()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Keeps the frame and the source for onViewCreated after a re-creation. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The stored rect reaches initialFrameRect on the next creation; if the view is already
        // null, only the Uri is kept.
        super.onSaveInstanceState(outState);
        if (cropImageView != null) {
            outState.putParcelable("FrameRect", cropImageView.getActualCropRect());
        }
        outState.putParcelable("SourceUri", sourceUri);
    }

    /** An image picked with the pick button (ClickFinishListener.REQUEST_PICK_IMAGE) is loaded for cropping. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or a destroyed view leaves the current image in place.
        if (requestCode == ClickFinishListener.REQUEST_PICK_IMAGE && resultCode == android.app.Activity.RESULT_OK
                && data != null && data.getData() != null && cropImageView != null) {
            sourceUri = data.getData();
            // The old frame belongs to the previous image, so it is dropped.
            frameRect = null;
            // Unlike the first load, this one sets no frame or thumbnail option and leaves the
            // crop mode as it is.
            cropImageView.load(sourceUri).execute(bitmapSaveTask);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With these nulled, a() returns early for any callback that arrives after destruction.
        cropImageView = null;
        sourceUri = null;
        compressFormat = null;
        tempFilePath = null;
        frameRect = null;
    }
}

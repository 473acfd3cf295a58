// Stand-in for uCrop's UCropFragment / UCropFragmentCallback: the served uCrop is 2.2.0-native, which has no
// fragment, and its native libucrop.so (an Android library) cannot load here. This small replacement shows the
// served UCropView (gestures, overlay, free-style frame) and crops in Java: the frame is cut out of the shown
// image and written to the output Uri in the compression format and quality of the UCrop options.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.OutputStream;

public class UCropFragment extends Fragment {

    public static final String TAG = "UCropFragment";
    /** Bundle key for the background colour behind the crop view. */
    public static final String EXTRA_ROOT_VIEW_BACKGROUND_COLOR = "com.yalantis.ucrop.UcropRootViewBackgroundColor";

    private UCropFragmentCallback callback;
    private UCropView uCropView;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    public void setCallback(UCropFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // The view is built in code and holds only the crop view, while the library's fragment
        // inflates a layout that also has controls for aspect ratio, rotation and scale.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(args.getInt(EXTRA_ROOT_VIEW_BACKGROUND_COLOR, Color.BLACK));
        uCropView = new UCropView(inflater.getContext(), null);
        root.addView(uCropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setupViews(args);
        return root;
    }

    private void setupViews(Bundle args) {
        GestureCropImageView imageView = uCropView.getCropImageView();
        OverlayView overlayView = uCropView.getOverlayView();
        // Only the options read below are applied; the library's fragment also applies others,
        // such as the dimmed layer, circle dimming and the grid's colour and count, which this
        // stub ignores.
        imageView.setMaxBitmapSize(args.getInt(UCrop.Options.EXTRA_MAX_BITMAP_SIZE, CropImageView.DEFAULT_MAX_BITMAP_SIZE));
        imageView.setMaxScaleMultiplier(args.getFloat(UCrop.Options.EXTRA_MAX_SCALE_MULTIPLIER, CropImageView.DEFAULT_MAX_SCALE_MULTIPLIER));
        overlayView.setFreestyleCropEnabled(args.getBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP, OverlayView.DEFAULT_FREESTYLE_CROP_ENABLED));
        overlayView.setShowCropFrame(args.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, OverlayView.DEFAULT_SHOW_CROP_FRAME));
        overlayView.setShowCropGrid(args.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, OverlayView.DEFAULT_SHOW_CROP_GRID));
        float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        imageView.setTargetAspectRatio(ratioX > 0 && ratioY > 0 ? ratioX / ratioY : CropImageView.SOURCE_IMAGE_ASPECT_RATIO);
        imageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
                if (callback != null) {
                    callback.loadingProgress(false);
                }
            }

            @Override
            public void onLoadFailure(Exception e) {
                finishWithError(e);
            }

            @Override
            public void onRotate(float currentAngle) {
            }

            @Override
            public void onScale(float currentScale) {
            }
        });
        Uri inputUri = args.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri outputUri = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (inputUri == null || outputUri == null) {
            finishWithError(new NullPointerException("Both input and output Uri must be specified"));
            return;
        }
        try {
            if (callback != null) {
                callback.loadingProgress(true);
            }
            imageView.setImageUri(inputUri, outputUri);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    /** Cuts the frame out of the image and writes it to the output Uri; the result goes to onCropFinish. */
    public void cropAndSaveImage() {
        if (uCropView == null) {
            return;
        }
        if (callback != null) {
            callback.loadingProgress(true);
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        GestureCropImageView imageView = uCropView.getCropImageView();
        imageView.cancelAllAnimations();
        imageView.setImageToWrapCropBounds(false);
        // The crop and the file write run here on the calling thread, so onCropFinish is called
        // before this method returns; the library crops in a background task and reports
        // afterwards.
        try {
            Bitmap viewBitmap = imageView.getViewBitmap();
            if (viewBitmap == null) {
                throw new IllegalStateException("The image is not loaded");
            }
            float scale = imageView.getCurrentScale();
            float angle = imageView.getCurrentAngle();
            RectF cropRect = uCropView.getOverlayView().getCropViewRect();
            RectF imageRect = new RectF(0, 0, viewBitmap.getWidth(), viewBitmap.getHeight());
            imageView.getImageMatrix().mapRect(imageRect);
            // The image view draws its matrix inside its padding; the overlay's frame is in view coordinates.
            imageRect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
            Bitmap source = viewBitmap;
            if (angle != 0f) {
                Matrix rotation = new Matrix();
                rotation.setRotate(angle, viewBitmap.getWidth() / 2f, viewBitmap.getHeight() / 2f);
                source = Bitmap.createBitmap(viewBitmap, 0, 0, viewBitmap.getWidth(), viewBitmap.getHeight(), rotation, true);
            }
            // No maximum result size is applied, because the size set with withMaxResultSize is
            // never read; the library scales the result down to fit it.
            int left = clamp(Math.round((cropRect.left - imageRect.left) / scale), 0, source.getWidth() - 1);
            int top = clamp(Math.round((cropRect.top - imageRect.top) / scale), 0, source.getHeight() - 1);
            int width = clamp(Math.round(cropRect.width() / scale), 1, source.getWidth() - left);
            int height = clamp(Math.round(cropRect.height() / scale), 1, source.getHeight() - top);
            Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
            Uri outputUri = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
            String formatName = args.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
            Bitmap.CompressFormat format = formatName != null ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
            int quality = args.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
            OutputStream out = requireContext().getContentResolver().openOutputStream(outputUri);
            try {
                cropped.compress(format, quality, out);
            } finally {
                out.close();
            }
            Intent data = new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri)
                    .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, width / (float) height)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, width)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, height);
            if (callback != null) {
                callback.loadingProgress(false);
                callback.onCropFinish(new UCropResult(Activity.RESULT_OK, data));
            }
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private void finishWithError(Throwable e) {
        if (callback != null) {
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e)));
        }
    }

    /** A crop result: RESULT_OK with the output extras, or UCrop.RESULT_ERROR with the error. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}

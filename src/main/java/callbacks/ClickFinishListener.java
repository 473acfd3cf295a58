/*
 * Routes clicks from several screens through one listener: the constructor pairs a target object
 * with a kind number, and onClick casts the target to the class that kind expects and acts on it.
 * Crop buttons are told apart by view id in onCropButton, while carousel cards and double
 * wallpaper set buttons carry their list position in the view's tag. The crop and carousel work
 * sits in static helpers, which can also be called with a target directly, without a listener.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;

import app.home.CategoryAdapter;
import app.home.DoubleWallpaperAdapter;
import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Activity.ChargingWallpaperListActivity;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Fragments.Crop.CropFragment;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

/**
 * One click listener for several screens; kind selects the target: 1 the crop screen's buttons
 * (CropFragment), 8, 9 and 10 the back and close buttons of an activity, 13 a home carousel card
 * (CategoryAdapter, the card's tag is its position), 14 the set button of a double wallpaper
 * (DoubleWallpaperAdapter, the button's tag is its position).
 */
public final class ClickFinishListener implements View.OnClickListener {
    /**
     * Request code sent with the image picker intent; the picked image comes back to the
     * fragment's activity result under this code.
     */
    public static final int REQUEST_PICK_IMAGE = 10011;

    /**
     * Must be of the class its kind casts to (CropFragment, Activity, CategoryAdapter or
     * DoubleWallpaperAdapter); a mismatch throws ClassCastException on the first click, not at
     * construction.
     */
    public final Object target;
    public final int kind;

    public ClickFinishListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1:
                onCropButton((CropFragment) this.target, view.getId());
                return;
            case 8:
            // Kinds 8 and 10 go through onBackPressed, so the activity's own back handling runs;
            // kind 9 calls finish and closes the activity directly.
            case 10:
                ((Activity) this.target).onBackPressed();
                return;
            case 9:
                ((Activity) this.target).finish();
                return;
            case 13:
                // The tag must hold a decimal position; a missing or non-numeric tag makes this
                // line throw.
                openCarouselCategory((CategoryAdapter) this.target, Integer.parseInt(view.getTag().toString()));
                return;
            case 14: {
                DoubleWallpaperAdapter adapter = (DoubleWallpaperAdapter) this.target;
                // With no listener set, the click is dropped.
                if (adapter.listener != null)
                    adapter.listener.showSetDialog(Integer.parseInt(view.getTag().toString()));
                return;
            }
            // Any other kind ignores the click.
            default:
        }
    }

    /**
     * The carousel's charging entry ("-2") opens the charging wallpapers; any other category opens
     * its wallpaper list. Both need the network.
     */
    public static void openCarouselCategory(CategoryAdapter adapter, int position) {
        // Checked before the list is read, so without a network nothing is started or logged.
        if (!AppUtils.isNetworkAvailable(adapter.context)) {
            AppUtils.showNoInternetDialog(adapter.context);
            return;
        }
        Category category = adapter.categories.get(position);
        Intent intent;
        // The constant goes first in the comparison, so a null category id takes the wallpaper
        // list path.
        if ("-2".equals(category.getCategoryId())) {
            intent = new Intent(adapter.context, ChargingWallpaperListActivity.class);
            intent.putExtra("title", category.getName());
        } else {
            intent = new Intent(adapter.context, StaticImageListActivity.class);
            intent.putExtra("category", category);
            intent.putExtra("type", "category");
            intent.putExtra("i", "c");
        }
        // Started through MyWallsApplication.showAdThenStart rather than startActivity; the event
        // is logged right after that call returns.
        MyWallsApplication.showAdThenStart((Activity) adapter.context, intent);
        AppUtils.logEvent("Home Screen", "Carousel", "" + category.getName());
    }

    public static void onCropButton(CropFragment fragment, int id) {
        CropImageView cropView = fragment.cropImageView;
        // Without a crop view, no button has any effect.
        if (cropView == null)
            return;
        if (id == R.id.buttonDone) {
            // Crops asynchronously from the fragment's source image, handing fragment.taggedHolder
            // to cropAsync.
            cropView.cropAsync(fragment.sourceUri, fragment.taggedHolder);
        } else if (id == R.id.buttonFitImage) {
            cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
        } else if (id == R.id.button1_1) {
            cropView.setCropMode(CropImageView.CropMode.SQUARE);
        } else if (id == R.id.button3_4) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
        } else if (id == R.id.button4_3) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
        } else if (id == R.id.button9_16) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
        } else if (id == R.id.button16_9) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        } else if (id == R.id.buttonCustom) {
            // Custom fixes a 7:5 ratio; for example, a crop 700 px wide is 500 px high.
            cropView.setCustomRatio(7, 5);
        } else if (id == R.id.buttonFree) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else if (id == R.id.buttonCircle) {
            cropView.setCropMode(CropImageView.CropMode.CIRCLE);
        } else if (id == R.id.buttonShowCircleButCropAsSquare) {
            cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
        } else if (id == R.id.buttonRotateLeft) {
            // Left turns the image by -90 degrees, right by 90.
            cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
        } else if (id == R.id.buttonRotateRight) {
            cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
        } else if (id == R.id.buttonPickImage) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Started from the fragment, so the fragment's own onActivityResult gets the picked
            // image under REQUEST_PICK_IMAGE.
            fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }
}

/*
 * Shows a list of wallpapers, passed in by Intent extras, as a horizontal scaling pager, and lets
 * the user like, report, inspect, edit, share, save or apply the item on screen. onCreate reads
 * the list and appends a "-99" placeholder when the list is at least one page long. It then
 * scrolls the DiscreteScrollView to the selected id, and onCurrentItemChanged keeps position and
 * wallpaper in step with the visible card. setWallpaper checks the network and storage permission,
 * then either uses the UHD file already on disk or downloads it with ThinDownloadManager,
 * finishing in onUhdDownloadComplete. The shareRequested, waitingForDownload and progress fields
 * decide, in both places, whether the file is shared, reported as saved, applied, or handed to the
 * system Set-as chooser.
 */
package hd.wallpaper.live.parallax.Activity;

import app.ads.AdsAnalyticsManager;

import com.bumptech.glide.Glide;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import callbacks.FavoriteCallback;

import com.bumptech.glide.RequestBuilder;
import com.github.clans.fab.FloatingActionButton;
import com.bumptech.glide.request.RequestOptions;
import handlers.FavoriteResultCallback;
import com.safedk.android.utils.Logger;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import app.listeners2.WallpaperFetchTask;

import app.ads.adapter.ResponseCallback;
import app.listeners.MultiTargetListener;
import app.listeners2.ThemedActivity;
import app.listeners2.WallpaperActionListener;
import app.listeners2.WallpaperApplyTarget;
import app.listeners2.BitmapResultCallback;
import app.home.PhotoDetailAdapter;
import alerts.GifAlertDialog;
import listeners.ResultDialogListener;
import app.task.DispatchTask;
import app.ui.listeners.DialogDismissListener;
import app.ui.util.AppUtils;
import app.ui.util.DimmableArrayAdapter;
import app.ui.util.ImageBlurrer;
import utils.ReportClickListener;
import service.ServiceHelper;
import tracking.EventTracker;
import prefs.AppPreferences;
import storage.HistoryStore;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.UserInfoModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyViews.GlideImageView;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

public class WallpaperViewpagerActivity extends ThemedActivity implements View.OnClickListener, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, ResponseCallback {

    public static final int DEFAULT_FLAG;

    /**
     * Index into wallpapers of the item that the buttons act on. It starts from the "position"
     * extra, is replaced in onCreate by the index of the matching id, and then follows the pager
     * in onCurrentItemChanged.
     */
    public int position = 0;
    public int initialIndex = 1;
    public boolean adsEnabled = false;
    /**
     * Set only when onCreate appended the "-99" placeholder; onCurrentItemChanged starts a
     * WallpaperFetchTask on the placeholder only while this is true.
     */
    public boolean hasMore = true;
    /**
     * Set by the share button; while true, an existing or freshly downloaded file is shared rather
     * than saved, applied or offered to the chooser.
     */
    public boolean shareRequested;
    /**
     * The set-as bottom sheet opened by the download button, kept in a field so that setWallpaper
     * can dismiss it before doing any work.
     */
    public BottomSheetDialog dialog;
    public AppPreferences prefs;
    public Wallpaper wallpaper;
    /**
     * Id returned by ThinDownloadManager.add for the current download; the onUhdDownload callbacks
     * drop any request whose id differs.
     */
    public int downloadId;
    public ThinDownloadManager downloadManager;
    public FavoriteCallback downloadListener;
    /**
     * Local destination of the UHD image, built in setWallpaper and read by openSetAsChooser,
     * applyWallpaper and the completion handler.
     */
    public String filePath;
    public String filter;
    /**
     * Read only while waitingForDownload is set: 100 leads to the download-result dialog, and any
     * other value records history and applies the wallpaper.
     */
    public int progress;
    public int paginationLimit;
    public ImageView likeButton;
    public PhotoDetailAdapter adapter;
    /**
     * Size of wallpapers at the end of onCreate, counting the placeholder if one was added.
     */
    public int wallpaperCount = 0;
    public int nativeAdCount;
    public int type;
    public String categoryId, searchKeyword;
    public HistoryStore recentDb;
    /**
     * Raw list of Wallpaper objects from the "list" extra, shared with the adapter as its items;
     * it may end with the "-99" placeholder.
     */
    public List wallpapers;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * When true and no share is pending, an available file is saved or applied, as chosen by
     * progress, instead of going to the Set-as chooser.
     */
    public boolean waitingForDownload;

    /**
     * Acts only when the list is non-empty and its last element carries the id "-99". It removes
     * that element and lowers nativeAdCount by one; otherwise nothing changes. Only the last slot
     * is checked, so a placeholder anywhere else stays.
     */
    public static void removeLoadMorePlaceholder(WallpaperViewpagerActivity wallpaperViewpagerActivity) {
        if (wallpaperViewpagerActivity.wallpapers != null && wallpaperViewpagerActivity.wallpapers.size() > 0 && !TextUtils.isEmpty(((Wallpaper) wallpaperViewpagerActivity.wallpapers.get(wallpaperViewpagerActivity.wallpapers.size() - 1)).getImgId()) && ((Wallpaper) wallpaperViewpagerActivity.wallpapers.get(wallpaperViewpagerActivity.wallpapers.size() - 1)).getImgId().equals("-99")) {
            wallpaperViewpagerActivity.wallpapers.remove(wallpaperViewpagerActivity.wallpapers.size() - 1);
            wallpaperViewpagerActivity.nativeAdCount--;
        }
    }

    /**
     * A null intent is ignored; otherwise the result for requestCode comes back to
     * onActivityResult, as the 155 chooser request does.
     */
    public static void safeStartActivityForResult(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, i);
    }

    /**
     * Same null guard as safeStartActivityForResult, used for plain starts such as the editor
     * screen.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // applyTheme runs before setContentView, so whatever it changes is already in place when
        // the layout is inflated.
        super.onCreate(bundle);
        applyTheme();
        prefs = AppPreferences.getInstance(getApplicationContext());
        setContentView(R.layout.activity_wallpaper_viewpager);
        recentDb = new HistoryStore((Context) this);
        // Extras read: "position", "post" (the selected Wallpaper), "type", "categoryid",
        // "search_keyword", "filter" and the serializable "list".
        if (getIntent() != null) {
            position = getIntent().getExtras().getInt("position");
            wallpaper = (Wallpaper) getIntent().getExtras().getSerializable("post");
            type = getIntent().getExtras().getInt("type");
            categoryId = getIntent().getExtras().getString("categoryid");
            searchKeyword = getIntent().getExtras().getString("search_keyword");
            filter = getIntent().getExtras().getString("filter");
            wallpapers = (List) getIntent().getSerializableExtra("list");
        }
        nativeAdCount++;

        // This listener is attached to every DownloadRequest that startDownload builds.
        downloadListener = new FavoriteCallback(this, 18);
        paginationLimit = MyWallsApplication.loadExtra().getPagination_limit();

        findViewById(R.id.img_back).setOnClickListener(new WallpaperActionListener(this, 0));

        ImageView share = (ImageView) findViewById(R.id.share);
        ImageView download = (ImageView) findViewById(R.id.download);
        likeButton = (ImageView) findViewById(R.id.like);
        FloatingActionButton editButton = (FloatingActionButton) findViewById(R.id.edit);
        FloatingActionButton reportButton = (FloatingActionButton) findViewById(R.id.report);
        FloatingActionButton infoButton = (FloatingActionButton) findViewById(R.id.info);

        // All six buttons share this activity as their listener; onClick tells them apart by view
        // id.
        try {
            share.setOnClickListener(this);
            download.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            reportButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            infoButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DiscreteScrollView discreteScrollView = (DiscreteScrollView) findViewById(R.id.viewpager);
        discreteScrollView.setOrientation(DSVOrientation.HORIZONTAL);
        int limit = paginationLimit;

        // A full page means more may exist. With a limit of 20, a 20-item list gets a "-99" entry
        // at index 20 and hasMore becomes true. A 15-item list or a null list sets hasMore to
        // false.
        if (wallpapers != null && limit <= wallpapers.size()) {
            hasMore = true;
            // Placeholder entry marking that more items may follow
            Wallpaper last = new Wallpaper();
            last.setImgId("-99");
            wallpapers.add(last);
        } else {
            hasMore = false;
        }

        // Replaces the intent's position with the first index whose id matches the passed
        // wallpaper, ignoring case. If the wallpaper or the list is null, the exception is
        // swallowed and the extra's position is kept.
        try {
            if (!TextUtils.isEmpty(wallpaper.getImgId())) {
                for (int i = 0; i < wallpapers.size(); i++) {
                    if (((Wallpaper) wallpapers.get(i)).getImgId().equalsIgnoreCase(wallpaper.getImgId())) {
                        position = i;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        adapter = new PhotoDetailAdapter();
        adapter.items = wallpapers;
        adapter.context = this;
        // Card size comes from the screen, stored in static adapter fields that every card reads.
        // On a 1080x2400 display, h = round(2400*0.7) = 1680 and w = round(1080*0.63) =
        // round(680.4) = 680.
        try {
            Point p = new Point();
            getWindowManager().getDefaultDisplay().getSize(p);
            int h = Math.round(p.y * 0.7f);
            int w = Math.round(p.x * 0.63f);
            getResources().getDimension(R.dimen.detail_tile_hieght);
            getResources().getDimension(R.dimen.detail_tile_witdh);
            PhotoDetailAdapter.imageHeight = h;
            PhotoDetailAdapter.imageWidth = w;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        discreteScrollView.setAdapter(adapter);
        discreteScrollView.addOnItemChangedListener(this);
        discreteScrollView.setItemTransitionTimeMillis(150);

        // The centred card is drawn at about full size (0.85f + 0.14999998f is roughly 1.0f), and
        // cards off centre shrink towards 85%.
        ScaleTransformer.Builder transformer = new ScaleTransformer.Builder();
        transformer.setPivotX(Pivot.X.CENTER);
        transformer.setPivotY(Pivot.Y.CENTER);
        transformer.setMinScale(0.85f);
        transformer.setMaxScale(0.85f + 0.14999998f);
        discreteScrollView.setItemTransformer(transformer.build());

        if (wallpapers != null) {
            wallpaperCount = wallpapers.size();
        }

        // Moves to the index located above; the pager's item-changed callback is what later swaps
        // in that item's thumbnail.
        discreteScrollView.scrollToPosition(position);
        // Uses the wallpaper from the extras, since no item change has been reported yet.
        updateLikeIcon();

        showBannerAd((FrameLayout) findViewById(R.id.AdContainer1));

        // The delete button is hidden here even though it also gets a listener on the next line.
        findViewById(R.id.fab_delete).setVisibility(View.GONE);
        findViewById(R.id.fab_delete).setOnClickListener(new WallpaperActionListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // After super.onDestroy, the activity releases the download manager and drops its
        // references. The adapter's context is cleared so the adapter no longer points at this
        // activity.
        position = 0;
        wallpaper = null;
        dialog = null;
        prefs = null;
        if (downloadManager != null) {
            downloadManager.release();
        }
        downloadManager = null;
        downloadListener = null;
        filePath = null;
        filter = null;
        likeButton = null;

        if (adapter != null) adapter.context = null;
        adapter = null;
        recentDb = null;
        categoryId = null;
        searchKeyword = null;
    }

    public final void openSetAsChooser() {
        try {
            // ATTACH_DATA with an image URI lets the user choose an app to set the picture as a
            // wallpaper or contact photo. Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. Request
            // code 155 is the one that onActivityResult turns into a history entry.
            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
            intent.addFlags(1);
            intent.putExtra("mimeType", "image/*");
            safeStartActivityForResult(this, Intent.createChooser(intent, "Set as:"), 155);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showResultDialog(String message, String detail, boolean success) {
        // The toast-and-interstitial branch is taken only above API 30 and only for a failure.
        // Every other case builds the GIF dialog, and any exception while building it is only
        // printed.
        if (Build.VERSION.SDK_INT > 30 && !success) {
            AdsAnalyticsManager.instance.showInterstitial(this, false);
            Toast.makeText(this, message + " " + detail, Toast.LENGTH_SHORT).show();
        } else {
            try {
                GifAlertDialog dialog = new GifAlertDialog();
                dialog.activity = this;
                dialog.title = message;
                dialog.message = detail;
                dialog.buttonColor = "#22b573";
                dialog.buttonText = getResources().getString(R.string.label_ok);
                dialog.gifResource = R.drawable.gif4;
                dialog.cancelable = false;
                dialog.listener = new ResultDialogListener(this, 5);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both outcomes pass success=true, so each reaches the GIF dialog. false means the file was
     * already on disk and the message points to the gallery.
     */
    public final void showDownloadResult(boolean success) {
        if (success) {
            showResultDialog(getString(R.string.download_successful), getString(R.string.wall_saved_gallery), true);
        } else {
            showResultDialog(getString(R.string.already_dow), " " + getString(R.string.check_gallery), true);
        }
    }

    /**
     * Shows the liked icon only when the user model's like list contains the current id, ignoring
     * case. If the wallpaper or button is missing, nothing is touched. If there is no user model
     * or no match, the unliked icon is shown.
     */
    public final void updateLikeIcon() {
        if (wallpaper == null || likeButton == null) return;
        MultiTargetListener t = MultiTargetListener.getInstance(this);
        String imgId = wallpaper.getImgId();
        boolean liked = false;
        UserInfoModel user = (UserInfoModel) t.target;
        if (user != null) {
            for (String likeId : user.getLikeStatic()) {
                if (likeId.equalsIgnoreCase(imgId)) {
                    likeButton.setImageResource(R.mipmap.ic_like_new);
                    liked = true;
                    break;
                }
            }
        }
        if (!liked) {
            likeButton.setImageResource(R.mipmap.ic_unlike_new);
        }
    }

    @Override
    public final void onSuccess(IModel iModel) {
        // Results from a background call are moved to the UI thread through DispatchTask kind 25,
        // and dropped once the activity is finishing.
        iModel.toString();
        if (isFinishing()) return;
        runOnUiThread(new DispatchTask(this, false, iModel, 25));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. Only a completed Set-as chooser (155) records the wallpaper in history.
        if (resultCode == -1 && requestCode == 155) {
            recordHistory();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The liked icon is set at once, before the check. Liking an item that is already
            // liked changes nothing else, so repeated taps send no duplicate request.
            case R.id.like:
                ImageView likeBtn = (ImageView) findViewById(R.id.like);
                likeBtn.setImageResource(R.mipmap.ic_like_new);
                MultiTargetListener t = MultiTargetListener.getInstance(getApplicationContext());
                String imgId = ((Wallpaper) wallpapers.get(position)).getImgId();
                boolean alreadyLiked = AppUtils.isLiked(t, imgId);
                if (!alreadyLiked) {
                    AppPreferences prefs = AppPreferences.getInstance(this);
                    Wallpaper selectedWallpaper = (Wallpaper) wallpapers.get(position);
                    // Keeps a comma-separated list of quoted ids in preferences. An empty value
                    // becomes "'12'", and a later like gives "'12','34'". The quotes make the
                    // contains check match whole ids, so '1' is not found inside '12'.
                    if (prefs.preferences.getString("IS_LIKE_COUNT_STATIC", "").equalsIgnoreCase("")) {
                        String str = "'" + selectedWallpaper.getImgId() + "'";
                        EventTracker.putString("IS_LIKE_COUNT_STATIC", prefs.preferences, str);
                    } else if (!prefs.preferences.getString("IS_LIKE_COUNT_STATIC", "").contains("'" + selectedWallpaper.getImgId() + "'")) {
                        String str = prefs.preferences.getString("IS_LIKE_COUNT_STATIC", "") + ",'" + selectedWallpaper.getImgId() + "'";
                        EventTracker.putString("IS_LIKE_COUNT_STATIC", prefs.preferences, str);
                    }
                    Wallpaper wall = (Wallpaper) wallpapers.get(position);
                    UserInfoModel mUser = (UserInfoModel) t.target;
                    // The in-memory like list is created if missing and gets the id once, so
                    // updateLikeIcon agrees with the server call below without a reload.
                    if(mUser != null) {
                        if (mUser.getLikeStatic() == null) {
                            ((UserInfoModel) t.target).setLikeStatic(new ArrayList<>());
                        }
                        if (((UserInfoModel) t.target).getLikeStatic() != null
                                && !((UserInfoModel) t.target).getLikeStatic().contains(wall.getImgId())) {
                            ((UserInfoModel) t.target).getLikeStatic().add(wall.getImgId());
                        }
                    }
                    Toast.makeText(this, R.string.set_favourite_success, Toast.LENGTH_SHORT).show();
                    // The id is taken from wallpapers.get(position), the card on screen, not from
                    // the wallpaper field.
                    ApiRequests.setFavorite(imgId, false, true, new FavoriteResultCallback());
                }
                break;
            case R.id.report:
                // The dialog title and the ReportClickListener both get the id of the card on
                // screen, so the chosen reason is tied to that item.
                String imgId2 = ((Wallpaper) wallpapers.get(position)).getImgId();
                try {
                    if(isFinishing()) break;
                    AlertDialog.Builder reportDialog;
                    AppPreferences prefs2 = AppPreferences.getInstance(this);
                    boolean darkTheme = false;
                    // Only theme mode 1 counts as dark; every other mode uses the light Material
                    // alert style.
                    if(prefs2.getThemeMode() != 0 && prefs2.getThemeMode() == 1) {
                        darkTheme = true;
                    }
                    if(darkTheme) {
                        reportDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                    } else {
                        reportDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                    }
                    reportDialog.setTitle("Report Item ID: " + imgId2);
                    // The adapter is told the theme so it can draw the four fixed reasons to match
                    // the dialog style.
                    DimmableArrayAdapter choicesAdapter = new DimmableArrayAdapter(this, darkTheme, this);
                    choicesAdapter.add("Sexually Explicit");
                    choicesAdapter.add("Offensive");
                    choicesAdapter.add("Bad Quality");
                    choicesAdapter.add("Copyrighted");
                    DialogInterface.OnClickListener onDismiss = new DialogDismissListener(9);
                    reportDialog.setNegativeButton(R.string.cancel, onDismiss);
                    reportDialog.setAdapter(choicesAdapter, new ReportClickListener(choicesAdapter, imgId2, this));
                    reportDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.download:
                // The sheet's six options each get a WallpaperActionListener, told apart by kinds
                // 2 to 7. The sheet is stored in dialog so that setWallpaper can close it.
                dialog = new BottomSheetDialog(this);
                dialog.setContentView(R.layout.set_as_bottom_dialog);
                LinearLayout setHome = (LinearLayout) dialog.findViewById(R.id.set_HomeScreen);
                LinearLayout setLock = (LinearLayout) dialog.findViewById(R.id.set_LockScreen);
                LinearLayout setBoth = (LinearLayout) dialog.findViewById(R.id.set_home_lock);
                LinearLayout setDefault = (LinearLayout) dialog.findViewById(R.id.set_system_default);
                LinearLayout adjustImage = (LinearLayout) dialog.findViewById(R.id.ll_adjust);
                LinearLayout saveGallery = (LinearLayout) dialog.findViewById(R.id.save_to_gallery);
                // Lock-screen and home-plus-lock targets are hidden below API 24, where
                // WallpaperManager has no per-screen target.
                if (Build.VERSION.SDK_INT < 24) {
                    setLock.setVisibility(View.GONE);
                    setBoth.setVisibility(View.GONE);
                }
                setHome.setOnClickListener(new WallpaperActionListener(this, 2));
                setLock.setOnClickListener(new WallpaperActionListener(this, 3));
                setBoth.setOnClickListener(new WallpaperActionListener(this, 4));
                setDefault.setOnClickListener(new WallpaperActionListener(this, 5));
                adjustImage.setOnClickListener(new WallpaperActionListener(this, 6));
                saveGallery.setOnClickListener(new WallpaperActionListener(this, 7));
                if (!isFinishing()) {
                    dialog.show();
                }
                break;
            case R.id.share:
                // The flag must be set before setWallpaper, because it is checked once the file
                // exists or finishes downloading. After a permission prompt, the retry in
                // onRequestPermissionsResult still sees it.
                shareRequested = true;
                setWallpaper();
                break;
            case R.id.info:
                // Metadata sheet for the wallpaper field. Each row is filled from its field, or
                // hidden when that field is empty.
                final BottomSheetDialog infoDialog = new BottomSheetDialog(this);
                infoDialog.setContentView(R.layout.info_dialog);
                RelativeLayout infoMain = (RelativeLayout) infoDialog.findViewById(R.id.main);
                TextView infoDownloads = (TextView) infoDialog.findViewById(R.id.download_txt1);
                TextView infoTags = (TextView) infoDialog.findViewById(R.id.tags_txt);
                TextView infoAuthor = (TextView) infoDialog.findViewById(R.id.author_txt);
                TextView infoLink = (TextView) infoDialog.findViewById(R.id.link_txt);
                TextView infoDomain = (TextView) infoDialog.findViewById(R.id.domain_txt);
                TextView infoDate = (TextView) infoDialog.findViewById(R.id.date_txt);
                // This condition is true for every theme mode except 1, so only mode 1 gets white
                // text on black. It matches the dark check in the report branch.
                if (this.prefs.getThemeMode() == 0 || this.prefs.getThemeMode() != 1) {
                    infoMain.setBackgroundColor(getResources().getColor(R.color.white));
                    infoDownloads.setTextColor(getResources().getColor(R.color.black));
                    infoTags.setTextColor(getResources().getColor(R.color.black));
                    infoAuthor.setTextColor(getResources().getColor(R.color.black));
                    infoLink.setTextColor(getResources().getColor(R.color.black));
                    infoDomain.setTextColor(getResources().getColor(R.color.black));
                    infoDate.setTextColor(getResources().getColor(R.color.black));
                    ImageView downArrow = (ImageView) infoDialog.findViewById(R.id.down);
                    downArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
                    ((TextView) infoDialog.findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) infoDialog.findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) infoDialog.findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) infoDialog.findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) infoDialog.findViewById(R.id.t5)).setTextColor(getResources().getColor(R.color.black));
                } else {
                    infoMain.setBackgroundColor(getResources().getColor(R.color.black));
                    infoDownloads.setTextColor(getResources().getColor(R.color.white));
                    infoTags.setTextColor(getResources().getColor(R.color.white));
                    infoAuthor.setTextColor(getResources().getColor(R.color.white));
                    infoLink.setTextColor(getResources().getColor(R.color.white));
                    infoDomain.setTextColor(getResources().getColor(R.color.white));
                    infoDate.setTextColor(getResources().getColor(R.color.white));
                    ImageView downArrow2 = (ImageView) infoDialog.findViewById(R.id.down);
                    downArrow2.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                    ((TextView) infoDialog.findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) infoDialog.findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) infoDialog.findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) infoDialog.findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) infoDialog.findViewById(R.id.t5)).setTextColor(getResources().getColor(R.color.white));
                }
                // Only the date part before the first whitespace is used and reordered.
                // "YYYY-MM-DD hh:mm:ss" is shown as "DD - MM - YYYY".
                if (!TextUtils.isEmpty(wallpaper.getCreatedDate())) {
                    String[] dateParts = wallpaper.getCreatedDate().split("\\s+");
                    String[] dateComponents = dateParts[0].split("-");
                    String year = dateComponents[0];
                    String month = dateComponents[1];
                    String day = dateComponents[2];
                    infoDate.setText(dateComponents[2] + " - " + dateComponents[1] + " - " + dateComponents[0]);
                    String dateStr = wallpaper.getCreatedDate();
                } else {
                    infoDialog.findViewById(R.id.datell).setVisibility(View.GONE);
                }
                // Download count, tags, author, source link and license follow the same
                // show-or-hide rule as the date.
                if (!TextUtils.isEmpty(wallpaper.getDownload_count())) {
                    infoDownloads.setText(wallpaper.getDownload_count());
                    String count = wallpaper.getDownload_count();
                } else {
                    infoDialog.findViewById(R.id.downloadll).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(wallpaper.getTags())) {
                    infoTags.setText(wallpaper.getTags());
                    String tags = wallpaper.getTags();
                } else {
                    infoDialog.findViewById(R.id.tagsll).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(wallpaper.getAuthor())) {
                    infoAuthor.setText(wallpaper.getAuthor());
                    String author = wallpaper.getAuthor();
                } else {
                    infoDialog.findViewById(R.id.authorll).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(wallpaper.getSource_link())) {
                    infoLink.setText(wallpaper.getSource_link());
                    String sourceLink = wallpaper.getSource_link();
                } else {
                    infoDialog.findViewById(R.id.linkll2).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(wallpaper.getLicense())) {
                    infoDomain.setText(wallpaper.getLicense());
                    String license = wallpaper.getLicense();
                } else {
                    infoDialog.findViewById(R.id.domainll).setVisibility(View.GONE);
                }
                infoDialog.show();
                break;
            case R.id.edit:
                // The editor gets both the UHD and the small image URL of the card on screen.
                Intent intent = new Intent(this, EditWallpaperActivity.class);
                intent.putExtra("url", ((Wallpaper) wallpapers.get(position)).getImg_path_uhd_static());
                intent.putExtra("url_small", ((Wallpaper) wallpapers.get(position)).getImg_path_small_static());
                safeStartActivity(this, intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 is the request code that setWallpaper uses. 0 is PERMISSION_GRANTED, which retries
        // setWallpaper with the same flags still set. -1 is PERMISSION_DENIED, which shows a hint.
        // An empty result does neither.
        if (requestCode == 1000) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                setWallpaper();
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == -1) {
                Toast.makeText(this, R.string.allow_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dismisses the set-as sheet first, then stops at the first missing condition: no network
     * shows a dialog, and a missing storage permission asks for it, with the permission result
     * coming back as request 1000.
     */
    public final void setWallpaper() {
        if (dialog != null) dialog.dismiss();
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoInternetDialog(this);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, AppUtils.getStoragePermissions()[0]) != 0) {
            requestPermissions(AppUtils.getStoragePermissions(), 1000);
            return;
        }
        // The name mixes the wallpaper field's id with the URL of wallpapers.get(position).
        // onCurrentItemChanged sets both from the same item, so they normally match. The result is
        // directory + "/" + id + "_uhd" + the file name from the URL.
        filePath = AppUtils.getSaveDirectory() + "/" + wallpaper.getImgId() + "_uhd" + AppUtils.getImageFileName(((Wallpaper) wallpapers.get(position)).getImg_path_uhd_static());
        // A file already on disk is reused without downloading. The order is share first, then the
        // waitingForDownload save/apply split, then the chooser, which is the same order that
        // onUhdDownloadComplete uses.
        if (new File(filePath).exists()) {
            if (shareRequested) {
                AppUtils.shareImage(this, filePath);
            } else if (waitingForDownload) {
                if (progress == 100) {
                    waitingForDownload = false;
                    // false here selects the "already downloaded, check gallery" message.
                    showDownloadResult(false);
                } else {
                    recordHistory();
                    applyWallpaper(filePath);
                }
            } else {
                openSetAsChooser();
            }
        } else {
            // The progress view is reset to 0% before the download is queued. Any exception is
            // shown as a toast and closes the progress view.
            try {
                showDownloadProgress(getString(R.string.downloading));
                progressText.setText("0%");
                String url = wallpaper.getImg_path_uhd_static();
                startDownload(filePath, url);
                AppUtils.logEvent("Download_4K", "static", "Wallpaper");
                wallpaper.setProgress("0");
                // downloadId is already updated here, because startDownload assigns it on the same
                // thread when it queues the request.
                wallpaper.setDownload_id(downloadId + "");
                recordDownloadCount();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.download_unable, Toast.LENGTH_SHORT).show();
                dismissProgress();
            }
        }
    }

    /**
     * Reveals the action row, refreshes the like icon, then loads a 600x300 centre-cropped bitmap
     * of the thumbnail into BitmapResultCallback kind 1. An empty thumbnail path skips the load.
     */
    public final void loadThumbnail() {
        findViewById(R.id.rl_actions).setVisibility(View.VISIBLE);
        updateLikeIcon();
        String img_path = wallpaper.getImgPathThumbnail();
        if (!TextUtils.isEmpty(img_path)) {
            RequestBuilder brb = Glide.with(this).asBitmap().load(img_path).apply(new RequestOptions().override(600, 300).centerCrop());
            brb.into(new BitmapResultCallback(this, 1));
        }
    }

    /**
     * Builds the quoted id list used elsewhere in the same "'id'" style as the preference lists.
     * Native ads and the "-99" placeholder are skipped. For [a, ad, -99, b] the result is
     * "'a','b'". The trailing comma is cut, and an empty or null list gives "".
     */
    public final String buildImageIdList() {
        StringBuffer sb = new StringBuffer();
        if (wallpapers != null) {
            for (int i = 0; i < wallpapers.size(); i++) {
                if (!((Wallpaper) wallpapers.get(i)).isNativeAd() && !((Wallpaper) wallpapers.get(i)).getImgId().equalsIgnoreCase("-99")) {
                    sb.append("'" + ((Wallpaper) wallpapers.get(i)).getImgId() + "'");
                    sb.append(",");
                }
            }
        }
        String ids = sb.toString();
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * The first argument is the destination path and the second the source URL, whatever their
     * names say; setWallpaper passes (filePath, url) in that order. A new manager is built on
     * every call, and the previous one is released.
     */
    public final void startDownload(String fileUri, String filePath) {
        // A new single-thread manager replaces any earlier one, and the earlier one is released
        // before that.
        if (downloadManager != null) {
            downloadManager.release();
        }
        downloadManager = new ThinDownloadManager(1);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
        // The pie view is reset so that a new download does not start from the last percentage.
        pieProgress.setProgress(0.0f);
        pieProgress.setCompleted(false);
        Uri downloadUri = Uri.parse(filePath);
        Uri destinationUri = Uri.parse(fileUri);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri).setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH).setRetryPolicy(retryPolicy).setDownloadContext("Download1").setStatusListener(downloadListener);
        // The request is queued only when query reports 64 for the current downloadId. Otherwise
        // nothing is added and downloadId keeps its earlier value.
        int state = downloadManager.query(downloadId);
        if (state == 64) {
            downloadId = downloadManager.add(downloadRequest);
        }
    }

    /**
     * Inserts the current id and its three image paths with a "yyyy-MM-dd HH:mm:ss" timestamp. The
     * whole table is then read, reversed, and posted as event 13 on channel 7. Any failure is
     * printed and skipped.
     */
    public final void recordHistory() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = df.format(new Date());
        try {
            recentDb.insert(wallpaper.getImgId(),
                    (((Wallpaper) wallpapers.get(position)).getImg_path_small_static()),
                    (((Wallpaper) wallpapers.get(position)).getImg_path_uhd_static()),
                    (((Wallpaper) wallpapers.get(position)).getImgPathThumbnail()),
                    null, null, null, null, null, null, null, date, 0);
            ArrayList historyItems = recentDb.getAll();
            Collections.reverse(historyItems);
            ServiceHelper.getInstance().getChannel(7).post(13, historyItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blurs the given bitmap with radius 25 into the img_blurre view, asynchronously. Error is
     * caught as well as Exception, so even an out-of-memory failure only leaves the background
     * unblurred.
     */
    public final void setBlurredBackground(Bitmap resource) {
        try {
            GlideImageView imgBlurred = (GlideImageView) findViewById(R.id.img_blurre);
            ImageBlurrer imgBlurr = ImageBlurrer.create(this);
            imgBlurr.sourceBitmap = resource;
            imgBlurr.blurRadius = 25.0f;
            imgBlurr.useAsyncBlur = true;
            imgBlurr.blurInto(imgBlurred);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Records each downloaded id once in "IS_DOWNLOAD_COUNT", using the same quoted,
     * comma-separated format and whole-id check as the like list.
     */
    public final void recordDownloadCount() {
        if (prefs.preferences.getString("IS_DOWNLOAD_COUNT", "").equalsIgnoreCase("")) {
            AppPreferences prefs2 = prefs;
            String str = "'" + wallpaper.getImgId() + "'";
            EventTracker.putString("IS_DOWNLOAD_COUNT", prefs2.preferences, str);
        } else if (!prefs.preferences.getString("IS_DOWNLOAD_COUNT", "").contains("'" + wallpaper.getImgId() + "'")) {
            AppPreferences prefs3 = prefs;
            String str2 = prefs.preferences.getString("IS_DOWNLOAD_COUNT", "") + ",'" + wallpaper.getImgId() + "'";
            EventTracker.putString("IS_DOWNLOAD_COUNT", prefs3.preferences, str2);
        }
    }

    /**
     * Does nothing once the activity is finishing. A BadTokenException from show is swallowed, so
     * the steps below still run.
     */
    public final void applyWallpaper(String filePath) {
        if (isFinishing()) return;
        ProgressDialog progressDialog = new ProgressDialog(this);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The window is sized after show. On a 1080x2400 real display, the box is 540x480, from
        // half the width and a fifth of the height.
        progressDialog.getWindow().setLayout((int) (width * 0.5), (int) (height * 0.2));
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.set_background);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progress_dialog);
        TextView textView = (TextView) progressDialog.findViewById(R.id.txt_msg);
        textView.setVisibility(View.VISIBLE);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getBaseContext());
        // The bitmap is decoded at the full real display size, centre-cropped.
        // WallpaperApplyTarget receives the manager, the path and the progress dialog.
        RequestBuilder br = Glide.with(this).asBitmap().load(filePath).apply(new RequestOptions().override(width, height).centerCrop());
        br.into(new WallpaperApplyTarget(this, wallpaperManager, filePath, progressDialog));
    }

    /**
     * The pager's current item changed (also once after the first layout): position and wallpaper
     * follow it, so every action works on the item on screen, and its thumbnail, blur and like icon
     * load. The "-99" load-more slot asks for the next page instead (WallpaperFetchTask; the
     * adsEnabled latch keeps it to one request at a time).
     */
    @Override
    public final void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Bounds and lifecycle checks come first, because the callback can report an index the
        // list no longer holds.
        if (isFinishing() || wallpapers == null || adapterPosition < 0 || adapterPosition >= wallpapers.size()) {
            return;
        }
        Wallpaper current = (Wallpaper) wallpapers.get(adapterPosition);
        // The placeholder is never made current, so position and wallpaper always point at a real
        // item.
        if ("-99".equals(current.getImgId())) {
            if (hasMore) {
                new WallpaperFetchTask(this).run();
            }
            return;
        }
        position = adapterPosition;
        wallpaper = current;
        loadThumbnail();
    }

    /**
     * The UHD download of setWallpaper is done (callbacks.FavoriteCallback kind 18): the file goes to
     * the gallery, then it is shared, applied or saved, or offered to the system chooser, as
     * setWallpaper does for a file already on disk.
     */
    public final void onUhdDownloadComplete(DownloadRequest request) {
        // Stale ids, a missing path or a finishing activity end the handler early. This ensures
        // only the download that setWallpaper started continues.
        if (request.getDownloadId() != downloadId || TextUtils.isEmpty(filePath) || isFinishing()) {
            return;
        }
        // The file is scanned into the media store first, so the gallery and share targets can see
        // it.
        AppUtils.scanMediaFile(getApplicationContext(), filePath);
        dismissProgress();
        if (shareRequested) {
            AppUtils.shareImage(this, filePath);
        } else if (waitingForDownload) {
            if (progress == 100) {
                waitingForDownload = false;
                // true selects the "download successful, saved to gallery" message.
                showDownloadResult(true);
            } else {
                recordHistory();
                applyWallpaper(filePath);
            }
        } else {
            openSetAsChooser();
        }
    }

    public final void onUhdDownloadFailed(DownloadRequest request, int errorCode, String errorMessage) {
        // Failures of other downloads, or after the activity starts finishing, are ignored;
        // otherwise the progress view closes and a toast is shown.
        if (request.getDownloadId() != downloadId || isFinishing()) {
            return;
        }
        dismissProgress();
        Toast.makeText(this, getString(R.string.download_unable), Toast.LENGTH_SHORT).show();
    }

    public final void onUhdDownloadProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int percent) {
        // Updates only for the current download. Either view may be missing, and any exception is
        // printed so progress reports never break the download.
        if (request.getDownloadId() != downloadId) {
            return;
        }
        try {
            if (pieProgress != null) {
                pieProgress.setProgress(percent);
            }
            if (progressText != null) {
                progressText.setText(percent + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors from the ResponseCallback are ignored, so a failed request leaves the screen as it
     * is.
     */
    @Override
    public final void onError(String msg) {
    }
}

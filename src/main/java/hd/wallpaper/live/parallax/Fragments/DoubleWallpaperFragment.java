/*
 * Shows paired wallpapers in a vertical list that snaps one item at a time, fetches them from the
 * network in pages, and caches both images of a chosen pair before applying them. loadWallpapers
 * sends the ids already shown with each request, and onSuccess or onError handle the reply.
 * onSuccess appends to the shared wallpapers list and, on the first reply only, builds the
 * adapter, snap helper and scroll listeners. An item with id "-99" marks the end of the list: it
 * is dropped before each append and added only while the adapter is first built. showSetDialog
 * checks premium or unlock status and asks for confirmation. downloadImages then works through the
 * two images using currentImageIndex, and showProgressAndApply resets that step and starts
 * WallpaperSetThread.
 */
package hd.wallpaper.live.parallax.Fragments;

import app.ads.adapter.ResponseCallback;
import app.ads.adapter.TaggedHolder;
import app.home.DoubleWallpaperAdapter;
import listeners.CheckUserResponseListener;
import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.DoubleWallpaperRefreshListener;
import app.ui.listeners.DoubleWallpaperScrollListener;
import app.ui.listeners.DoubleWallpaperSetListener;
import app.ui.listeners.WallpaperSetThread;
import app.ui.util.AppUtils;
import app.ui.util.ScrollSnapListener;

import callbacks.ClickFinishListener;

import handlers.DownloadStatusListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import hd.wallpaper.live.parallax.APIs.DoubleWallpaperErrorListener;
import hd.wallpaper.live.parallax.APIs.DoubleWallpaperListener;
import hd.wallpaper.live.parallax.APIs.DoubleWallpaperRequest;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Model.DoubleWallpaperListClass;
import hd.wallpaper.live.parallax.Model.DoubleWallpaperModelClass;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.util.ArrayList;

import premium.PremiumUtils;

import prefs.AppPreferences;

public class DoubleWallpaperFragment extends Fragment implements ResponseCallback, CheckUserResponseListener {

    public RecyclerView recyclerView;
    public DoubleWallpaperAdapter adapter;
    /**
     * Raw list of DoubleWallpaperModelClass items. onSuccess hands the same object to the adapter
     * as its items, so changes made here appear after notifyDataSetChanged.
     */
    public ArrayList wallpapers;
    public ProgressBar progressBar;
    public HomeActivity homeActivity;
    /**
     * Local cache paths of the pair's two images, set by steps 0 and 1 of downloadImages.
     */
    public String firstImagePath, secondImagePath;
    public ThinDownloadManager downloadManager;
    public DownloadStatusListener statusListener = new DownloadStatusListener(this, 9);
    /**
     * Static, so it is shared by every instance and survives onDestroy. Its starting value -1 is
     * the value showSetDialog treats as no selection.
     */
    public static int selectedIndex = -1;
    /**
     * Step of downloadImages: 0 means the first image is next and 1 means the second. It is reset
     * to 0 on an exception, on BadTokenException, and just before the set thread starts.
     */
    public int currentImageIndex;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * When true, loadWallpapers sends no ids, and the next successful reply replaces the list
     * instead of extending it. onSuccess then sets it back to false.
     */
    public boolean clearOnLoad = false;
    /**
     * pageSize is set to 12 in onViewCreated and compared with the size of each reply in
     * onSuccess.
     */
    public int pageNumber, pageSize;
    public boolean firstLoad = true;
    public boolean loading;
    public boolean hasMore = false;
    public boolean endReached = false;
    /**
     * Id returned by the manager's add. downloadFile queries it to decide whether to queue a new
     * request.
     */
    public int downloadId;
    public AppPreferences preferences;

    /**
     * Example of the id string: items A, B and the -99 placeholder give "'A','B'" once the
     * trailing comma is cut. An empty list or clearOnLoad gives "". With no network, a toast is
     * shown and loading is cleared instead of sending a request.
     */
    public final void loadWallpapers() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            loading = true;
            String le = "";
            if (!clearOnLoad) {
                // Quoted, comma-separated ids of the wallpapers already in the list, without the -99 placeholder
                StringBuffer stringBuffer = new StringBuffer();
                if (wallpapers != null) {
                    for (int i = 0; i < wallpapers.size(); i++) {
                        if (!((DoubleWallpaperModelClass) wallpapers.get(i)).getImgId().equalsIgnoreCase("-99")) {
                            stringBuffer.append("'" + ((DoubleWallpaperModelClass) wallpapers.get(i)).getImgId() + "'");
                            stringBuffer.append(",");
                        }
                    }
                }
                le = stringBuffer.toString();
                // Guards the cut: on an empty string, length() - 1 is -1 and substring would
                // throw.
                if (!TextUtils.isEmpty(le)) {
                    le = le.substring(0, le.length() - 1);
                }
            }
            AppPreferences appPreferences = AppPreferences.getInstance(MyWallsApplication.themedContext);
            // Both listeners receive this fragment, which implements ResponseCallback through
            // onSuccess and onError.
            DoubleWallpaperRequest request = new DoubleWallpaperRequest(new DoubleWallpaperListener(appPreferences, this), new DoubleWallpaperErrorListener(appPreferences, this), le);
            TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(request);
        } else {
            loading = false;
            Toast.makeText(getActivity(), getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses path and url as Uris and builds a high-priority request that reports to
     * statusListener. If the manager still knows the previous downloadId, the call returns without
     * queuing anything.
     */
    public final void downloadFile(String path, String url) {
        // A manager with one download thread is created on the first call and reused. downloadId
        // is kept on the fragment across calls.
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager(1);
        }
        Uri downloadUri = Uri.parse(url);
        Uri destinationUri = Uri.parse(path);

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
        final DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(retryPolicy)
                .setDownloadContext("Download1")
                .setStatusListener(statusListener);

        // 64: no download with this id is known to the manager
        if (downloadManager.query(downloadId) == 64) {
            downloadId = downloadManager.add(downloadRequest);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_wallpaper, container, false);
    }

    /**
     * Cuts the adapter's links back to the activity and this fragment, then empties the list.
     * adapter.items and wallpapers are the same list, so the first clear already empties both. It
     * also releases the download manager and resets every flag. firstLoad ends up false, so a
     * later onViewCreated on this instance skips the first-load block.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        if (adapter != null) {
            adapter.context = null;
            adapter.listener = null;
            if (adapter.items != null) {
                adapter.items.clear();
            }
            adapter.items = null;
            adapter.clickListener = null;
        }
        adapter = null;
        if (wallpapers != null) {
            wallpapers.clear();
        }
        wallpapers = null;
        progressBar = null;
        homeActivity = null;
        firstImagePath = null;
        secondImagePath = null;
        if (downloadManager != null) {
            downloadManager.release();
        }
        downloadManager = null;
        statusListener = null;
        swipeRefresh = null;
        currentImageIndex = 0;
        clearOnLoad = false;
        pageNumber = 0;
        pageSize = 0;
        firstLoad = false;
        loading = false;
        hasMore = false;
        endReached = false;
        preferences = null;
        downloadId = 0;
    }

    /**
     * Pull-to-refresh stays disabled until onSuccess has built the list. Setting a fresh list and
     * a null adapter makes the next reply build a new adapter for this view.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(new DoubleWallpaperRefreshListener(this));
        pageSize = 12;
        homeActivity = (HomeActivity) getActivity();
        wallpapers = new ArrayList();
        adapter = null;
        progressBar = view.findViewById(R.id.progress_d);
        recyclerView = view.findViewById(R.id.rcDouble);

        // Before any reply arrives, endReached is true and hasMore is false.
        if (firstLoad) {
            loading = true;
            hasMore = false;
            endReached = true;
            firstLoad = false;
        }
        // When there is no network, loadWallpapers is not called here, so its no-network toast
        // does not appear on view creation.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            loadWallpapers();
        }
    }

    /**
     * Ignores a null reply and any reply that arrives after the activity is gone or finishing.
     */
    @Override
    public final void onSuccess(IModel response) {
        if (response == null) {
            return;
        }
        if ((getActivity() == null) || getActivity().isFinishing()) {
            return;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // Drop the -99 placeholder at the end before appending the new page
        if (wallpapers != null && wallpapers.size() > 0) {
            if (!TextUtils.isEmpty(((DoubleWallpaperModelClass) wallpapers.get(wallpapers.size() - 1)).getImgId())) {
                if ((((DoubleWallpaperModelClass) wallpapers.get(wallpapers.size() - 1)).getImgId()).equalsIgnoreCase("-99")) {
                    wallpapers.remove(wallpapers.size() - 1);
                }
            }
        }
        loading = false;
        DoubleWallpaperListClass doubleWallpaperListClass = (DoubleWallpaperListClass) response;
        // A null list leaves the items unchanged apart from the placeholder already removed.
        if (doubleWallpaperListClass.getList() != null) {
            if (clearOnLoad) {
                wallpapers.clear();
                clearOnLoad = false;
            }
            wallpapers.addAll(doubleWallpaperListClass.getList());
            int size = wallpapers.size();
        }
        // Example with pageSize 12: a reply of 12 items sets hasMore false and endReached true. A
        // null reply or one of 5 items sets hasMore true and endReached false.
        if ((doubleWallpaperListClass.getList() == null) || (pageSize != doubleWallpaperListClass.getList().size())) {
            hasMore = true;
            endReached = false;
        } else {
            hasMore = false;
            endReached = true;
        }
        // The first reply builds the view. The placeholder is added only on this path, so later
        // replies that go through notifyDataSetChanged add none.
        if (adapter == null) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (endReached) {
                DoubleWallpaperModelClass end = new DoubleWallpaperModelClass("-99", "", "", "", "", "");
                wallpapers.add(end);
            }

            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            DoubleWallpaperAdapter wallpaperAdapter = new DoubleWallpaperAdapter();
            wallpaperAdapter.clickListener = new ClickFinishListener(wallpaperAdapter, 14);
            wallpaperAdapter.items = wallpapers;
            wallpaperAdapter.context = getActivity();
            wallpaperAdapter.listener = this;
            adapter = wallpaperAdapter;
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            // setOnScrollListener replaces the single legacy listener, while addOnScrollListener
            // adds another one, so both listeners receive scroll events.
            recyclerView.setOnScrollListener(new DoubleWallpaperScrollListener(this, manager));
            recyclerView.addOnScrollListener(new ScrollSnapListener(snapHelper, new TaggedHolder(this, 6)));
            swipeRefresh.setEnabled(true);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The progress bar is hidden only when no list has been built yet. clearOnLoad keeps its
     * value, so a failed refresh still replaces the list on the next successful reply.
     */
    @Override
    public final void onError(String response) {
        loading = false;
        if (adapter == null && progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        Toast.makeText(getContext(), R.string.try_later, Toast.LENGTH_SHORT).show();
    }

    /**
     * Two steps driven by currentImageIndex: 0 fetches the first image and 1 fetches the second.
     * The activity progress is shown only at step 0. Any exception, such as a bad index or a
     * missing image name, is printed, the progress is dismissed and the step is reset.
     */
    public final void downloadImages(int index) {
        if (currentImageIndex == 0) {
            homeActivity.showProgressDialog("");
        }
        try {
            DoubleWallpaperModelClass doubleWallpaperModelClass = (DoubleWallpaperModelClass) wallpapers.get(index);

            if (currentImageIndex == 0) {
                AppUtils.initPrefs();
                String firstImageUrl = "https://wallpapers.example/walls/double_hd/" + doubleWallpaperModelClass.getImg1Uhd();
                String firstImageName = doubleWallpaperModelClass.getImg1Uhd();
                // A name starting with "http" is used as the full URL, and the file name is the
                // text after its last "/". For example, ".../a/b.jpg" gives "b.jpg". Any other
                // name is appended to the fixed base URL and used as-is as the file name.
                if (doubleWallpaperModelClass.getImg1Uhd().startsWith("http")) {
                    firstImageUrl = doubleWallpaperModelClass.getImg1Uhd();
                    firstImageName = firstImageUrl.substring(firstImageUrl.lastIndexOf("/") + 1);
                }
                StringBuilder stringBuilder = new StringBuilder();
                // The cache folder "Double" under AppUtils.getCacheDirectory() is created on first
                // use, so cached pairs are found again on later calls.
                File cachePath = new File(AppUtils.getCacheDirectory(), "Double");
                if (!cachePath.exists()) {
                    cachePath.mkdirs();
                }
                stringBuilder.append(cachePath.getAbsolutePath()).append("/").append(firstImageName);
                firstImagePath = cachePath.getAbsolutePath() + "/" + firstImageName;
                if (new File(firstImagePath).exists()) {
                    // First image already cached, continue with the second one
                    currentImageIndex++;
                    // The step is now 1, so this call runs the second branch and does not show the
                    // progress again.
                    downloadImages(index);
                } else {
                    // Returns after queuing the download, with the step still at 0.
                    downloadFile(firstImagePath, firstImageUrl);
                }

            } else {
                AppUtils.initPrefs();
                String secondImageUrl = "https://wallpapers.example/walls/double_hd/" + doubleWallpaperModelClass.getImg2Uhd();
                String secondImageName = doubleWallpaperModelClass.getImg2Uhd();
                if (doubleWallpaperModelClass.getImg2Uhd().startsWith("http")) {
                    secondImageUrl = doubleWallpaperModelClass.getImg2Uhd();
                    secondImageName = secondImageUrl.substring(secondImageUrl.lastIndexOf("/") + 1);
                }

                StringBuilder stringBuilder = new StringBuilder();
                File cachePath = new File(AppUtils.getCacheDirectory(), "Double");
                if (!cachePath.exists()) {
                    cachePath.mkdirs();
                }
                stringBuilder.append(cachePath.getAbsolutePath()).append("/").append(secondImageName);
                secondImagePath = cachePath.getAbsolutePath() + "/" + secondImageName;
                // Once both files are cached, the wallpaper is applied without any download.
                if (new File(secondImagePath).exists()) {
                    showProgressAndApply();
                } else {
                    downloadFile(secondImagePath, secondImageUrl);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            currentImageIndex = 0;
            if (homeActivity != null) {
                homeActivity.dismissProgress();
            }
        }
    }

    /**
     * Swaps the activity's progress for a dialog of its own. Returns at once if the fragment no
     * longer holds its activity.
     */
    public final void showProgressAndApply() {
        if (homeActivity == null) {
            return;
        }
        homeActivity.dismissProgress();
        ProgressDialog progressDialog = new ProgressDialog(homeActivity);
        try {
            // The first show creates the dialog. A content view set before that would be replaced
            // during creation. BadTokenException ends the method when the window can no longer be
            // shown.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            currentImageIndex = 0;
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // getRealMetrics gives the full display size, including system bars. Example: 1080x2400
        // sizes the dialog at 540x480.
        int screenWidth = (int) (metrics.widthPixels);
        int screenHeight = (int) (metrics.heightPixels);
        progressDialog.getWindow().setLayout((int) (screenWidth * 0.5), (int) (screenHeight * 0.2));
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.set_background);
        progressDialog.setCancelable(false);
        // The content view is set after the first show and shown again, so the message layout
        // replaces the default one.
        progressDialog.setContentView(R.layout.progress_dialog);
        TextView txt_msg = (TextView) progressDialog.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.VISIBLE);
        progressDialog.show();
        // Reset before the thread starts, so the next pair begins at the first image.
        currentImageIndex = 0;
        new WallpaperSetThread(this, screenWidth, screenHeight, progressDialog).start();
    }

    /**
     * Index -1 only shows a toast. Users who are neither premium nor unlocked go to the offer
     * page. Theme mode 1 uses the custom dialog style, and mode 0 or any other value uses the
     * light Material alert.
     */
    public final void showSetDialog(int index) {
        if (index == -1) {
            Toast.makeText(getActivity(), R.string.select_wall, Toast.LENGTH_SHORT).show();
            return;
        }
        preferences = AppPreferences.getInstance(getContext());
        if (!PremiumUtils.isUserPremium() && !preferences.isUnlocked()) {
            PremiumUtils.startOfferPage(getActivity());
            return;
        }
        AlertDialog.Builder builder;
        if (preferences.getThemeMode() == 0) {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else if (preferences.getThemeMode() == 1) {
            builder = new AlertDialog.Builder(getContext(), R.style.CustomAlertDialog);
        } else {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        builder.setTitle(getResources().getString(R.string.set_wall));
        builder.setMessage(getResources().getString(R.string.set_double));
        // The Yes button listener keeps the chosen index. The No button only dismisses the dialog.
        DoubleWallpaperSetListener listener = new DoubleWallpaperSetListener(this, index);
        builder.setPositiveButton(getResources().getString(R.string.yes), listener);
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogDismissListener(0));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

/*
 * Drives the live video screen against StubServer through the same path a user takes: the home
 * screen's live tab, a tapped grid item, then the LiveWallActivity that tap started. The tests
 * cover the download and preview, a favourite reaching the server, and setting through the picker.
 * They also check that the server config chooses between the two video services, and that each
 * engine plays only while shown and picks up a newly saved video. Deletion on the server and the
 * retry limit on a failed download are covered too. One home activity per test is kept in a field
 * so a second item can be opened from the same grid. Engines bound through attach are destroyed in
 * tearDown before the server stops.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.service.wallpaper.IWallpaperEngine;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.home.WallpaperGridViewHolder;
import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Engines.LiveWall.ExoVideoWallService;
import hd.wallpaper.live.parallax.Engines.LiveWall.VideoWallpaperService;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;
import livewall.ExoVideoWallpaperEngine;
import prefs.AppPreferences;
import server.StubServer;
import storage.HistoryStore;
import wallpaper.video.VideoWallpaperEngine;

/**
 * The live video job: a live grid item opens LiveWallActivity, which downloads the video from stubs/server
 * and previews it; set goes through the live-wallpaper picker to ExoVideoWallService (the server's is_live_exoplayer
 * "1") or VideoWallpaperService, whose engine the test binds as the system does.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallActivityTest {

    private StubServer server;
    /**
     * Null at the start of each test (JUnit makes a new instance per test). It is filled by the
     * first openFromLiveTab call and reused by later calls.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        // playbackActive is static and may still be true from an earlier test's engine, which
        // would make set ask for confirmation instead of opening the picker.
        ExoVideoWallService.playbackActive = false;
        server = AppRun.startServer();
        // No codec here: the MediaPlayer stand-in plays any source for 1.5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    @After
    public void tearDown() throws Exception {
        // Destroys every engine attach bound, so no player from this test keeps running into the
        // next.
        ParallaxActivityTest.detachEngines();
        server.stop();
    }

    /** Home's live tab, the item at position tapped: the LiveWallActivity the grid starts. */
    private LiveWallActivity openFromLiveTab(int position) throws Exception {
        // The home screen is launched and switched to the live tab only once; later calls just tap
        // another position in the same grid.
        if (home == null) {
            home = AppStartTest.launchHome();
            home.findViewById(R.id.liveid).performClick();
        }
        // The grid is filled from the server, so up to 15 s is allowed for the fragment and the
        // row at this position to exist.
        assertTrue("the live tab shows the server's list", ParallaxActivityTest.until(() -> home.liveFragment != null
                && home.liveFragment.recyclerView.findViewHolderForAdapterPosition(position) != null, 15000));
        RecyclerView grid = home.liveFragment.recyclerView;
        ((WallpaperGridViewHolder) grid.findViewHolderForAdapterPosition(position)).cardView.performClick();
        // Finds the intent the tap started for LiveWallActivity within 10 s, and opens the
        // activity from that intent so it gets the tapped item's extras.
        Intent intent = AppStartTest.started(home, LiveWallActivity.class, 10000);
        assertNotNull("the live item opened its screen", intent);
        return AppStartTest.open(LiveWallActivity.class, intent);
    }

    /** The set button, and the picker's OK. */
    private static Intent setThroughPicker(LiveWallActivity activity) throws Exception {
        // The set button starts the system picker; receiveResult then delivers RESULT_OK to the
        // activity as if the user had confirmed there.
        activity.findViewById(R.id.img_setLL).performClick();
        Intent picker = AppRun.nextStarted(activity, 1000);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        AppRun.play(100);
        return picker;
    }

    private static String service(Intent picker) {
        // The picker intent names the wallpaper service the activity chose, which shows which
        // engine the server config selected.
        return ((ComponentName) picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName();
    }

    @Test
    public void liveItemDownloadsItsVideoAndPlaysThePreview() throws Exception {
        LiveWallActivity activity = openFromLiveTab(0);
        // videoReady becomes true only when the whole file has been downloaded.
        assertTrue("the video was downloaded", ParallaxActivityTest.until(() -> activity.videoReady, 20000));
        Wallpaper wallpaper = activity.wallpaper;
        // Downloads are named by image id with an .mp4 suffix inside the app's videos directory.
        File video = new File(AppUtils.getVideosDirectory(), wallpaper.getImgId() + ".mp4");
        assertEquals(video.getPath(), activity.videoPath);
        // The video URL is the server's base URL, a slash, then a path under its www folder.
        // Skipping base length plus one drops both, so base + "/walls/live/video/x.mp4" gives
        // "walls/live/video/x.mp4".
        String served = wallpaper.getVideoPath().substring(server.baseUrl().length() + 1);
        // Byte-for-byte equality with the served file shows the whole video was saved.
        assertArrayEquals(Files.readAllBytes(new File(server.dataDir(), "www/" + served).toPath()),
                Files.readAllBytes(video.toPath()));
        // The preview plays that file; the options replace the progress panel.
        ShadowVideoView preview = Shadows.shadowOf(activity.videoView);
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        assertEquals(video.getPath(), preview.getVideoURIString());
        assertEquals(ShadowVideoView.START, preview.getCurrentVideoState());
        // The preview path is also stored in preferences.
        assertEquals(video.getPath(), AppPreferences.getInstance(activity).getPreviewVideoPath());
        // The progress panel fades out, so its GONE state is polled for up to 3 s rather than
        // checked at once.
        assertTrue(ParallaxActivityTest.until(() -> activity.findViewById(R.id.rl_progress).getVisibility() == View.GONE, 3000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_option).getVisibility());

        // Liked: the server keeps it among the user's favourites.
        activity.findViewById(R.id.img_favoriteLL).performClick();
        // The favourite reaches the server asynchronously, so favorites.json is polled until it
        // holds the image id in quotes.
        assertTrue(ParallaxActivityTest.until(() -> ParallaxActivityTest.read(new File(server.dataDir(), "favorites.json"))
                .contains("\"" + wallpaper.getImgId() + "\""), 10000));
    }

    @Test
    public void setThenTheExoEngineTakesTheSavedVideoAndPlaysWhileShown() throws Exception {
        LiveWallActivity activity = openFromLiveTab(0);
        assertTrue(ParallaxActivityTest.until(() -> activity.videoReady, 20000));
        Intent picker = setThroughPicker(activity);
        // With the stock config the server's is_live_exoplayer is "1", so the picker names
        // ExoVideoWallService.
        assertEquals(ExoVideoWallService.class.getName(), service(picker));
        AppPreferences prefs = AppPreferences.getInstance(activity);
        // The chosen video's path is saved for the service to read.
        assertEquals(activity.videoPath, prefs.getVideoPath());
        assertEquals(activity.getString(R.string.live_wall_success), ShadowToast.getTextOfLatestToast());
        // The newest history row is this wallpaper, stored with type "1".
        Wallpaper row = new HistoryStore(activity).getHistory().get(0);
        assertEquals(activity.wallpaper.getImgId(), row.getImgId());
        assertEquals("1", row.getType());

        // The service is created only after the path was saved, so its engine starts on that
        // video.
        ExoVideoWallService service = Robolectric.setupService(ExoVideoWallService.class);
        IWallpaperEngine wrapper = ParallaxActivityTest.attach(service);
        // mEngine is the wrapper's private field holding the app's own engine object.
        ExoVideoWallpaperEngine engine = ReflectionHelpers.getField(wrapper, "mEngine");
        assertEquals(activity.videoPath, engine.playingPath);
        assertTrue(engine.player.getPlayWhenReady());
        assertTrue(ExoVideoWallService.playbackActive);
        // Hiding the wallpaper pauses the player without releasing it.
        wrapper.setVisibility(false);
        AppRun.play(100);
        assertFalse(engine.player.getPlayWhenReady());

        // Another video set while this one is active: a confirm instead of the picker, and the engine takes it
        // when the wallpaper is shown again.
        activity.finish();
        LiveWallActivity other = openFromLiveTab(1);
        assertTrue(ParallaxActivityTest.until(() -> other.videoReady, 20000));
        // With this screen's video wallpaper counted as active, set shows a confirm instead of
        // starting the picker.
        other.findViewById(R.id.img_setLL).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(other.getString(R.string.sure_to_change_live), String.valueOf(Shadows.shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.play(100);
        // Yes saves the new path at once, while the hidden engine still holds the old one.
        assertEquals(other.videoPath, prefs.getVideoPath());
        wrapper.setVisibility(true);
        AppRun.play(100);
        // Becoming visible makes the engine switch to the newly saved path and resume.
        assertEquals(other.videoPath, engine.playingPath);
        assertTrue(engine.player.getPlayWhenReady());

        // Another wallpaper chosen: the engine goes, and the screen no longer counts this one as active.
        ParallaxActivityTest.detachEngines();
        // Destroy releases the player, leaving the field null, and clears the static flag.
        assertNull(engine.player);
        assertFalse(ExoVideoWallService.playbackActive);
    }

    @Test
    public void withoutExoPlayerTheMediaPlayerEngineTakesTheSavedVideo() throws Exception {
        // Rewrites the server's config before the home screen loads it. String.replace needs the
        // exact spacing shown, and would leave the file unchanged otherwise.
        File config = new File(server.dataDir(), "config.json");
        Files.writeString(config.toPath(), Files.readString(config.toPath())
                .replace("\"is_live_exoplayer\": \"1\"", "\"is_live_exoplayer\": \"0\""));
        LiveWallActivity activity = openFromLiveTab(0);
        assertTrue(ParallaxActivityTest.until(() -> activity.videoReady, 20000));
        assertEquals(VideoWallpaperService.class.getName(), service(setThroughPicker(activity)));

        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        IWallpaperEngine wrapper = ParallaxActivityTest.attach(service);
        VideoWallpaperEngine engine = ReflectionHelpers.getField(wrapper, "mEngine");
        // This service keeps the path it read on start in its own field.
        assertEquals(activity.videoPath, service.videoPath);
        assertTrue(engine.mediaPlayer.isPlaying());
        // The MediaPlayer loops, so the 1.5 s clip keeps playing.
        assertTrue(engine.mediaPlayer.isLooping());
        wrapper.setVisibility(false);
        AppRun.play(100);
        // Hidden: playback stops.
        assertFalse(engine.mediaPlayer.isPlaying());
        // Shown again: a new player, on the path saved now.
        wrapper.setVisibility(true);
        AppRun.play(100);
        assertTrue(engine.mediaPlayer.isPlaying());
    }

    @Test
    public void deleteRemovesTheVideoFromTheServer() throws Exception {
        LiveWallActivity activity = openFromLiveTab(0);
        assertTrue(ParallaxActivityTest.until(() -> activity.videoReady, 20000));
        String id = activity.wallpaper.getImgId();
        // The delete button shows until the progress panel has faded out.
        View delete = activity.findViewById(R.id.fab_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete request completes asynchronously, so isFinishing is polled.
        assertTrue(ParallaxActivityTest.until(activity::isFinishing, 10000));
        String data = ParallaxActivityTest.read(new File(server.dataDir(), "wallpapers.json"));
        // This item's record is gone while other live records remain, so only the one wallpaper
        // was removed.
        assertFalse(data.contains("\"img_id\": \"" + id + "\""));
        assertTrue(data.contains("\"kind\": \"live\""));
    }

    @Test
    public void failedDownloadIsCancelledAfterTwoRetries() throws Exception {
        // Deleting every served clip makes each download attempt fail; assertTrue makes sure the
        // files were really removed.
        for (File clip : new File(server.dataDir(), "www/walls/live/video").listFiles()) {
            assertTrue(clip.delete());
        }
        LiveWallActivity activity = openFromLiveTab(0);
        String unable = activity.getString(R.string.download_unable);
        // The unable toast appears only once the retries are used up.
        assertTrue(ParallaxActivityTest.until(() -> unable.equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(LiveWallActivity.MAX_DOWNLOAD_RETRIES, activity.downloadRetries);
        assertTrue(activity.downloadRequest.isCancelled());
        // No partial file is left at the target path.
        assertFalse(new File(activity.videoPath).exists());
        assertFalse(activity.videoReady);
        // A further second of looper time brings no extra retry: the count stays at the limit.
        AppRun.play(1000);
        assertEquals(LiveWallActivity.MAX_DOWNLOAD_RETRIES, activity.downloadRetries);
    }
}

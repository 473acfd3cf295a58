/*
 * Tests the rate-us bottom sheet from home's drawer. openSheet clicks the entry and waits for the
 * fragment by tag. answer sets the stars, presses the positive button and returns the next started
 * activity, and storedAnswer reads the saved rating back. Four stars must open the store and store
 * a positive rating. Three must open a mail intent, store a negative one and stop the sheet from
 * opening again.
 */
package com.zendavia.jedy_core_sdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import com.zendavia.jedy_core_sdk.data.models.RatingResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.ads.FreshProcess;
import app.obvato.coroutine.SettingsRepository;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.StubServer;

/** The home drawer's "rate us": the star sheet (the configured mode 2), its answer stored. */
@RunWith(RobolectricTestRunner.class)
public class RateUsBottomSheetDialogFragmentTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        home = FreshProcess.home().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Dialog openSheet() throws Exception {
        home.findViewById(R.id.rateusid).performClick();
        String tag = RateUsBottomSheetDialogFragment.Companion.getTAG();
        FreshProcess.pumpUntil(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null, 3000);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        // Gives null instead of failing when no fragment appeared within three seconds; the second
        // test relies on that to show the sheet stays closed.
        return sheet == null ? null : sheet.getDialog();
    }

    private Intent answer(float stars) throws Exception {
        Dialog sheet = openSheet();
        ((RatingBar) sheet.findViewById(R.id.rating_bar)).setRating(stars);
        sheet.findViewById(R.id.positive_button).performClick();
        AppRun.pump(500);
        // The pump lets the click's work run first; the result is null when nothing was started.
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    private RatingResult storedAnswer() throws InterruptedException {
        // runBlocking runs the suspend getter as its block, with the lambda handing it the block's
        // continuation, and waits on this thread for the value.
        return (RatingResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> SettingsRepository.getInstance().getUserRating(done));
    }

    @Test
    public void fourStarsOrMoreOpenTheStore() throws Exception {
        Intent store = answer(4f);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertEquals(RatingResult.POSITIVE, storedAnswer());
    }

    /** Fewer stars write to support; once answered, "rate us" asks no more. */
    @Test
    public void fewerStarsOpenMailAndAreNotAskedAgain() throws Exception {
        Intent mail = answer(3f);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@wallpapers.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(RatingResult.NEGATIVE, storedAnswer());
        // This clicks rate-us again and gets null once the three-second wait finds no fragment.
        assertNull(openSheet());
    }
}

/*
 * Covers the back press on a fresh home screen. The exit dialog fragment must appear under its tag
 * within five seconds while home is not yet finishing. Its ad view must then gain a native
 * template with an ad bound, and the exit button must finish home.
 */
package com.zendavia.jedy_core_sdk.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;
import com.zendavia.jedy_core_sdk.providers.ads.ui.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.FreshProcess;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.R;
import server.StubServer;

/** Back on the home screen: the exit dialog (mode BANNER) with its native ad, whose button leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogFragmentTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Depth-first search that returns the first view of the given type in child order, the root
     * itself included. It gives null when nothing matches or when the root is not a group.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void backShowsTheExitDialogWhoseExitFinishes() throws Exception {
        HomeActivity home = FreshProcess.home().get();
        home.onBackPressed();
        String tag = ExitDialogFragment.Companion.getTAG();
        FreshProcess.pumpUntil(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null, 5000);
        assertFalse(home.isFinishing());
        Dialog dialog = ((ExitDialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        AdView adView = find(dialog.getWindow().getDecorView(), AdView.class);
        // The template may not be inside the ad view yet, so each poll runs a new search from the
        // ad view rather than keeping an earlier result.
        FreshProcess.pumpUntil(() -> find(adView, TemplateView.class) != null, 5000);
        assertNotNull(find(adView, TemplateView.class).getNativeAd());
        dialog.findViewById(R.id.exit_button).performClick();
        assertTrue(home.isFinishing());
    }
}

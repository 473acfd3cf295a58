/*
 * Runs the intro tour: a background video from a raw resource, a ViewPager of intro pictures with
 * depth transitions, a row of page dots, and heading and paragraph text shown beside them. The
 * headings, the paragraphs and the pictures each get a fifth entry when
 * loadExtra().isChargingEnable() returns true at that list's check. Page changes, button clicks
 * and text fades are handled by separate listener objects that are built with this activity. The
 * video follows the pause and resume lifecycle, and onDestroy stops playback and drops the views
 * and lists.
 */
package hd.wallpaper.live.parallax.Activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;

import prefs.AppPreferences;
import app.tasks.BackgroundTask;
import app.listeners2.PlayerPreparedListener;
import app.listeners2.TextSwitchAnimatorListener;
import app.listeners2.ThemedActivity;
import app.listeners2.TourismClickListener;
import app.listeners2.TourismPageChangeListener;
import app.listeners2.TutorialPagerAdapter;
import app.ui.util.DepthPageTransformer;

public class AppTourismActivity extends ThemedActivity {
    public static final int START_INDEX = 0;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    /**
     * Picture resources, one per tour page; their count also sets how many dots updateDots draws.
     */
    public int[] imageIds;
    public Button skip;
    public Button next;
    public VideoView videoView;
    public LinearLayout textLayout;
    public TextView headingsTV;
    public TextView textTV;
    public ArrayList<String> headings = new ArrayList<>();
    public ArrayList<String> paragraphs = new ArrayList<>();
    // The names the tour's listeners use: the same lists and views as above.
    public ArrayList<String> descriptions = paragraphs;
    public TextView headingView;
    public TextView textView;
    public Button nextButton;
    public Button skipButton;
    /**
     * Built with the activity as a field initializer, before onCreate runs; onCreate registers it
     * on the pager.
     */
    public final TourismPageChangeListener mPageChangeListener = new TourismPageChangeListener(this);

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        setResult(0, new Intent());
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.viewPager = null;
        this.dotsLayout = null;
        this.imageIds = null;
        this.skip = null;
        this.next = null;
        // stopPlayback sits in its own try, so a failure there still lets the remaining references
        // be cleared.
        try {
            VideoView videoView2 = this.videoView;
            if (videoView2 != null) {
                videoView2.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.videoView = null;
        this.headingsTV = null;
        this.textTV = null;
        // Clearing before dropping also empties descriptions, because it refers to the same list
        // object as paragraphs and keeps that reference.
        ArrayList<String> arrayList = this.headings;
        if (arrayList != null) {
            arrayList.clear();
        }
        ArrayList<String> arrayList2 = this.paragraphs;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
        this.headings = null;
        this.paragraphs = null;
        this.textView = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with onResume, which calls start() again, so playback stops whenever the screen
        // leaves the foreground.
        VideoView videoView2 = this.videoView;
        if (videoView2 != null) {
            videoView2.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        VideoView videoView2 = this.videoView;
        if (videoView2 != null) {
            videoView2.start();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on gaining focus, so the value set here replaces the one applied in onCreate
        // each time the window comes back into focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(4098);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tour);
        this.headingsTV = (TextView) findViewById(R.id.txt1);
        this.textTV = (TextView) findViewById(R.id.txt2);
        this.textLayout = (LinearLayout) findViewById(R.id.text_layout);
        // These point at the same two TextViews found just above.
        this.headingView = this.headingsTV;
        this.textView = this.textTV;
        this.headings.add(getString(R.string.app_name));
        this.headings.add(getString(R.string.intro_head2));
        this.headings.add(getString(R.string.intro_head3));
        this.headings.add(getString(R.string.intro_head4));
        // loadExtra() is called anew at each of the three checks; a true result adds the fifth
        // heading here, the fifth paragraph below and the fifth picture further down, so text,
        // pages and dots line up.
        if (MyWallsApplication.instance.loadExtra().isChargingEnable()) {
            this.headings.add(getString(R.string.intro_head5));
        }
        this.paragraphs.add(getString(R.string.intro_text1));
        this.paragraphs.add(getString(R.string.intro_text2));
        this.paragraphs.add(getString(R.string.intro_text3));
        this.paragraphs.add(getString(R.string.intro_text4));
        if (MyWallsApplication.instance.loadExtra().isChargingEnable()) {
            this.paragraphs.add(getString(R.string.intro_text5));
        }
        getWindow().getDecorView().setSystemUiVisibility(5894);
        this.videoView = (VideoView) findViewById(R.id.videoView);
        // The URI is built from the package name and a raw resource id, so the video comes from
        // the app's own bundled resources.
        this.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_video1));
        this.videoView.start();
        this.videoView.setOnPreparedListener(new PlayerPreparedListener(0));
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The true argument makes the pager draw pages from last to first, so each page is drawn
        // above the one after it while DepthPageTransformer moves them.
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        this.dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        this.skip = (Button) findViewById(R.id.btn_skip);
        this.next = (Button) findViewById(R.id.btn_next);
        this.skipButton = this.skip;
        this.nextButton = this.next;
        if (MyWallsApplication.instance.loadExtra().isChargingEnable()) {
            this.imageIds = new int[]{R.mipmap.pic_4k, R.mipmap.pic_parallax, R.mipmap.pic_live, R.mipmap.pic_double, R.mipmap.intro_charging};
        } else {
            this.imageIds = new int[]{R.mipmap.pic_4k, R.mipmap.pic_parallax, R.mipmap.pic_live, R.mipmap.pic_double};
        }
        // Needs both imageIds and dotsLayout, so it has to follow their setup; the first dot
        // starts highlighted.
        updateDots(0);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        this.viewPager.setAdapter(new TutorialPagerAdapter(this, 0));
        this.viewPager.addOnPageChangeListener(this.mPageChangeListener);
        // One listener class serves both buttons; the integer argument tells them apart.
        this.skip.setOnClickListener(new TourismClickListener(this, 0));
        this.next.setOnClickListener(new TourismClickListener(this, 1));
        // Posting to a Handler made here runs the BackgroundTask on this thread's looper after
        // onCreate returns, not inside it.
        new Handler().post(new BackgroundTask(this, 22));
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.AdContainer1);
        boolean showBanner;
        // A failure while reading the banner setting counts as no banner, so the container is
        // hidden.
        try {
            showBanner = MyWallsApplication.instance.loadExtra().isBannerIntro();
        } catch (Exception e) {
            e.printStackTrace();
            showBanner = false;
        }
        if (showBanner) {
            showBannerAd(adContainer);
        } else if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the dot row on each call: every old view is removed, one white bullet is added per
     * picture, then the dot at position is recolored by theme type. Theme types other than 0 and 1
     * leave every dot white. position must be below imageIds.length or reading dots[position]
     * throws. Example: with five pictures and position 2, five dots are drawn and the third one
     * takes the accent color.
     */
    public final void updateDots(int position) {
        int length = this.imageIds.length;
        TextView[] dots = new TextView[length];
        this.dotsLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35.0f);
            dots[i].setTextColor(getResources().getColor(R.color.white));
            this.dotsLayout.addView(dots[i]);
        }
        AppPreferences prefs = AppPreferences.getInstance(this);
        // Guards reading dots[position] when there are no pictures.
        if (length > 0) {
            // highlight the current page's dot in the theme's accent color
            if (prefs.getThemeType() == 0) {
                dots[position].setTextColor(getResources().getColor(R.color.selection_color));
            } else if (prefs.getThemeType() == 1) {
                dots[position].setTextColor(getResources().getColor(R.color.yellow));
            }
        }
    }

    /**
     * Animates alpha from 1 to 0 over 200 ms whatever the view's current alpha is, and attaches a
     * TextSwitchAnimatorListener built with the current page index, which receives the animation's
     * events.
     */
    public final void fadeOut(int current, View view) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        fadeOut.setDuration(200);
        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.play(fadeOut);
        mAnimationSet.addListener(new TextSwitchAnimatorListener(this, current, 0));
        mAnimationSet.start();
    }

    /**
     * The reverse of fadeOut: despite the local name fadeOut, this animator takes alpha from 0 to
     * 1 over 200 ms, with a listener from the animation package that is not tied to a page index.
     */
    public void setAlphaAnimation2(View view) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        fadeOut.setDuration(200);
        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.play(fadeOut);
        mAnimationSet.addListener(new animation.AnimatorListener(1));
        mAnimationSet.start();
    }
}

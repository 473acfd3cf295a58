/*
 * Runs a five-slide tutorial. A ViewPager with a depth transformer shows the slide images through
 * TutorialPagerAdapter kind 1; a heading and body outside the pager show the current slide's text,
 * and a row of dots marks its position. The skip and next buttons both go through
 * TutorialNavListener (kinds 0 and 1), and page changes go to WatchTutorialPageListener.
 * animateOut fades a view out and hands the new position to TextSwitchAnimatorListener;
 * setAlphaAnimation2 fades a view back in. Both fades take 200 ms. titles, bodies and imageIds
 * line up by slide index.
 */
package hd.wallpaper.live.parallax.Activity;

import animation.AnimatorListener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;

import app.listeners2.TextSwitchAnimatorListener;
import app.listeners2.TutorialPagerAdapter;
import app.listeners2.ThemedActivity;
import app.listeners2.TutorialNavListener;
import app.listeners2.WatchTutorialPageListener;

import app.ui.util.DepthPageTransformer;

import prefs.AppPreferences;

public class WatchTutorialActivity extends ThemedActivity {

	public RelativeLayout skipButton;
	public RelativeLayout btn_next;
	public ViewPager viewPager;

	public TextView headingTV;
	public TextView bodyTV;

	// On-screen slide content: parallel titles/bodies and the image per slide
	public ArrayList titles = new ArrayList();
	public ArrayList bodies = new ArrayList();
	/**
	 * Its length sets the dot count in setupDots; titles and bodies hold one entry per image.
	 */
	public int[] imageIds;

	public LinearLayout dotsLayout;
	public LinearLayout text_layout;
	public static final int defaultValue = 0;

	// The same views and titles under the names the tutorial's listeners use (TutorialNavListener,
	// WatchTutorialPageListener, TextSwitchAnimatorListener).
	public TextView headingText;
	public TextView bodyText;
	public LinearLayout textLayout;
	/**
	 * Points to the same list object as titles, so clearing titles in onDestroy also empties
	 * headings.
	 */
	public ArrayList headings;

	@Override
	public final void onCreate(Bundle instance) {
		super.onCreate(instance);

		applyTheme();
		setContentView(R.layout.activity_watch_tutorial);

		headingTV = (TextView) findViewById(R.id.txt1);
		bodyTV = (TextView) findViewById(R.id.txt2);
		text_layout = (LinearLayout) findViewById(R.id.text_layout);
		headingText = headingTV;
		bodyText = bodyTV;
		textLayout = text_layout;
		headings = titles;

		AppPreferences prefs = AppPreferences.getInstance(WatchTutorialActivity.this);

		titles.add(getString(R.string.head1));
		titles.add(getString(R.string.head2));
		titles.add(getString(R.string.head3));
		titles.add(getString(R.string.head4));
		titles.add(getString(R.string.head5));

		bodies.add(getString(R.string.text1));
		bodies.add(getString(R.string.text2));
		bodies.add(getString(R.string.text3));
		bodies.add(getString(R.string.text4));
		bodies.add(getString(R.string.text5));

		viewPager = (ViewPager) findViewById(R.id.tView_pager);
		viewPager.setPageTransformer(true, new DepthPageTransformer());
		dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
		skipButton = (RelativeLayout) findViewById(R.id.tBtn_skip);
		btn_next = (RelativeLayout) findViewById(R.id.tBtn_next);

		// Five images, matching the five titles and five bodies added above.
		imageIds = new int[]{R.mipmap.help1, R.mipmap.help4, R.mipmap.help3, R.mipmap.help2, R.mipmap.intro_charging};

		// Theme mode 0 gets dark text and the light button background, and mode 1 gets white text
		// and the other background; any other mode keeps the layout's defaults.
		if (prefs.getThemeMode() == 0) {
			headingTV.setTextColor(getResources().getColor(R.color.main_text_color));
			bodyTV.setTextColor(getResources().getColor(R.color.main_text_color));
			btn_next.setBackgroundResource(R.drawable.round_corner_chargingshow_light);
		} else if (prefs.getThemeMode() == 1) {
			headingTV.setTextColor(getResources().getColor(R.color.white));
			bodyTV.setTextColor(getResources().getColor(R.color.white));
			btn_next.setBackgroundResource(R.drawable.round_corner_chargingshow);
		}

		try {
			// The first slide's text is set here because no page change happens for it.
			headingTV.setText(titles.get(0).toString());
			bodyTV.setText(bodies.get(0).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Highlights dot 0 for the first slide.
		setupDots(0);
		final TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, 1);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		skipButton.setOnClickListener(new TutorialNavListener(this, 0));
		btn_next.setOnClickListener(new TutorialNavListener(this, 1));
	}

	public void setAlphaAnimation2(final View view) {
		// Fades the view from transparent to opaque in 200 ms; the set's events go to
		// AnimatorListener kind 5.
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
		fadeIn.setDuration(200);
		final AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.play(fadeIn);
		mAnimationSet.addListener(new AnimatorListener(5));
		mAnimationSet.start();
	}

	/**
	 * Field initialisers run before onCreate, so this listener already exists when onCreate adds
	 * it to the pager.
	 */
	public final WatchTutorialPageListener pageChangeListener = new WatchTutorialPageListener(this);

	public final void setupDots(int pos) {

		// The dot row is rebuilt on every call, one dot per image, so pos must lie between 0 and
		// imageIds.length - 1.
		TextView[] dots = new TextView[imageIds.length];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 0, 5, 0);

		dotsLayout.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new TextView(this);
			// Each dot is one HTML-entity character, grey and size 30, with 5-pixel side margins.
			dots[i].setText(Html.fromHtml("&#8226;"));
			dots[i].setTextSize(30);
			dots[i].setLayoutParams(params);
			dots[i].setTextColor(getResources().getColor(R.color.grey_400));
			dotsLayout.addView(dots[i]);
		}

		AppPreferences prefs = AppPreferences.getInstance(this);
		if (dots.length > 0) {
			// In mode 0 or 1 the current dot grows to size 35 in the selection colour (both modes
			// use the same values); in any other mode every dot stays plain.
			if (prefs.getThemeMode() == 0) {
				dots[pos].setTextSize(35);
				dots[pos].setTextColor(getResources().getColor(R.color.selection_color));
			} else if (prefs.getThemeMode() == 1) {
				dots[pos].setTextSize(35);
				dots[pos].setTextColor(getResources().getColor(R.color.selection_color));
			}
		}
	}

	public final void animateOut(final int newPosition, View view) {
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
		fadeOut.setDuration(200);
		final AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.play(fadeOut);
		// The new slide position goes with TextSwitchAnimatorListener kind 1, which receives this
		// set's events.
		mAnimationSet.addListener(new TextSwitchAnimatorListener(this, newPosition, 1));
		mAnimationSet.start();
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		viewPager = null;
		dotsLayout = null;
		imageIds = null;
		skipButton = null;
		btn_next = null;
		headingTV = null;
		bodyTV = null;

		// titles is also the headings list, so this empties both.
		if (titles != null) {
			titles.clear();
		}
		if (bodies != null) {
			bodies.clear();
		}
		titles = null;
		bodies = null;

		text_layout = null;
	}
}

/*
 * Shows the theme screen: a header, a tabbed pager with three pages titled light, dark and system
 * default, and an interstitial requested on open. The back image finishes the screen through
 * ClickFinishListener kind 10.
 */
package hd.wallpaper.live.parallax.Activity;

import callbacks.ClickFinishListener;

import app.ads.AdsAnalyticsManager;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;

import app.listeners2.NoOpPageChangeListener;
import app.listeners2.ThemeFragmentPagerAdapter;
import app.listeners2.ThemedActivity;

public class ThemeActivity extends ThemedActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		applyTheme();
		setContentView(R.layout.activity_theme);

		setHeader(getResources().getString(R.string.theme), "", true);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of 3 keeps all three pages alive while the user switches tabs.
		viewPager.setOffscreenPageLimit(3);
		ThemeFragmentPagerAdapter adapter = new ThemeFragmentPagerAdapter(getSupportFragmentManager());
		// The adapter's fragments list receives the three tab titles, in tab order.
		ArrayList titles = adapter.fragments;
		titles.add("Light Theme");
		titles.add("Dark Theme");
		titles.add("System Default");
		viewPager.setAdapter(adapter);
		AdsAnalyticsManager proAdManager = AdsAnalyticsManager.INSTANCE;
		proAdManager.showInterstitial(ThemeActivity.this, false);
		findViewById(R.id.img_back).setOnClickListener(new ClickFinishListener(this, 10));
		((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new NoOpPageChangeListener());
	}
}

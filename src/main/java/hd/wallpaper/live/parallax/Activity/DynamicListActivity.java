/*
 * Shows the wallpapers handed over in the "data_list" intent extra as a vertical list through a
 * DynamicWallpaperAdapter, and reports RESULT_CANCELED when the user backs out.
 */
package hd.wallpaper.live.parallax.Activity;

import app.home.DynamicWallpaperAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.ThemedActivity;

public class DynamicListActivity extends ThemedActivity {

    public RecyclerView recyclerView;
    public List dynamicWalls;

    /**
     * Sets RESULT_CANCELED with an empty intent and finishes the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_dynamic_wall_list);

        setHeader(getResources().getString(R.string.select_wall), "", true);

        dynamicWalls = new ArrayList();
        if (getIntent() != null) {
            // A missing extra yields null here, replacing the empty list, so the adapter setup
            // below is skipped and the list stays blank.
            dynamicWalls = (List) getIntent().getSerializableExtra("data_list");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recView);
        if (dynamicWalls != null) {
            DynamicWallpaperAdapter adapter = new DynamicWallpaperAdapter();
            adapter.context = DynamicListActivity.this;
            adapter.wallpapers = dynamicWalls;
            LinearLayoutManager layoutManager = new LinearLayoutManager(DynamicListActivity.this, LinearLayout.VERTICAL, false);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The view cache is as large as the list, so rows scrolled away are kept instead of
            // recycled; a null item animator turns off change animations.
            recyclerView.setItemViewCacheSize(dynamicWalls.size());
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView = null;
    }
}

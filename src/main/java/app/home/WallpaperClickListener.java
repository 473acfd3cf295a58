/*
 * Handles taps for two adapters, chosen by kind: 0 for a filter thumbnail in FilterAdapter, 1 for
 * a wallpaper in WallpaperAdapter. For a filter it resets the editor's adjustments, starts a
 * WallpaperSaveThread with the chosen filter and moves the highlight. For a wallpaper it opens a
 * viewer chosen by the wallpaper's type, through safeStartActivity, which ignores a null intent.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import app.wallpaper.WallpaperSaveThread;

import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class WallpaperClickListener implements View.OnClickListener {
    /**
     * Position of the tapped item in its adapter.
     */
    public final int index;
    /**
     * A Wallpaper for kind 1 and a ThumbnailItem for kind 0; onClick casts it according to kind.
     */
    public final Object payload;
    public final int kind;
    public final RecyclerView.Adapter owner;

    public WallpaperClickListener(WallpaperAdapter owner, int index, Wallpaper wallpaper) {
        super();
        this.kind = 1;
        this.owner = owner;
        this.index = index;
        this.payload = wallpaper;
    }

    public WallpaperClickListener(FilterAdapter adapter, ThumbnailItem filterThumbnail, int position) {
        super();
        this.kind = 0;
        this.owner = adapter;
        this.payload = filterThumbnail;
        this.index = position;
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent, produced for an unknown wallpaper type, starts nothing.
        if(intent == null) {
            return;
        }

        context.startActivity(intent);
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        Intent intent;
        switch(this.kind) {
            case 0: {
                FilterAdapter filterAdapter = (FilterAdapter)this.owner;
                EditWallpaperActivity host = filterAdapter.host;
                Filter filterWrapper = ((ThumbnailItem)this.payload).filter;
                EditWallpaperActivity adapter = (EditWallpaperActivity)host;
                // Shows the progress overlay while the filter runs on the background thread.
                adapter.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                // Puts brightness, saturation and contrast back to fixed starting values (0, 1 and
                // 1) and sets their seek bars to 100, 0 and 10, so the new filter does not inherit
                // earlier adjustments.
                adapter.brightnessValue = 0;
                adapter.saturationValue = 1f;
                adapter.contrastValue = 1f;
                adapter.brightnessSeekBar.setProgress(100);
                adapter.contrastSeekBar.setProgress(0);
                adapter.saturationSeekBar.setProgress(10);
                new WallpaperSaveThread(2, adapter, filterWrapper).start();
                // The selection is recorded after the thread starts; notifyDataSetChanged rebinds
                // every thumbnail so the title colors follow the new index.
                filterAdapter.selectedIndex = this.index;
                filterAdapter.notifyDataSetChanged();
                return;
            }
            // Any kind other than 0 is handled as a wallpaper tap; the constructors set only 0 or
            // 1.
            default: {
                WallpaperAdapter adapter = (WallpaperAdapter)this.owner;
                // The clicked index is stored in layoutMode; the pager's "position" is the
                // wallpaper's index within the list it receives.
                adapter.layoutMode = this.index;
                Wallpaper wallpaper = (Wallpaper)this.payload;
                // Type comparisons ignore case. For type "0", the pager gets a copy of the list
                // without type "1" and "2" entries, which leaves the adapter's own list unchanged.
                if(wallpaper.getType().equalsIgnoreCase("0")) {
                    ArrayList list = new ArrayList(adapter.items);
                    Iterator iterator = list.iterator();
                    while(iterator.hasNext()) {
                        Wallpaper wallpaper1 = (Wallpaper)iterator.next();
                        if(!wallpaper1.getType().equalsIgnoreCase("1") && !wallpaper1.getType().equalsIgnoreCase("2")) {
                            continue;
                        }

                        iterator.remove();
                        iterator.toString();
                    }

                    intent = new Intent(adapter.context, WallpaperViewpagerActivity.class);
                    // The position is looked up in the filtered copy. For example, items [A type
                    // 0, B type 1, C type 0] with C tapped give the list [A, C] and position 1; a
                    // type "0" item is never removed by the filter.
                    intent.putExtra("position", list.indexOf(wallpaper));
                    intent.putExtra("type", 1);
                    intent.putExtra("list", list);
                }
                else if(wallpaper.getType().equalsIgnoreCase("1")) {
                    // The live and parallax viewers get the full, unfiltered list and no position
                    // extra.
                    intent = new Intent(adapter.context, LiveWallActivity.class);
                    intent.putExtra("isCharging", false);
                    intent.putExtra("list", adapter.items);
                }
                else if(wallpaper.getType().equalsIgnoreCase("2")) {
                    intent = new Intent(adapter.context, ParallaxActivity.class);
                    intent.putExtra("list", adapter.items);
                }
                else {
                    // Any other type yields no intent, so the tap does nothing beyond storing
                    // layoutMode.
                    intent = null;
                }

                if(intent != null) {
                    // Every viewer that is started also gets the tapped wallpaper under "post".
                    intent.putExtra("post", wallpaper);
                }
                WallpaperClickListener.safeStartActivity(adapter.context, intent);
            }
        }
    }
}

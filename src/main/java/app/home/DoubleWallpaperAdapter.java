/*
 * Shows rows that each hold two wallpaper thumbnails plus a set button, with a loading row for
 * items whose image id is "-99". Binding a normal row loads both thumbnails through Glide and
 * builds an animation that slides and fades the first image. Only the row at
 * DoubleWallpaperFragment.selectedIndex starts it, and ItemEntranceListener and
 * AnimatorRestartListener then keep it looping. The set button carries its row position as a tag
 * and reports clicks to the shared clickListener.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ClickFinishListener;
import com.bumptech.glide.Glide;
import com.thekhaeng.pushdownanim.PushDownAnim;

import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;
import hd.wallpaper.live.parallax.Model.DoubleWallpaperModelClass;
import hd.wallpaper.live.parallax.R;

import java.util.List;

public final class DoubleWallpaperAdapter extends RecyclerView.Adapter {
    public Context context;
    public List items;
    public ClickFinishListener clickListener;
    public DoubleWallpaperFragment listener;

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemViewType(int position) {
        // A null or empty list gives type 0. Otherwise an item whose image id equals "-99" gets
        // type 1, the loading row, and any other item gets type 0.
        return this.items == null || this.items.size() == 0 ? 0 : ((DoubleWallpaperModelClass)this.items.get(position)).getImgId().equals("-99") ? 1 : 0;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.getItemViewType(position);
        int anim = 1000;
        // The item is read before the type check, so items must be non-null while rows are bound;
        // getItemCount returns 0 for a null list, so RecyclerView asks for no binding then.
        final DoubleWallpaperModelClass doubleWallpaperModelClass = (DoubleWallpaperModelClass)this.items.get(position);
        if(viewType == 0) {
            // The slide distance is the row image height from resources, so the first image moves
            // up by that height while fading from 1 to 0 over 1000 ms.
            float imgHeight = this.context.getResources().getDimension(R.dimen.double_wall_hight);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(((DoubleWallpaperViewHolder)holder).imageContainer1, View.TRANSLATION_Y, new float[]{0f, -imgHeight});
            objectAnimator1.setDuration(anim);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(((DoubleWallpaperViewHolder)holder).imageContainer1, View.ALPHA, new float[]{1f, 0f});
            objectAnimator2.setDuration(anim);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(new Animator[]{objectAnimator1, objectAnimator2});
            // Only the selected row starts its set; every other row has end() called on it
            // instead.
            if(position == DoubleWallpaperFragment.selectedIndex) {
                animatorSet1.start();
            }
            else {
                animatorSet1.end();
            }

            Glide.with(this.context).load(doubleWallpaperModelClass.getImg1Thumb()).listener(new WallpaperImageTarget(this)).into(((DoubleWallpaperViewHolder)holder).image1);
            Glide.with(this.context).load(doubleWallpaperModelClass.getImg2Thumb()).listener(new WallpaperImageTarget(this)).into(((DoubleWallpaperViewHolder)holder).image2);
            // The listener is added after start() or end() has been called, so it hears only later
            // events of the set, such as the end of the running animation on the selected row. The
            // button tag then gets the position as a string, for example "3", so the shared click
            // listener can tell which row was pressed.
            animatorSet1.addListener(new ItemEntranceListener(holder, position));
            ((DoubleWallpaperViewHolder)holder).setButton.setTag("" + position);
            try {
                // Adds a press-and-release scale effect (50 ms down, 125 ms up) and routes the
                // click through it.
                PushDownAnim pressAnimator = PushDownAnim.setPushDownAnimTo(((DoubleWallpaperViewHolder)holder).setButton);
                pressAnimator.setScale(PushDownAnim.DEFAULT_PUSH_SCALE);
                pressAnimator.setDurationPush(50L);
                pressAnimator.setDurationRelease(125L);
                pressAnimator.setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
                pressAnimator.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
                pressAnimator.setOnClickListener(this.clickListener);
            }
            catch(Exception e) {
                e.printStackTrace();
                ((DoubleWallpaperViewHolder)holder).setButton.setOnClickListener(this.clickListener);
            }

            ((DoubleWallpaperViewHolder)holder).premiumBadge.setVisibility(View.GONE);
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // Type 0 inflates the two-image row and fills the holder's fields. Type 1 inflates the
        // loading footer with its progress bar shown. Any other type returns null.
        switch(viewType) {
            case 0: {
                View view = layoutInflater.inflate(R.layout.item_double, parent, false);
                viewHolder = new DoubleWallpaperViewHolder(view);
                ((DoubleWallpaperViewHolder)viewHolder).image1 = view.findViewById(R.id.img_1);
                ((DoubleWallpaperViewHolder)viewHolder).image2 = view.findViewById(R.id.img_2);
                ((DoubleWallpaperViewHolder)viewHolder).imageContainer1 = view.findViewById(R.id.ll_img1);
                RelativeLayout imageContainer2 = view.findViewById(R.id.ll_img2);
                RelativeLayout photosLayout = view.findViewById(R.id.rl_photos);
                ((DoubleWallpaperViewHolder)viewHolder).layout1 = view.findViewById(R.id.z);
                ((DoubleWallpaperViewHolder)viewHolder).setButton = view.findViewById(R.id.img_set);
                ((DoubleWallpaperViewHolder)viewHolder).premiumBadge = view.findViewById(R.id.img_premium);
                break;
            }
            case 1: {
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_bottom, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
                ((ProgressBar)loadingView.findViewById(R.id.whorl2)).setVisibility(View.VISIBLE);
                return viewHolder;
            }
        }

        return viewHolder;
    }
}

package hd.wallpaper.live.parallax.Activity;

import android.view.MotionEvent;
import android.view.View;

import hd.wallpaper.live.parallax.R;

/**
 * Touch listener of ThumbImageDetailActivity's full image: a short tap (under 200 ms between down
 * and up, times kept in the given one-element arrays) shows the header and options when hidden and
 * fades them out when shown. Moves and zooms are left to the image view.
 */
public final class WallpaperRenderer implements View.OnTouchListener {
    public final Object owner;
    public final long[] startClickTime;
    public final long[] endClickTime;

    public WallpaperRenderer(Object owner, long[] startClickTime, long[] endClickTime) {
        this.owner = owner;
        this.startClickTime = startClickTime;
        this.endClickTime = endClickTime;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startClickTime[0] = System.currentTimeMillis();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            endClickTime[0] = System.currentTimeMillis();
            if (endClickTime[0] - startClickTime[0] < 200 && view.getContext() instanceof ThumbImageDetailActivity) {
                ThumbImageDetailActivity activity = (ThumbImageDetailActivity) view.getContext();
                View header = activity.findViewById(R.id.rl_header);
                if (header.getVisibility() == View.VISIBLE) {
                    activity.setFadeInAnimation(header);
                    activity.setFadeInAnimation(activity.findViewById(R.id.ll_user_option));
                } else {
                    header.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.ll_user_option).setVisibility(View.VISIBLE);
                    activity.setAlphaAnimation(header);
                    activity.setAlphaAnimation(activity.findViewById(R.id.ll_user_option));
                }
            }
        }
        return false;
    }
}

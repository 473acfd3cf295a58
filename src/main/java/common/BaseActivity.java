package common;

import android.view.View;
import android.widget.TextView;

import app.listeners2.ThemedActivity;

import hd.wallpaper.live.parallax.R;

/**
 * Base of ThumbImageDetailActivity: the shared progress dialog, here always with its download part
 * (pie and percent text) shown, and {@link #hideProgressDialog()} to close it.
 */
public abstract class BaseActivity extends ThemedActivity {
    public TextView progressPercentText;

    @Override
    public void showProgressDialog(String message) {
        super.showProgressDialog(message);
        try {
            progressDialog.findViewById(R.id.rl_download).setVisibility(View.VISIBLE);
            pieProgress = progressDialog.findViewById(R.id.pieProgress1);
            progressPercentText = progressDialog.findViewById(R.id.tv);
            progressText = progressPercentText;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideProgressDialog() {
        dismissProgress();
    }
}

package ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The offer page's close button: the same as Back.
 */
public final class BackClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    public BackClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

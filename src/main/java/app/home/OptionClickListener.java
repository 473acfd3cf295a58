/*
 * Handles taps for two adapters, chosen by type. Type 0 selects a language row in a
 * LanguageAdapter. Any other type shows a yes/no dialog titled with the remove_wall string for a
 * WallpaperAdapter. The adapter is cast to the class the type implies; in the default branch a
 * wrong adapter throws ClassCastException, while in type 0 it is caught.
 */
package app.home;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners2.DialogActionListener;
import prefs.AppPreferences;
import app.ui.listeners.DialogDismissListener;
import hd.wallpaper.live.parallax.Activity.LanguageActivity;
import hd.wallpaper.live.parallax.R;

public final class OptionClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public OptionClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                final int position = this.position;
                LanguageAdapter languageAdapter = (LanguageAdapter) adapter;
                try {
                    // Any failure here is printed and swallowed, and steps already done stay
                    // applied. For example, if the listener is not a LanguageActivity, the
                    // selection still changes and the rows still redraw.
                    languageAdapter.selectedCode = languageAdapter.languages.get(position).getLangCode();
                    languageAdapter.selectedPosition = position;
                    // Every row is redrawn because the previously selected row must lose its
                    // highlight too.
                    languageAdapter.notifyDataSetChanged();
                    ((LanguageActivity) languageAdapter.languageListener).position = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            default: {
                WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) adapter;
                AppPreferences preferences = AppPreferences.from(wallpaperAdapter.context);
                AlertDialog.Builder builder;
                // Only theme mode 1 picks the custom dialog style; every other mode uses the light
                // Material alert theme.
                if (preferences.getThemeMode() != 0 && preferences.getThemeMode() == 1) {
                    builder = new AlertDialog.Builder(wallpaperAdapter.context, R.style.CustomAlertDialog);
                } else {
                    builder = new AlertDialog.Builder(wallpaperAdapter.context, android.R.style.Theme_Material_Light_Dialog_Alert);
                }
                builder.setTitle(wallpaperAdapter.context.getString(R.string.remove_wall));
                builder.setMessage(wallpaperAdapter.context.getString(R.string.remove_from_recent));

                // Yes goes to a DialogActionListener built with this listener and 1, and No to a
                // DialogDismissListener built with 7; the dialog can also be cancelled.
                DialogActionListener positiveListener = new DialogActionListener(this, 1);
                builder.setPositiveButton(wallpaperAdapter.context.getString(R.string.yes), positiveListener);
                builder.setNegativeButton(wallpaperAdapter.context.getString(R.string.no), new DialogDismissListener(7));
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
        }
    }
}

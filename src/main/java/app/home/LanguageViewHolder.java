/*
 * Holds the flag image, language name and default-language text that LanguageAdapter looks up once
 * when it creates the holder and then sets on each bind.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public ImageView flagView;
    public TextView languageName;
    public TextView defaultLanguageName;

    public LanguageViewHolder(View view) {
        super(view);
    }
}

/*
 * Lists languages with a flag and a name. The row at selectedPosition gets a checked background,
 * and every other row gets a plain border. Tapping a row hands its position to an
 * OptionClickListener of type 0, which updates the selection and redraws all rows. context and
 * languages must be set before the list is shown, since inflation and the item count use them.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Model.LanguageModel;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<LanguageModel> languages;
    /**
     * Set on each tap but only logged in this class.
     */
    public String selectedCode;
    public LanguageListener languageListener;
    /**
     * Drives the highlight; it starts at 0, so row 0 is highlighted until a tap changes it.
     */
    public int selectedPosition;

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;

        LanguageModel languageModel = languages.get(position);
        viewHolder.languageName.setText(languageModel.getlName());
        Drawable drawable = languageModel.getFlag();
        viewHolder.flagView.setImageDrawable(drawable);

        Context context = this.context;
        String defaultLang = AppUtils.getDisplayLanguage();
        Log.e("TAG", "onBindViewHolder: selectedPosition --> " + selectedCode);

        // Both branches set visibility and background, so a recycled row never keeps the highlight
        // of a row it showed before.
        if (this.selectedPosition == position) {
            // The display-language text appears only under row 0, and only while row 0 is the
            // selected row.
            if (selectedPosition == 0) {
                viewHolder.defaultLanguageName.setVisibility(View.VISIBLE);
                viewHolder.defaultLanguageName.setText(defaultLang);
            } else {
                viewHolder.defaultLanguageName.setVisibility(View.GONE);
            }
            viewHolder.itemView.findViewById(R.id.lang_rlt).setBackground(context.getResources().getDrawable(R.drawable.checked_fliter));
        } else {
            viewHolder.defaultLanguageName.setVisibility(View.GONE);
            viewHolder.itemView.findViewById(R.id.lang_rlt).setBackground(context.getResources().getDrawable(R.drawable.lang_border));
        }

        // A new listener on each bind captures this row's position.
        viewHolder.itemView.setOnClickListener(new OptionClickListener(this, position, 0));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.language_layout, viewGroup, false);
        LanguageViewHolder viewHolder = new LanguageViewHolder(v);
        viewHolder.flagView = (ImageView) v.findViewById(R.id.flag_img);
        viewHolder.languageName = (TextView) v.findViewById(R.id.language);
        viewHolder.defaultLanguageName = (TextView) v.findViewById(R.id.default_language_name);
        return viewHolder;
    }
}

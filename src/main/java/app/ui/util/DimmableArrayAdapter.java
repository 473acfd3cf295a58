/*
 * Adapter for dialog item lists that shows each entry in the platform's select-dialog row, grays
 * the text when dark and sizes it from a dimension resource.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hd.wallpaper.live.parallax.R;

public final class DimmableArrayAdapter extends ArrayAdapter {
    public final boolean isDark;
    public final Context context;

    /**
     * The first context builds the adapter; context2 is kept and supplies the resources for the
     * text size.
     */
    public DimmableArrayAdapter(Context context, boolean isDark, Context context2) {
        super(context, android.R.layout.select_dialog_item);
        this.isDark = isDark;
        this.context = context2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        TextView textView = view2.findViewById(android.R.id.text1);
        if (isDark) {
            textView.setTextColor(Color.GRAY);
        }
        // getDimension returns pixels, so the size is applied in px units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.small_text_size6dp));
        return view2;
    }
}

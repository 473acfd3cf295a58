/*
 * Shows one theme choice: an image for the theme type passed to newInstance, a check mark when
 * that type is the current choice, and an apply button handled by ThemeClickListener. The type is
 * kept in the fragment arguments under "type", and onCreate reads it before onViewCreated uses it.
 */
package hd.wallpaper.live.parallax.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hd.wallpaper.live.parallax.R;

import app.ui.listeners.ThemeClickListener;

import prefs.AppPreferences;

import app.ui.util.AppUtils;

public class ThemeFragment extends Fragment {

    public TextView applyText;

    public ImageView okImage;
    /**
     * Stays 0 when no arguments are set.
     */
    public int themeType = 0;

    public static ThemeFragment newInstance(int type) {
        ThemeFragment fragment = new ThemeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            themeType = getArguments().getInt("type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theme, container, false);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the view references so they are not held after the fragment is destroyed.
        okImage = null;
        applyText = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppPreferences prefs = AppPreferences.getInstance(getActivity());
        ImageView imageView = view.findViewById(R.id.image);
        applyText = view.findViewById(R.id.txtApply);
        okImage = view.findViewById(R.id.imgok);

        // While "theme_system_set" is true, which is also its default, only type 2 shows the check
        // mark. Otherwise the type equal to the stored theme type shows it.
        if (prefs.preferences.getBoolean("theme_system_set", true)) {
            if (themeType == 2) {
                okImage.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.GONE);
            }
        } else if (!prefs.preferences.getBoolean("theme_system_set", true)) {
            if (themeType == prefs.getThemeType()) {
                okImage.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.GONE);
            }
        }
        // The listener gets the prefs and the image view along with this fragment.
        applyText.setOnClickListener(new ThemeClickListener(this, prefs, imageView));

        // Type 0 uses img2 and type 1 uses img1. Type 2 follows the system, with img1 in dark mode
        // and img2 otherwise, and any other type sets no image.
        if (themeType == 0) {
            imageView.setImageResource(R.mipmap.img2);
        } else if (themeType == 1) {
            imageView.setImageResource(R.mipmap.img1);
        } else if (themeType == 2) {
            if (AppUtils.isDarkMode(getActivity()))
                imageView.setImageResource(R.mipmap.img1);
            else
                imageView.setImageResource(R.mipmap.img2);
        }
    }

}

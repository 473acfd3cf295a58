package app.text;

import android.text.Editable;
import android.text.TextWatcher;

import hd.wallpaper.live.parallax.Activity.SearchActivity;

/**
 * Follows an edit field as the user types. Kind 1 keeps SearchActivity.searchText equal to the
 * search field, which the keyboard search action and the keyword request read.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public TextChangeWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 1:
                ((SearchActivity) target).searchText = s.toString();
                return;
            default:
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

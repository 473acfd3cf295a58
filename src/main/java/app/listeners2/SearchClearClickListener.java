/*
 * Click handler for the search screen: action 0 closes the screen, and any other value empties
 * both the search box and the stored search text.
 */
package app.listeners2;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.SearchActivity;

public final class SearchClearClickListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final int action;

    public SearchClearClickListener(SearchActivity searchActivity, int i) {
        this.action = i;
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.searchEditText.setText("");
                // Both copies are reset because tag matching in the editor listener reads
                // searchText rather than the field.
                this.activity.searchText = "";
                return;
        }
    }
}

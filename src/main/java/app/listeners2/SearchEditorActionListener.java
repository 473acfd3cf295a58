/*
 * Handles editor action code 3 from the search field and leaves every other action to default
 * handling. It hides the keyboard first. With text entered, it resets paging and matches the typed
 * text against each category's '#'-separated tags: a match loads that category, and no match runs
 * a plain search. It then hides the suggestion flow and adds the keyword to the saved history.
 * Empty text shows the flow and hides the results.
 */
package app.listeners2;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import tracking.EventTracker;
import hd.wallpaper.live.parallax.Activity.SearchActivity;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.R;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SearchActivity searchActivity = this.activity;
        if (i != 3) {
            return false;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) searchActivity.getSystemService("input_method");
        View currentFocus = searchActivity.getCurrentFocus();
        // hideSoftInputFromWindow needs a window token; with nothing focused, a fresh unattached
        // View is used, and its token is null.
        if (currentFocus == null) {
            currentFocus = new View(searchActivity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        // Emptiness is tested on the field's text, while tag matching below reads the activity's
        // searchText.
        if (textView.getText().length() != 0) {
            searchActivity.recyclerView.scrollToPosition(0);
            searchActivity.searchQuery = "";
            searchActivity.page = 1;
            // Setting loading to true keeps SearchScrollListener from requesting another page
            // while this first page is being fetched.
            searchActivity.loading = true;
            searchActivity.noContentShown = false;
            searchActivity.hasMore = true;
            searchActivity.insertStart = 0;
            AppUtils.logEvent("Search Screen", "search perform", "Click");
            // An empty categoryName marks "no category matched" and is checked after the loop.
            searchActivity.categoryName = "";
            try {
                if (searchActivity.categories != null && searchActivity.categories.size() > 0) {
                    int i2 = 0;
                    while (true) {
                        if (i2 >= searchActivity.categories.size()) {
                            break;
                        }
                        Category category = (Category) searchActivity.categories.get(i2);
                        category.getTags();
                        if (!TextUtils.isEmpty(category.getTags())) {
                            // Tags are split on '#', and the trimmed text must equal one whole
                            // tag, case-sensitively; with tags "nature#sky", "sky" matches but
                            // "sk" and "Sky" do not.
                            String[] split = category.getTags().split("#");
                            if (new ArrayList(Arrays.asList(split)).contains(searchActivity.searchText.trim())) {
                                searchActivity.categoryName = category.getCategoryId();
                                category.getName();
                                searchActivity.searchType = "category";
                                if (!AppUtils.isNetworkAvailable(searchActivity)) {
                                    searchActivity.showNoContent(searchActivity.getResources().getString(R.string.error_msg_no_network));
                                    // Offline, the no-network message is shown and the loop still
                                    // stops, because a category already matched.
                                    break;
                                }
                                searchActivity.loadWallpapers();
                                break;
                            }
                            i2++;
                        } else {
                            i2++;
                        }
                    }
                }
                // Runs only when no tag matched, including when no categories are loaded; such
                // searches use type "not".
                if (searchActivity.categoryName.equalsIgnoreCase("")) {
                    searchActivity.searchType = "not";
                    if (AppUtils.isNetworkAvailable(searchActivity)) {
                        searchActivity.loadWallpapers();
                    } else {
                        searchActivity.showNoContent(searchActivity.getResources().getString(R.string.error_msg_no_network));
                    }
                }
            } catch (Exception e) {
                // An exception here is printed, and the flow is still hidden and the keyword still
                // saved below.
                e.printStackTrace();
            }
            searchActivity.findViewById(R.id.flow).setVisibility(View.GONE);
            String obj = textView.getText().toString();
            AppPreferences _prefs = AppPreferences.getInstance(searchActivity);
            // History is one string joined by '_': the first search "sky" stores "sky", and a
            // later "sea" gives "sky_sea". A keyword already present as a substring is skipped, so
            // "sk" after "sky" adds nothing.
            if (_prefs.getSearchKeyword().equalsIgnoreCase("")) {
                EventTracker.save("SEARCH KEYWORD", _prefs.sharedPreferences, obj);
            } else if (!_prefs.getSearchKeyword().contains(obj)) {
                EventTracker.save("SEARCH KEYWORD", _prefs.sharedPreferences, _prefs.getSearchKeyword() + "_" + obj);
            }
        } else {
            searchActivity.findViewById(R.id.flow).setVisibility(View.VISIBLE);
            searchActivity.findViewById(R.id.data_layout).setVisibility(View.GONE);
        }
        searchActivity.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
        // The action is consumed whether the text was empty or not.
        return true;
    }
}

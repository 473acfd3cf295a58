/*
 * Builds a vertical list of category sections once, in onCreateView, from the cached user data and
 * hands it to CategorySectionAdapter. An entry with id "0" is added only when the cached quotes
 * list is non-empty, and an entry with id "1" is always added. For users who are neither ad-free
 * nor premium, an ad entry made from the cached advertise link and image goes first.
 */
package hd.wallpaper.live.parallax.Fragments;

import app.home.CategorySectionAdapter;
import app.listeners.MultiTargetListener;

import premium.PremiumUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;

import prefs.AppPreferences;

public class CategoryListFragment extends BaseFragment{

    public View rootView;

    public RecyclerView recyclerView;
    public CategorySectionAdapter adapter;
    /**
     * Raw list of Category entries, rebuilt from scratch on every onCreateView.
     */
    public ArrayList categories;


    @Override
    public final void loadContent() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, container, false);

        recyclerView = rootView.findViewById(R.id.categoryRecycle);
        getContext();
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        categories = new ArrayList<>();

        // Any exception while reading the cached user is printed, and only the "0" entry is
        // skipped. The "1" entry below is still added.
        try {


            if (MultiTargetListener.getInstance(getActivity().getApplicationContext()).loadCachedUser().getQuotesList()==null ||
    MultiTargetListener.getInstance(getActivity().getApplicationContext()).loadCachedUser().getQuotesList().size()==0) {

}
else
            {
                Category category = new Category();
                category.setCategoryId("0");

                categories.add(category);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Category category = new Category();
        category.setCategoryId("1");
        categories.add(category);

        try {
            if (!AppPreferences.getInstance(getActivity().getApplicationContext()).isAdFree() && !PremiumUtils.isUserPremium() ) {

                String link = MultiTargetListener.getInstance(getActivity().getApplicationContext()).loadCachedUser().getExtra().getAdvertise_link();
                if (!TextUtils.isEmpty(link)) {

                    // throws for a link without an "&", which skips the entry
                    link.substring(link.indexOf("id=") + 3, link.indexOf("&"));

                    Category category1 = new Category();
                    category1.setLink(link);
                    category1.setImagePathNew(MultiTargetListener.getInstance(getActivity().getApplicationContext()).loadCachedUser().getExtra().getAdvertise_img());

                    // Inserting at index 0 puts the ad first, so with quotes present the list
                    // reads ad, "0", "1".
                    categories.add(0, category1);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

        adapter = new CategorySectionAdapter(getActivity(),categories);

        recyclerView.setAdapter(adapter);
        return rootView;
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the adapters' context references keeps the activity from staying reachable
        // through them after this fragment is destroyed.
        if (adapter != null) {
            if (adapter.categoryAdapter != null) {
                adapter.categoryAdapter.context = null;
            }
            adapter.context = null;
            adapter.categoryAdapter = null;

            adapter = null;
        }
        recyclerView = null;
        rootView = null;
        swipeRefresh = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}

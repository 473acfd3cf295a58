/*
 * Builds the rows of a RecyclerView from Category items, giving each one of four view types: a
 * horizontal nested list of quotes, a vertical nested list of categories, a single image row with
 * a click listener, or an empty view. getItemViewType picks the type, onCreateViewHolder inflates
 * the matching holder and onBindViewHolder fills it, and all three rely on the same type numbers.
 * Both nested lists are refilled on every bind from the cached user returned by
 * MultiTargetListener, and for non-premium users the category list also gets ad placeholder
 * entries.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.MultiTargetListener;
import premium.PremiumUtils;

/**
 * Outer list adapter of the Category tab. Each item in items picks one of three row kinds from its
 * category id or link, and each row kind needs its own holder class.
 */
public final class CategorySectionAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of Category entries, set only by the constructor; getItemViewType casts each entry,
     * and getItemCount needs the list to be non-null.
     */
    public List items = null;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Kept across binds: each quotes-row bind clears and refills this one list instead of making a
     * new one.
     */
    public ArrayList quotes;
    /**
     * Reused the same way as quotes for the category row, and for non-premium users it also holds
     * the inserted ad placeholders.
     */
    public ArrayList categories;
    public CategoryAdapter categoryAdapter;

    public CategorySectionAdapter(Context context, ArrayList<Category> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemViewType(int position) {
        // The checks run in order: id "0" gives 0 (quotes row), id "1" gives 1 (category row),
        // then a non-empty link gives 2, and anything else, a null item included, gives -1.
        // Because the id checks come first, an item with id "1" and a link is still type 1.
        return this.items.get(position) != null && !TextUtils.isEmpty(((Category) this.items.get(position)).getCategoryId()) && ((Category) this.items.get(position)).getCategoryId().equals("0") ? 0 : (this.items.get(position) != null && !TextUtils.isEmpty(((Category) this.items.get(position)).getCategoryId()) && ((Category) this.items.get(position)).getCategoryId().equals("1") ? 1 : (this.items.get(position) != null && !TextUtils.isEmpty(((Category) this.items.get(position)).getLink()) ? 2 : -1));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderRecycler, int position) {
        boolean isLinkItem = false;
        // Type -1 binds nothing. Type 2 sets isLinkItem and falls through into default, and that
        // fall-through is the only way the default block does any work.
        switch (this.getItemViewType(position)) {
            case -1:
                break;
            case 0:
                LinearLayoutManager quotesManager = new LinearLayoutManager(this.context, 1, false);
                // Orientation 1 passed to the constructor is vertical; this call replaces it so
                // the quotes are laid out horizontally.
                quotesManager.setOrientation(RecyclerView.HORIZONTAL);
                ((InnerRecyclerHolder) holderRecycler).recyclerView.setLayoutManager(quotesManager);
                // The list is read from the cached user on every bind, so each bind shows whatever
                // list the cache returns at that moment.
                List quotesList = MultiTargetListener.getInstance(this.context.getApplicationContext()).loadCachedUser().getQuotesList();
                if (this.quotes == null) {
                    this.quotes = new ArrayList();
                }

                if (this.quotes != null) {
                    this.quotes.clear();
                }

                if (quotesList != null) {
                    // A null source leaves the list empty instead of failing; otherwise a copy of
                    // the source is added.
                    this.quotes.addAll(new ArrayList(quotesList));
                }

                CategoryAdapter adapterQuote = new CategoryAdapter(this.context, 2, this.quotes);
                ((InnerRecyclerHolder) holderRecycler).recyclerView.setAdapter(adapterQuote);
                break;
            case 1:
                LinearLayoutManager categoryManager = new LinearLayoutManager(this.context, 1, false);
                categoryManager.setOrientation(RecyclerView.VERTICAL);
                NestedRecyclerHolder viewHolder = (NestedRecyclerHolder) holderRecycler;
                viewHolder.recyclerView.setLayoutManager(categoryManager);
                viewHolder.recyclerView.setPadding(0, 0, 0, 0);
                List categoryList = MultiTargetListener.getInstance(this.context.getApplicationContext()).loadCachedUser().getCategory();
                if (this.categories == null) {
                    this.categories = new ArrayList();
                }

                if (this.categories != null) {
                    this.categories.clear();
                }

                if (categoryList != null) {
                    this.categories.addAll(new ArrayList(categoryList));
                }

                if(!PremiumUtils.isUserPremium()) {
                    int i = 0;
                    int count = 0;
                    int inserted = 0;
                    try {

                        // Insert a native ad placeholder after every third category.
                        for (; i < categories.size(); i++) {
                            // i and count advance together over the list as it grows, and a
                            // placeholder goes in at count + inserted whenever count is a nonzero
                            // multiple of 3. With seven categories C0 to C6, inserts happen at
                            // counts 3 and 6, at indexes 3 and 7, giving C0 C1 C2 ad C3 C4 C5 ad
                            // C6. With six categories the second ad ends up last. Any exception
                            // stops further insertions and keeps the list as built so far.
                            if (count != 0 && count % 3 == 0) {
                                Category nativeAdItem = new Category();
                                nativeAdItem.setNativeAd(true);
                                categories.add(count + inserted, nativeAdItem);
                                inserted++;
                            }
                            count++;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                this.categoryAdapter = new CategoryAdapter(this.context, 0, this.categories);
                viewHolder.recyclerView.setAdapter(this.categoryAdapter);
                break;
            case 2:
                isLinkItem = true;
            default:
                if (isLinkItem) {
                    // The click listener is replaced on every bind, so a recycled row never keeps
                    // the handler of an earlier item.
                    Category category = (Category) this.items.get(position);
                    ListItemHolder holder = (ListItemHolder) holderRecycler;
                    holder.container.setOnClickListener(new CategoryAdvertiseClickListener(this, category));
                    if (!TextUtils.isEmpty(category.getImagePathNew())) {
                        // The image is loaded only when there is a path; otherwise the image a
                        // recycled holder showed before is cleared.
                        com.bumptech.glide.Glide.with(this.context).load(category.getImagePathNew()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                    } else {
                        com.bumptech.glide.Glide.with(this.context).clear(holder.imageView);
                        holder.imageView.setImageDrawable(null);
                    }

                    if (TextUtils.isEmpty(category.getLink())) {
                        holder.titleView.setVisibility(View.GONE);
                    } else {
                        holder.titleView.setVisibility(View.VISIBLE);
                    }
                }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case -1:
                // Items that match no type get a bare View with nothing bound: they take a
                // position but show no content.
                return new EmptyViewHolder(new View(parent.getContext()));
            case 0:
                itemView = this.inflater.inflate(R.layout.item_recyclerview, parent, false);
                InnerRecyclerHolder viewHolder = new InnerRecyclerHolder(itemView);
                TextView viewAll = (TextView) itemView.findViewById(R.id.idviewAll);
                // Both nested rows inflate item_recyclerview. The quotes row hides its view-all
                // label, and the category row hides l1 and l2 instead.
                viewAll.setVisibility(View.GONE);
                viewHolder.recyclerView = (RecyclerView) viewHolder.itemView.findViewById(R.id.rvList);
                return viewHolder;
            case 1:
                itemView = this.inflater.inflate(R.layout.item_recyclerview, parent, false);
                NestedRecyclerHolder holder = new NestedRecyclerHolder(itemView);
                holder.recyclerView = (RecyclerView) itemView.findViewById(R.id.rvList);
                LinearLayout layout1 = (LinearLayout) itemView.findViewById(R.id.l1);
                LinearLayout layout2 = (LinearLayout) itemView.findViewById(R.id.l2);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                return holder;
            case 2:
                // It is inflated with no parent, so the layout_ attributes on the XML root are
                // ignored.
                itemView = this.inflater.inflate(R.layout.list_item_advertise, (ViewGroup) null);
                ListItemHolder listItemHolder = new ListItemHolder(itemView);
                listItemHolder.titleView = (TextView) itemView.findViewById(R.id.txt_ad);
                listItemHolder.imageView = (ImageView) itemView.findViewById(R.id.img_cat);
                listItemHolder.container = (RelativeLayout) itemView.findViewById(R.id.ll_category);
                return listItemHolder;
            default:
                return null;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}

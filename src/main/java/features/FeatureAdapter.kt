/*
 * RecyclerView ListAdapter that shows OfferFeature items, inflating the layout given in the
 * constructor for every row. Each holder looks up its icon, title and premium marker once, and
 * binding fills whichever of them the layout has. DIFF tells DiffUtil that items with equal titles
 * are the same row, which is rebound when its other values differ.
 */
package features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendavia.jedy_core_sdk.data.models.OfferFeature
import hd.wallpaper.live.parallax.R

/**
 * The offer pages' list of premium features, each shown with the item layout [layoutId] (its
 * feature_icon, feature_title and, when present, feature_premium_only views).
 */
class FeatureAdapter(private val layoutId: Int) :
    ListAdapter<OfferFeature, FeatureAdapter.FeatureHolder>(DIFF) {

    class FeatureHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable because a layout may leave out any of these views; a missing one is simply not
         * filled.
         */
        val icon: ImageView? = view.findViewById(R.id.feature_icon)
        val title: TextView? = view.findViewById(R.id.feature_title)
        val premiumOnly: View? = view.findViewById(R.id.feature_premium_only)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureHolder =
        FeatureHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: FeatureHolder, position: Int) {
        val feature = getItem(position)
        // feature.icon is used as a drawable resource id.
        holder.icon?.setImageResource(feature.icon)
        holder.title?.text = feature.title
        // GONE rather than INVISIBLE, so a row without the marker takes no space for it.
        holder.premiumOnly?.visibility = if (feature.premiumOnly) View.VISIBLE else View.GONE
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<OfferFeature>() {
            // Title is the identity, so two features sharing a title are treated as one row.
            override fun areItemsTheSame(oldItem: OfferFeature, newItem: OfferFeature) = oldItem.title == newItem.title
            // Compares with OfferFeature's equals to decide whether the row must be redrawn.
            override fun areContentsTheSame(oldItem: OfferFeature, newItem: OfferFeature) = oldItem == newItem
        }
    }
}

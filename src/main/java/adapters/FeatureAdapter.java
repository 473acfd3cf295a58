/*
 * Shows each string of the feature list as one row inflated from item_feature_actb, with a check
 * mark and two spaces in front of it. A null list counts as empty.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.R;

import java.util.List;

/**
 * The list of what Pro gives, one line per feature, on the purchase and offer pages.
 */
public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureHolder> {
    public final List<String> features;

    public FeatureAdapter(List<String> features) {
        this.features = features;
    }

    @NonNull
    @Override
    public FeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feature_actb, parent, false);
        return new FeatureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureHolder holder, int position) {
        holder.text.setText("\u2713  " + features.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called and needs no null
        // check of its own.
        return features == null ? 0 : features.size();
    }

    public static final class FeatureHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public FeatureHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.feature_text_actb);
        }
    }
}

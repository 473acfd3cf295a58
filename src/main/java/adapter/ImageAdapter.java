/*
 * Binds pictureFacer items to grid cells inflated from gallery_picture_item and loads each picture
 * path center-cropped with Glide. A tap reports the holder's current adapter position together
 * with the adapter's own list to the OnItemSelectListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import hd.wallpaper.live.parallax.Model.pictureFacer;
import hd.wallpaper.live.parallax.R;
import listener.OnItemSelectListener;

/** The gallery's picture grid: a tap hands the position and the list to the listener. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.PictureHolder> {
    public final List<pictureFacer> pictures;
    public final Context context;
    public final OnItemSelectListener listener;

    public ImageAdapter(List<pictureFacer> pictures, Context context, OnItemSelectListener listener) {
        this.pictures = pictures;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_picture_item, parent, false);
        return new PictureHolder(view);
    }

    @Override
    public void onBindViewHolder(final PictureHolder holder, int position) {
        Glide.with(context).load(pictures.get(position).getPicturePath()).centerCrop().into(holder.picture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after items move. NO_POSITION, which comes during a pending layout
                // or after a removal, drops the tap.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    // The listener receives the same list object the adapter displays, with the
                    // position indexing into it.
                    listener.onPictureSelected(current, pictures);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public static class PictureHolder extends RecyclerView.ViewHolder {
        public final ImageView picture;

        public PictureHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.picture);
        }
    }
}

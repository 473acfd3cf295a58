/*
 * Binds a list of imageFolder entries to rows inflated from gallery_folder_item. Each row loads
 * the folder's first picture with Glide, shows its name and picture count, and reports a tap to
 * the OnItemSelectListener with the folder's path and name. FolderHolder looks its three views up
 * once, so binding does not search the row again.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import hd.wallpaper.live.parallax.Model.imageFolder;
import hd.wallpaper.live.parallax.R;
import listener.OnItemSelectListener;

/** The gallery's folder list: each row shows a picture of the folder, its name and count. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    public final List<imageFolder> folders;
    public final Context context;
    public final OnItemSelectListener listener;

    public FolderAdapter(List<imageFolder> folders, Context context, OnItemSelectListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_folder_item, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        final imageFolder folder = folders.get(position);
        // centerCrop scales the picture to fill the ImageView and crops what overflows, so
        // pictures of any aspect ratio fill the tile.
        Glide.with(context).load(folder.getFirstPic()).centerCrop().into(holder.picture);
        holder.name.setText(folder.getFolderName());
        // An int passed to setText would be read as a string resource id, so the count is turned
        // into a String first; for example, 12 shows as "12".
        holder.count.setText(String.valueOf(folder.getNumberOfPics()));
        // The click listener captures this bind's folder, and each bind sets a new listener, so a
        // recycled row never reports the folder it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFolderSelected(folder.getPath(), folder.getFolderName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public final ImageView picture;
        public final TextView name;
        public final TextView count;

        public FolderHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.folder_pic);
            name = itemView.findViewById(R.id.folder_name);
            count = itemView.findViewById(R.id.folder_count);
        }
    }
}

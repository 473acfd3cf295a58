package listener;

import java.util.List;

import hd.wallpaper.live.parallax.Model.pictureFacer;

/** Gallery picks: a picture in the grid, or a folder in the folder list. */
public interface OnItemSelectListener {
    void onPictureSelected(int position, List<pictureFacer> listPictureData);

    void onFolderSelected(String path, String folderName);
}

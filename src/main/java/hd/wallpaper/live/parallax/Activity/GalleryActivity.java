/*
 * Lets the user browse device images by folder and pick one to crop. Once storage permission is
 * held, either at creation or after the request result, loadFolders reads every image row from
 * MediaStore, groups rows into folders by path, sorts them and fills the folder list. It then
 * opens the first folder through onFolderSelected, which queries that folder's images into a
 * three-column grid. Tapping an image starts GalleryCropActivity with its file path in the "dst"
 * extra. recyclerView is assigned only in loadFolders, so onFolderSelected must not run before it.
 */
package hd.wallpaper.live.parallax.Activity;

import app.listeners2.ThemedActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Model.imageFolder;
import hd.wallpaper.live.parallax.Model.pictureFacer;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;



import adapter.FolderAdapter;
import adapter.ImageAdapter;

import listener.OnItemSelectListener;

import app.ui.util.AppUtils;

public class GalleryActivity extends ThemedActivity implements OnItemSelectListener {

    public RecyclerView recyclerView;
    /**
     * Name of the folder shown in the grid; it starts empty so that selecting a named folder the
     * first time is not skipped as a repeat.
     */
    public String currentFolderName = "";

    /**
     * Orders folders by name, ignoring case, by comparing upper-cased copies: "camera" and
     * "Downloads" become "CAMERA" and "DOWNLOADS", so camera sorts first.
     */
    private static final class FolderNameComparator
            implements Comparator<imageFolder> {
        public final int compare(imageFolder imageFolder, imageFolder imageFolder2) {
            return imageFolder.getFolderName().toUpperCase().compareTo(imageFolder2.getFolderName().toUpperCase());
        }
    }

    public static FolderNameComparator folderNameComparator =
            new FolderNameComparator();

    /**
     * Left empty: picture taps are handled by the listener built in onFolderSelected, and this
     * activity is handed to FolderAdapter for the folder list.
     */
    @Override
    public final void onPictureSelected(int position, List<pictureFacer> listPictureData) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_gallery);

        // When permission is missing, checkStoragePermission has already sent the request, and
        // onRequestPermissionsResult loads the folders once it is granted.
        if (checkStoragePermission()) {
            loadFolders();
        }

        setHeader(getResources().getString(R.string.wall_from_gallery), "", true);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        currentFolderName = null;
    }

    @Override
    public final void onFolderSelected(String path, String folderName) {
        // Re-selecting the folder already shown does nothing, so the query is not rerun and the
        // adapter is not replaced. The check compares names, so two folders with the same name but
        // different paths count as the same.
        if (currentFolderName.equals(folderName)) {
            return;
        }
        currentFolderName = folderName;

        List<pictureFacer> mylist = new ArrayList<>();
        if (mylist.isEmpty()) {
            mylist = new ArrayList<>();
            // Matches any image whose file path contains the folder path, so images in subfolders
            // match too: "/x/DCIM/" also matches "/x/DCIM/Camera/a.jpg".
            String selection = MediaStore.Images.Media.DATA + " like ? ";
            String[] selectionArgs = {"%" + path + "%"};
            String[] projection = {MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

            try {
                // With a null or empty cursor, the first call throws; the catch closes the cursor,
                // and the grid is built from an empty list.
                cursor.moveToFirst();
                do {
                    pictureFacer pic = new pictureFacer();
                    pic.setPicturName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
                    pic.setPicturePath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                    pic.setPictureSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
                    mylist.add(pic);
                } while (cursor.moveToNext());
                cursor.close();
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                e.printStackTrace();
            }
            // The query gives no sort order, so this shows the rows in the reverse of the order
            // the provider returned them.
            Collections.reverse(mylist);

            RecyclerView.LayoutManager layoutManager3 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager3);
            // Picture taps from this grid open the crop screen, passing the image's file path
            // under the "dst" key that GalleryCropActivity reads.
            ImageAdapter imageAdapter = new ImageAdapter(mylist, this, new OnItemSelectListener() {
                @Override
                public void onPictureSelected(int position, List<pictureFacer> listPictureData) {

                    String src = listPictureData.get(position).getPicturePath();

                    AppUtils.logEvent("GALLERY "+"Screen",
                            "GALLERY",
                            "Image Select");

                    Intent mIntent = new Intent(GalleryActivity.this, GalleryCropActivity.class);
                    mIntent.putExtra("dst", listPictureData.get(position).getPicturePath());
                    startActivity(mIntent);
                }

                @Override
                public void onFolderSelected(String path, String folderName) {

                }
            });

            recyclerView.setAdapter(imageAdapter);
        }
    }

    /**
     * Checks only the first entry of AppUtils.getPermissions() but requests all of them with code
     * 1000, which onRequestPermissionsResult matches. Returns false while a request is pending. If
     * the check itself throws, the method reports true, so the caller goes on to load folders.
     */
    public final boolean checkStoragePermission() {
        boolean hasPermission;
        try {
            int result = ContextCompat.checkSelfPermission(this, AppUtils.getPermissions()[0]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                // request permission
                requestPermissions(AppUtils.getPermissions(), 1000);
            } else {
                hasPermission = true;
            }
        } catch (Exception e) {
            hasPermission = true;
            e.printStackTrace();
        }
        return hasPermission;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first grant result is read, in line with checkStoragePermission, which
            // checks only the first permission.
            case 1000:
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFolders();
                } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // permission denied: explain; asking again at once would loop after "don't
                    Toast.makeText(this, R.string.allow_from_gallery, Toast.LENGTH_SHORT).show();
                    // ask again", so the next visit asks.
                }
                break;
        }
    }


    /**
     * Must run after setContentView, since it looks up views and assigns recyclerView, which
     * onFolderSelected uses.
     */
    public final void loadFolders() {
        TextView mEmpty = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.list);
        RecyclerView rvList = findViewById(R.id.rvList);

        List<imageFolder> folders = new ArrayList<>();
        List<String> picPaths = new ArrayList<>();

        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.BUCKET_ID
        };

        // Reads every external image with no selection and no sort order; each row is then mapped
        // to a folder path.
        Cursor cursor = getContentResolver().query(allImagesuri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            imageFolder mImagefolder;
            // With a null or empty cursor, the first getString throws; the catch closes what it
            // can, folders stays empty, and the empty view is shown.
            do {
                mImagefolder = new imageFolder();
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                String datapath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (folderName == null) {
                    folderName = "";
                }

                // Keeps the path up to and including the last folderName + "/". For example,
                // "/storage/emulated/0/DCIM/Camera/a.jpg" with "Camera" gives
                // "/storage/emulated/0/DCIM/Camera/", and "/x/y/a.jpg" with "" gives "/x/y/". If
                // the pair is not found, lastIndexOf returns -1 and the image is skipped.
                int folderIndex = datapath.lastIndexOf(folderName + "/");
                if (folderIndex < 0) {
                    // Inside a do-while, continue jumps to the moveToNext condition, so the loop
                    // still advances.
                    continue;
                }
                String folderPaths = datapath.substring(0, folderIndex) + folderName + "/";

                // picPaths holds the same paths as folders, for a membership test. A new path
                // creates a folder with one picture. A known path is found by a linear search and
                // counted again. setFirstPic runs for every row, so the stored picture ends up as
                // the last row of that folder that the cursor returned.
                if (!picPaths.contains(folderPaths)) {
                    picPaths.add(folderPaths);

                    mImagefolder.setPath(folderPaths);
                    mImagefolder.setFolderName(folderName);
                    mImagefolder.setFirstPic(datapath);
                    mImagefolder.addpics();

                    folders.add(mImagefolder);

                } else {
                    for (int i = 0; i < folders.size(); i++) {
                        if (folders.get(i).getPath().equals(folderPaths)) {
                            folders.get(i).setFirstPic(datapath);
                            folders.get(i).addpics();
                        }
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
        }

        int size = folders.size();
        String sizeStr = String.valueOf(size);

        // Removes only the first folder with an empty name; the break also stops the index loop
        // right after the removal shifts the list.
        if (folders.size() > 0) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getFolderName().equalsIgnoreCase("")) {
                    folders.remove(i);
                    break;
                }
            }
        }

        // Sorting comes after the removal, so folders.get(0) below is the alphabetically first
        // remaining folder.
        Collections.sort(folders, folderNameComparator);

        if (folders.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);

            FolderAdapter folderAdapter = new FolderAdapter(folders, this, this);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
            rvList.setLayoutManager(layoutManager);
            rvList.setAdapter(folderAdapter);

            // Opens the first folder at once so the image grid is filled on arrival;
            // currentFolderName then holds its name.
            onFolderSelected(folders.get(0).getPath(), folders.get(0).getFolderName());
        }
    }

}

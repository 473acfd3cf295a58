/*
 * Keeps the history in one table of a version-1 SQLite database. Each write or read opens the
 * database, does its work and closes it in a finally block, so no handle outlives a call. Every
 * write goes through insert, which removes any row with the same image id before adding the new
 * one, so an id appears at most once and its row gets a fresh, higher id. record and addEntry pass
 * straight to insert, and getAll to getHistory.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import hd.wallpaper.live.parallax.Model.Wallpaper;

import java.util.ArrayList;

/**
 * History of applied wallpapers, kept in the SQLite table myrecenthistory. Type 0 is a static
 * wallpaper, 1 a live (video) wallpaper and 2 a 4D parallax wallpaper. Rows are returned oldest
 * first; callers reverse the list to show the latest first.
 */
public class HistoryStore extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "recent_history.db";
    public static final String TABLE = "myrecenthistory";

    public HistoryStore(Context context) {
        // Version 1 with the default cursor factory; raising this number makes the helper run
        // onUpgrade on the next open.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id follows insertion order and is the sort key of getHistory; layers
        // is held as one comma-separated string, and type as an integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "image_id TEXT, img_path_small TEXT, img_path_uhd TEXT, img_path_thumbnail TEXT, "
                + "video_path TEXT, movements TEXT, speed_division TEXT, full_img TEXT, thumb_img TEXT, "
                + "layers TEXT, folder_path TEXT, created_date TEXT, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored row: the table is rebuilt empty, not migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Stores one applied wallpaper. An earlier row with the same image id is replaced, so the
     * wallpaper moves to the end of the history.
     */
    public void insert(String imageId, String imgPathSmall, String imgPathUhd, String imgPathThumbnail,
                       String videoPath, String movements, String speedDivision, String fullImg,
                       String thumbImg, String layers, String folderPath, String createdDate, int type) {
        ContentValues values = new ContentValues();
        values.put("image_id", imageId);
        values.put("img_path_small", imgPathSmall);
        values.put("img_path_uhd", imgPathUhd);
        values.put("img_path_thumbnail", imgPathThumbnail);
        values.put("video_path", videoPath);
        values.put("movements", movements);
        values.put("speed_division", speedDivision);
        values.put("full_img", fullImg);
        values.put("thumb_img", thumbImg);
        values.put("layers", layers);
        values.put("folder_path", folderPath);
        values.put("created_date", createdDate);
        values.put("type", type);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Deleting first moves a re-applied wallpaper to the end. For example, with rows A (id
            // 1) and B (id 2), applying A again deletes row 1 and inserts A as id 3, so the order
            // becomes B, A. String.valueOf turns a null id into the text "null" for the match.
            db.delete(TABLE, "image_id = ?", new String[]{String.valueOf(imageId)});
            db.insert(TABLE, null, values);
        } finally {
            // The database is closed after each call; the helper opens it again on the next one.
            db.close();
        }
    }

    public void record(String imageId, String imgPathSmall, String imgPathUhd, String imgPathThumbnail,
                       String videoPath, String movements, String speedDivision, String fullImg,
                       String thumbImg, String layers, String folderPath, String createdDate, int type) {
        insert(imageId, imgPathSmall, imgPathUhd, imgPathThumbnail, videoPath, movements, speedDivision,
                fullImg, thumbImg, layers, folderPath, createdDate, type);
    }

    public void addEntry(String imageId, String imgPathSmall, String imgPathUhd, String imgPathThumbnail,
                         String videoPath, String movements, String speedDivision, String fullImg,
                         String thumbImg, String layers, String folderPath, String createdDate, int type) {
        insert(imageId, imgPathSmall, imgPathUhd, imgPathThumbnail, videoPath, movements, speedDivision,
                fullImg, thumbImg, layers, folderPath, createdDate, type);
    }

    public void delete(String imageId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Removes every row with this id; an id with no row leaves the table unchanged.
            db.delete(TABLE, "image_id = ?", new String[]{imageId});
        } finally {
            db.close();
        }
    }

    /**
     * Every row, oldest first, as wallpapers whose type is "0", "1" or "2".
     */
    public ArrayList<Wallpaper> getHistory() {
        ArrayList<Wallpaper> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Sorting on the autoincrement id gives insertion order, oldest first.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                Wallpaper wallpaper = new Wallpaper();
                // getColumnIndexOrThrow makes a missing column raise an exception instead of
                // reading index -1.
                wallpaper.setImgId(cursor.getString(cursor.getColumnIndexOrThrow("image_id")));
                wallpaper.setImg_path_small_static(cursor.getString(cursor.getColumnIndexOrThrow("img_path_small")));
                wallpaper.setImg_path_uhd_static(cursor.getString(cursor.getColumnIndexOrThrow("img_path_uhd")));
                wallpaper.setImgPathThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("img_path_thumbnail")));
                wallpaper.setVideoPath(cursor.getString(cursor.getColumnIndexOrThrow("video_path")));
                wallpaper.setMovements(cursor.getString(cursor.getColumnIndexOrThrow("movements")));
                wallpaper.setSpeed_division(cursor.getString(cursor.getColumnIndexOrThrow("speed_division")));
                wallpaper.setFull_img(cursor.getString(cursor.getColumnIndexOrThrow("full_img")));
                wallpaper.setThumb_img(cursor.getString(cursor.getColumnIndexOrThrow("thumb_img")));
                // The layer names are stored as one comma-separated string; for example
                // "bg.png,fg.png" gives two layers. A null column leaves the wallpaper's layers
                // unset.
                String layers = cursor.getString(cursor.getColumnIndexOrThrow("layers"));
                if (layers != null)
                    wallpaper.setLayers(layers.split(","));
                wallpaper.setFolder_path(cursor.getString(cursor.getColumnIndexOrThrow("folder_path")));
                wallpaper.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("created_date")));
                // The integer column becomes the text "0", "1" or "2" that the Wallpaper model
                // holds.
                wallpaper.setType(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("type"))));
                list.add(wallpaper);
            }
        } finally {
            // The cursor is closed before the database it came from.
            cursor.close();
            db.close();
        }
        return list;
    }

    public ArrayList<Wallpaper> getAll() {
        return getHistory();
    }
}

/*
 * Reads and writes wallpaper rows in the SQLite table that SQLiteHelper defines, mapping each row
 * to a WallpaperObject: wallId, thumb and image as text and the favorite flag as 1 or 0. Writes
 * match on wallId and report success as a boolean. The load methods return a new list, which is
 * empty when no row matches.
 */
package app.syrivel.com.hdwallpaper.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.syrivel.com.hdwallpaper.Model.WallpaperObject;

import java.util.ArrayList;

/**
 * Each public method opens the database itself and closes it again; open and close do not need to
 * be called around them. They are synchronized, so one thread never closes the handle another uses.
 */
public class DataAccessor {
    /**
     * Set by open and still pointing at the closed database after close, so it is only valid
     * between the two calls.
     */
    private SQLiteDatabase database;
    private SQLiteHelper dbHelper;

    private String[] allColumns = { SQLiteHelper.COLUMN_ID,
            SQLiteHelper.COLUMN_THUMB,
            SQLiteHelper.COLUMN_IMAGE,
            SQLiteHelper.COLUMN_FAVORITE};

    public DataAccessor(Context context) {
        dbHelper = new SQLiteHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close(){
        // Closing the helper closes the database it opened.
        dbHelper.close();
    }

    public synchronized boolean insertNewWallpaper(WallpaperObject wall) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SQLiteHelper.COLUMN_ID, wall.getWallId());
        contentValues.put(SQLiteHelper.COLUMN_THUMB, wall.getThumb());
        contentValues.put(SQLiteHelper.COLUMN_IMAGE, wall.getImage());
        contentValues.put(SQLiteHelper.COLUMN_FAVORITE, wall.isFavorite() ? 1 : 0);
        // insert returns -1 on failure, including when the wallId is already stored, since that
        // column is the primary key; a duplicate therefore gives false.
        boolean inserted = database.insert(SQLiteHelper.TABLE_NAME, null, contentValues) != -1;
        close();
        return inserted;
    }

    public synchronized boolean removeWallpaper(WallpaperObject wall) {
        open();
        // delete returns the number of rows affected, so this is false when no row matched.
        boolean removed = database.delete(SQLiteHelper.TABLE_NAME, SQLiteHelper.COLUMN_ID + "=?", new String[] {wall.getWallId()}) > 0;
        close();
        return removed;
    }

    public synchronized boolean updateWallpaper(WallpaperObject wall) {
        open();
        // wallId is left out of the values because it only selects the row, so this method never
        // changes a wallpaper's id.
        ContentValues contentValues = new ContentValues();
        contentValues.put(SQLiteHelper.COLUMN_THUMB, wall.getThumb());
        contentValues.put(SQLiteHelper.COLUMN_IMAGE, wall.getImage());
        contentValues.put(SQLiteHelper.COLUMN_FAVORITE, wall.isFavorite() ? 1 : 0);
        // update also returns a row count, so this is false when the wallId does not exist.
        boolean updated = database.update(SQLiteHelper.TABLE_NAME, contentValues, SQLiteHelper.COLUMN_ID + "=?", new String[] {wall.getWallId()}) > 0;
        close();
        return updated;
    }

    public synchronized ArrayList<WallpaperObject> loadAllWallpaper() {
        open();
        ArrayList<WallpaperObject> wallArray = new ArrayList<WallpaperObject>();
        Cursor cursor = database.query(SQLiteHelper.TABLE_NAME,
                allColumns, null, null, null, null, null);
        // On an empty result moveToFirst fails and the cursor is already after the last row, so
        // the loop does not run.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WallpaperObject temp = new WallpaperObject();
            temp.setWallId(cursor.getString(0));
            temp.setThumb(cursor.getString(1));
            temp.setImage(cursor.getString(2));
            temp.setFavorite(cursor.getInt(3) == 1);
            // Adding at index 0 reverses the cursor order: rows A, B, C come back as C, B, A.
            wallArray.add(0, temp);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return wallArray;
    }

    public synchronized ArrayList<WallpaperObject> loadFavoriteWallpaper() {
        open();
        ArrayList<WallpaperObject> wallArray = new ArrayList<WallpaperObject>();
        // SELECT * returns the columns in table order (wallId, thumb, imageLink, isFavorite), and
        // the index-based reads below rely on that order.
        String rawQuery = "SELECT * FROM " + SQLiteHelper.TABLE_NAME + " WHERE " + SQLiteHelper.COLUMN_FAVORITE + " = 1";
        Cursor cursor = database.rawQuery(rawQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WallpaperObject temp = new WallpaperObject();
            temp.setWallId(cursor.getString(0));
            temp.setThumb(cursor.getString(1));
            temp.setImage(cursor.getString(2));
            temp.setFavorite(cursor.getInt(3) == 1);
            wallArray.add(0, temp);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return wallArray;
    }

    /**
     * Unlike the two object loaders, this keeps the cursor order.
     */
    public synchronized ArrayList<String> loadAllWallPaperID() {
        open();
        ArrayList<String> temp = new ArrayList<String>();
        Cursor cursor = database.query(SQLiteHelper.TABLE_NAME, new String[] {SQLiteHelper.COLUMN_ID},
                null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            temp.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return temp;
    }
}

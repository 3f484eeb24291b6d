/*
 * Stores wallpapers in a local SQLite table through SQLiteHelper, where each row holds an id,
 * thumbnail link, image link and favorite flag. Writes return whether the database reported
 * success, and the reads rebuild WallpaperObject instances from cursor columns by position.
 */
package app.syrivel.com.pokemonarts.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.syrivel.com.pokemonarts.Model.WallpaperObject;

import java.util.ArrayList;

/**
 * Each public method opens the database, does its work and closes it again, so callers never have
 * to manage the connection; they are synchronized, so one thread never closes it under another.
 */
public class DataAccessor {
    /**
     * Each open reassigns this field, and it is only valid between an open and the matching close.
     */
    private SQLiteDatabase database;
    private SQLiteHelper dbHelper;
    /**
     * The order matters because loadAllWallpaper reads the columns by index: 0 id, 1 thumb, 2
     * image, 3 favorite.
     */
    private String[] allColumns = {SQLiteHelper.COLUMN_ID, SQLiteHelper.COLUMN_THUMB,
            SQLiteHelper.COLUMN_IMAGE, SQLiteHelper.COLUMN_FAVORITE};

    public DataAccessor(Context ctx) {
        dbHelper = new SQLiteHelper(ctx);
    }

    /**
     * open and close are public but not synchronized, so calling them directly bypasses the
     * locking the other methods use.
     */
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public synchronized boolean insertNewWallpaper(WallpaperObject wall) {
        open();
        ContentValues values = new ContentValues();
        values.put(SQLiteHelper.COLUMN_ID, wall.getWallId());
        values.put(SQLiteHelper.COLUMN_THUMB, wall.getThumb());
        values.put(SQLiteHelper.COLUMN_IMAGE, wall.getImage());
        // Favorite is stored as 1 or 0, and the loaders turn it back into true only when the value
        // equals 1.
        values.put(SQLiteHelper.COLUMN_FAVORITE, wall.isFavorite() ? 1 : 0);
        // insert returns -1 when the row is rejected, for example when the wallId already exists
        // because it is the primary key.
        long insertId = database.insert(SQLiteHelper.TABLE_NAME, null, values);
        close();
        return insertId != -1;
    }

    public synchronized boolean removeWallpaper(WallpaperObject wall) {
        open();
        long numberOfAffectedRows = database.delete(SQLiteHelper.TABLE_NAME, SQLiteHelper.COLUMN_ID + "=?", new String[]{wall.getWallId()});
        close();
        // delete returns a row count, so this is false when no row matched.
        return numberOfAffectedRows > 0;
    }

    public synchronized boolean updateWallpaper(WallpaperObject wall) {
        open();
        ContentValues cv = new ContentValues();
        // The id is only used to match the row in the WHERE clause, so an update never changes a
        // wallpaper's id.
        cv.put(SQLiteHelper.COLUMN_THUMB, wall.getThumb());
        cv.put(SQLiteHelper.COLUMN_IMAGE, wall.getImage());
        cv.put(SQLiteHelper.COLUMN_FAVORITE, wall.isFavorite() ? 1 : 0);
        long numberOfAffectedRows = database.update(SQLiteHelper.TABLE_NAME, cv, SQLiteHelper.COLUMN_ID + "=?", new String[]{wall.getWallId()});
        close();
        // update also returns a count, so an id with no row gives false.
        return numberOfAffectedRows > 0;
    }


    public synchronized ArrayList<WallpaperObject> loadAllWallpaper() {
        open();
        ArrayList<WallpaperObject> wallArray = new ArrayList<>();
        Cursor cursor = database.query(SQLiteHelper.TABLE_NAME, allColumns, null, null, null, null, null);
        // On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
        // is skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WallpaperObject temp = new WallpaperObject();
            temp.setWallId(cursor.getString(0));
            temp.setThumb(cursor.getString(1));
            temp.setImage(cursor.getString(2));
            temp.setFavorite(cursor.getInt(3) == 1);
            // Inserting at index 0 reverses the cursor order; rows read as A, B, C come back as C,
            // B, A.
            wallArray.add(0, temp);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return wallArray;
    }

    public synchronized ArrayList<WallpaperObject> loadFavoriteWallpaper() {
        open();
        ArrayList<WallpaperObject> wallArray = new ArrayList<>();
        // SELECT * is read by index, so this relies on the table's column order in the CREATE
        // statement matching id, thumb, image, favorite.
        String SQL = "SELECT * FROM " + SQLiteHelper.TABLE_NAME + " WHERE " + SQLiteHelper.COLUMN_FAVORITE + " = " + 1;
        Cursor cursor = database.rawQuery(SQL, null);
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


    public synchronized ArrayList<String> loadAllWallPaperID() {
        open();
        ArrayList<String> temp = new ArrayList<>();
        Cursor cursor = database.query(SQLiteHelper.TABLE_NAME, new String[]{SQLiteHelper.COLUMN_ID}, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Unlike the two loaders above, the ids are appended, so they keep the cursor's order
            // rather than being reversed.
            temp.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return temp;
    }
}

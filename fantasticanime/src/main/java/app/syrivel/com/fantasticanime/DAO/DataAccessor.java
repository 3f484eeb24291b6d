/*
 * Stores wallpapers in the local SQLite table defined by SQLiteHelper and reads them back as
 * WallpaperObject lists. Each operation opens a writable handle, runs one insert, delete, update
 * or query keyed by wallId, and then closes the helper, so no handle stays open between calls. The
 * two wallpaper loaders build their lists by inserting each row at the front, so results come out
 * in reverse of the cursor's order.
 */
package app.syrivel.com.fantasticanime.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.syrivel.com.fantasticanime.Model.WallpaperObject;

import java.util.ArrayList;

/**
 * Every public operation opens the database and closes it again, so callers need not call open or
 * close; they are synchronized, so one thread never closes the handle another is using.
 */
public class DataAccessor {
    private SQLiteDatabase database;
    private SQLiteHelper dbHelper;
    /**
     * This column order matches the indices 0 to 3 that loadAllWallpaper reads.
     */
    private String[] allColumns = {SQLiteHelper.COLUMN_ID, SQLiteHelper.COLUMN_THUMB,
            SQLiteHelper.COLUMN_IMAGE, SQLiteHelper.COLUMN_FAVORITE};

    public DataAccessor(Context context) {
        dbHelper = new SQLiteHelper(context);
    }

    /**
     * Each public method calls this itself. On first use, getWritableDatabase creates the table
     * through SQLiteHelper.onCreate.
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
        // The flag is stored as 1 or 0, matching the read side, which treats only 1 as favourite.
        values.put(SQLiteHelper.COLUMN_FAVORITE, wall.isFavorite() ? 1 : 0);

        // insert returns -1 on error. A duplicate wallId breaks the primary key, so it yields
        // false instead of replacing the existing row.
        boolean flag = (database.insert(SQLiteHelper.TABLE_NAME, null, values) != -1);

        close();

        return flag;
    }

    public synchronized boolean removeWallpaper(WallpaperObject wall) {
        open();

        // delete returns a row count, so this is false when no row matched.
        boolean flag = database.delete(SQLiteHelper.TABLE_NAME, SQLiteHelper.COLUMN_ID + "=?",
                new String[]{wall.getWallId()}) > 0;

        close();

        return flag;
    }

    public synchronized boolean updateWallpaper(WallpaperObject wall) {
        open();

        // wallId is left out of the values, so the row key never changes; it serves only as the
        // WHERE argument.
        ContentValues cv = new ContentValues();
        cv.put(SQLiteHelper.COLUMN_THUMB, wall.getThumb());
        cv.put(SQLiteHelper.COLUMN_IMAGE, wall.getImage());
        cv.put(SQLiteHelper.COLUMN_FAVORITE, wall.isFavorite() ? 1 : 0);

        // update returns a row count, so a missing wallId yields false.
        boolean flag = database.update(SQLiteHelper.TABLE_NAME, cv, SQLiteHelper.COLUMN_ID + "=?",
                new String[]{wall.getWallId()}) > 0;

        close();

        return flag;
    }

    public synchronized ArrayList<WallpaperObject> loadAllWallpaper() {
        open();

        ArrayList<WallpaperObject> wallArray = new ArrayList<WallpaperObject>();
        Cursor cursor = database.query(SQLiteHelper.TABLE_NAME, allColumns, null, null, null, null, null);
        // On an empty cursor, moveToFirst leaves it after the last row, so the loop does not run
        // and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WallpaperObject temp = new WallpaperObject();
            temp.setWallId(cursor.getString(0));
            temp.setThumb(cursor.getString(1));
            temp.setImage(cursor.getString(2));
            temp.setFavorite(cursor.getInt(3) == 1);
            // Inserting at index 0 reverses the cursor's order: rows A, B, C come back as C, B, A.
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

        // SELECT * returns columns in table-creation order (wallId, thumb, imageLink, isFavorite),
        // so the same indices 0 to 3 work here.
        String rawQuery = "SELECT * FROM wallpaper WHERE isFavorite = 1";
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

    public synchronized ArrayList<String> loadAllWallPaperID() {
        open();

        ArrayList<String> temp = new ArrayList<String>();
        String[] column = {SQLiteHelper.COLUMN_ID};
        Cursor cursor = database.query(SQLiteHelper.TABLE_NAME, column, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Unlike the other loaders, this one appends, so the ids keep the cursor's order.
            temp.add(cursor.getString(0));
            cursor.moveToNext();
        }

        cursor.close();

        close();

        return temp;
    }
}

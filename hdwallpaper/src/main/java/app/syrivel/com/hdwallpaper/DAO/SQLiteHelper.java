/*
 * Defines the single wallpaper table and lets SQLiteOpenHelper create it on first open and rebuild
 * it when the version rises.
 */
package app.syrivel.com.hdwallpaper.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "wallpaper";
    public static final String COLUMN_ID = "wallId";
    public static final String COLUMN_THUMB = "thumb";
    public static final String COLUMN_IMAGE = "imageLink";
    public static final String COLUMN_FAVORITE = "isFavorite";

    private static final String DB_NAME = "PokeballArts.db";
    /**
     * Raising this makes onUpgrade run on the next open, which drops the table and every stored
     * wallpaper, favorites included.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + "("
            + COLUMN_ID + " TEXT PRIMARY KEY, "
            + COLUMN_THUMB + " TEXT NOT NULL, "
            + COLUMN_IMAGE + " TEXT NOT NULL, "
            + COLUMN_FAVORITE + " INTEGER DEFAULT 0);";

    /**
     * Nothing is opened here; onCreate runs only when a later getWritableDatabase finds no
     * database file.
     */
    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // The table has wallId as its primary key, thumb and imageLink as required columns, and
        // isFavorite set to 0 when no value is given.
        database.execSQL(DATABASE_CREATE);
    }

    // Method is called during an upgrade of the database,
    // e.g. if you increase the database version
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        Log.w(SQLiteHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // onCreate is called directly so the table exists again before the open completes.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}

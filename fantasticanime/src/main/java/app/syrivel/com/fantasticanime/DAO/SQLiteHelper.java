/*
 * Defines the wallpaper table: a text wallId primary key, a required thumb and image link, and a
 * favourite flag that defaults to 0. It opens FantasticAnime.db at version 1. The create statement
 * spells out the same names as the column constants, so renaming a constant also requires editing
 * the SQL.
 */
package app.syrivel.com.fantasticanime.DAO;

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
    private static final String DB_NAME = "FantasticAnime.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases, which here
     * deletes every saved wallpaper.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_CREATE = "CREATE TABLE wallpaper(wallId TEXT PRIMARY KEY, thumb TEXT NOT NULL," +
            " imageLink TEXT NOT NULL, isFavorite INTEGER DEFAULT 0);";


    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(SQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // There is no migration: the table is dropped and recreated empty, so going from version 1
        // to 2 loses every stored row.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}

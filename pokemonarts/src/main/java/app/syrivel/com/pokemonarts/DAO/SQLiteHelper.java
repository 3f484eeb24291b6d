/*
 * Creates and versions the local database that holds saved wallpapers. The public constants name
 * the table and its columns for DataAccessor's queries. When the version rises, onUpgrade drops
 * the table and builds it again empty.
 */
package app.syrivel.com.pokemonarts.DAO;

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
    private static final String DB_NAME = "PokemonArts.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs the next time
     * the database is opened.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * wallId is the text primary key, so duplicate ids are rejected; thumb and imageLink must be
     * non-null, and isFavorite defaults to 0.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + "(" +
            COLUMN_ID + " TEXT PRIMARY KEY, " +
            COLUMN_THUMB + " TEXT NOT NULL, " +
            COLUMN_IMAGE + " TEXT NOT NULL, " +
            COLUMN_FAVORITE + " INTEGER DEFAULT 0);";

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
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // The table is dropped before it is recreated, so every saved wallpaper, including every
        // favorite, is lost on any version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}

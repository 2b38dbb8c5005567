/*
 * Keeps the favourite products in a SQLite table on the device, one row per product with its id,
 * name and featured image. addFavourite, removeFavourite and isFavourite all take the product id
 * string as the key. getFavourites reads the rows back as ItemList objects with only those three
 * fields set. Each call opens the database through SQLiteOpenHelper's getWritableDatabase or
 * getReadableDatabase, and the first such call creates the table through onCreate.
 */
package com.brinoro.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinoro.example.item.ItemList;

import java.util.ArrayList;
import java.util.List;

/** The favourite products, kept on the device. */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourite.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops and recreates the
     * table, so every stored favourite is lost on that upgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITE = "favourite";
    private static final String KEY_ID = "product_id";
    private static final String KEY_NAME = "product_name";
    private static final String KEY_IMAGE = "product_featured_image";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // product_id is the primary key, so each product can be stored at most once; addFavourite
        // relies on this to replace a row instead of duplicating it.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (" + KEY_ID + " TEXT PRIMARY KEY, "
                + KEY_NAME + " TEXT, " + KEY_IMAGE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
        onCreate(db);
    }

    public void addFavourite(ItemList item) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, item.getProductId());
        values.put(KEY_NAME, item.getProductName());
        values.put(KEY_IMAGE, item.getProductFeaturedImage());
        // CONFLICT_REPLACE means saving a product that is already stored overwrites its name and
        // image instead of failing on the primary key.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVOURITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavourite(String productId) {
        // Deleting an id that is not stored removes no rows and raises no error.
        getWritableDatabase().delete(TABLE_FAVOURITE, KEY_ID + " = ?", new String[]{productId});
    }

    public boolean isFavourite(String productId) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, new String[]{KEY_ID},
                KEY_ID + " = ?", new String[]{productId}, null, null, null)) {
            // moveToFirst is true only when a row matched, and the primary key allows at most one.
            return cursor.moveToFirst();
        }
    }

    public List<ItemList> getFavourites() {
        List<ItemList> favourites = new ArrayList<ItemList>();
        // Rows are sorted by SQLite's rowid, which for this table usually grows with each insert,
        // so older favourites tend to come first.
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, new String[]{KEY_ID, KEY_NAME, KEY_IMAGE},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                ItemList item = new ItemList();
                // Column indexes 0, 1 and 2 follow the order of the projection array above, so
                // changing that array means changing these indexes.
                item.setProductId(cursor.getString(0));
                item.setProductName(cursor.getString(1));
                item.setProductFeaturedImage(cursor.getString(2));
                favourites.add(item);
            }
        }
        return favourites;
    }
}

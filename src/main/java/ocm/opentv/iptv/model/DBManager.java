/*
 * Stores favourite channels in one SQLite table, where the type column separates live favourites
 * (1) from VOD favourites (2). The constructor makes sure the database file exists, then opens one
 * writable handle in mDB. Every add, list, check and remove call uses that handle until closeDB is
 * called. Each live method and its VOD twin differ only in the type value they write or filter on,
 * and a Channel round-trips through its id, title, image and url.
 */
package ocm.opentv.iptv.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class DBManager extends SQLiteOpenHelper {
    public static final String TABLE_FAVOURITE = "table_favourite";
    /**
     * Written to the type column; live and VOD rows share one table and are told apart only by
     * this value.
     */
    public static final int LIVE_FAVOURITE = 1;
    public static final int VOD_FAVOURITE = 2;

    public static final String DBNAME = "iptvdb";
    public static final String db_path = "/data/data/ocm.opentv.iptv/" + DBNAME;

    private SQLiteDatabase mDB;
    private Context mContext;

    public DBManager(Context context) {
        // Version 1 is passed to the helper; raising it makes onUpgrade drop and recreate the
        // table, discarding stored favourites.
        super(context, DBNAME, null, 1);
        // Make sure the database file exists before the helper opens it
        try {
            File db_file = new File(db_path);
            if (!db_file.exists()) {
                db_file.createNewFile();
            }
            if (db_file.exists() && !db_file.isDirectory()) {
                // Opens and closes the database once so it exists at that path before the helper
                // opens it; any failure here is only logged and construction goes on.
                SQLiteDatabase.openOrCreateDatabase(db_path, null).close();
            }
        } catch (SQLiteException e) {
            Log.d("Exception:%s",e.getMessage());
        } catch (Exception e) {
            Log.d("Exception:%s", e.getMessage());
        }
        // Opening here runs onCreate for a fresh database, so the table exists before any
        // favourite call.
        mDB = getWritableDatabase();
        mContext = context;
    }

    public void closeDB() {
        // After this, every other method on this instance would use a closed handle.
        mDB.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String table = "CREATE TABLE IF NOT EXISTS " + TABLE_FAVOURITE + "(id varchar(100), title varchar(200), image varchar(1024), url varchar(1024), type integer);";
        db.execSQL(table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String table = "DROP TABLE IF EXISTS " + TABLE_FAVOURITE;
        db.execSQL(table);
        onCreate(db);
    }

    public void addFavourite(Channel channel) {
        ContentValues values = new ContentValues();
        values.put("id", channel.id);
        values.put("title", channel.title);
        values.put("url", channel.url);
        values.put("image", channel.image);
        values.put("type", LIVE_FAVOURITE);
        // There is no duplicate check: adding the same channel twice stores two rows.
        mDB.insert(TABLE_FAVOURITE, null, values);
    }

    public ArrayList<Channel> getFavouriteList() {
        String sql = "select * from " + TABLE_FAVOURITE + " where type ='" + LIVE_FAVOURITE + "'";
        Cursor result = mDB.rawQuery(sql, null);
        // Rows are read in order from the first, once per counted row, so an empty result gives an
        // empty list.
        result.moveToFirst();
        ArrayList<Channel> res = new ArrayList<Channel>();
        for (int i = 0; i < result.getCount(); i++) {
            Channel channel = new Channel();
            // Columns are found by name, so their order in the CREATE statement does not matter;
            // type is not read back.
            channel.id = result.getString(result.getColumnIndex("id"));
            channel.title = result.getString(result.getColumnIndex("title"));
            channel.image = result.getString(result.getColumnIndex("image"));
            channel.url = result.getString(result.getColumnIndex("url"));
            res.add(channel);
            result.moveToNext();
        }
        result.close();
        return res;
    }

    public boolean isFavourite(Channel channel) {
        String sql = "select * from " + TABLE_FAVOURITE + " where id = ? and type = '" + LIVE_FAVOURITE + "'";
        Cursor result = mDB.rawQuery(sql, new String[]{String.valueOf(channel.id)});
        result.moveToFirst();
        // One or more matching rows give true; String.valueOf turns a null id into the text
        // "null".
        boolean found = result.getCount() > 0;
        result.close();
        return found;
    }

    public boolean removeFavourite(Channel channel) {
        // True when at least one row was deleted; every live row with this id goes, while a VOD
        // row with the same id stays.
        return mDB.delete(TABLE_FAVOURITE, "id=? and type = " + LIVE_FAVOURITE, new String[]{String.valueOf(channel.id)}) > 0;
    }



    /**
     * Same as addFavourite, but the row is tagged as VOD, so only the VOD list and checks see it.
     */
    public void addFavouriteVOD(Channel channel) {
        ContentValues values = new ContentValues();
        values.put("id", channel.id);
        values.put("title", channel.title);
        values.put("url", channel.url);
        values.put("image", channel.image);
        values.put("type", VOD_FAVOURITE);
        mDB.insert(TABLE_FAVOURITE, null, values);
    }

    public ArrayList<Channel> getFavouriteListVOD() {
        String sql = "select * from " + TABLE_FAVOURITE + " where type = '" + VOD_FAVOURITE + "'";
        Cursor result = mDB.rawQuery(sql, null);
        result.moveToFirst();
        ArrayList<Channel> res = new ArrayList<Channel>();
        for (int i = 0; i < result.getCount(); i++) {
            Channel channel = new Channel();
            channel.id = result.getString(result.getColumnIndex("id"));
            channel.title = result.getString(result.getColumnIndex("title"));
            channel.image = result.getString(result.getColumnIndex("image"));
            channel.url = result.getString(result.getColumnIndex("url"));
            res.add(channel);
            result.moveToNext();
        }
        result.close();
        return res;
    }

    public boolean isFavouriteVOD(Channel channel) {
        String sql = "select * from " + TABLE_FAVOURITE + " where id = ? and type = '" + VOD_FAVOURITE + "'";
        Cursor result = mDB.rawQuery(sql, new String[]{String.valueOf(channel.id)});
        result.moveToFirst();
        boolean found = result.getCount() > 0;
        result.close();
        return found;
    }

    public boolean removeFavouriteVOD(Channel channel) {
        // Deletes only VOD rows for this id; a live favourite with the same id is left in place.
        return mDB.delete(TABLE_FAVOURITE, "id=? and type =" + VOD_FAVOURITE, new String[]{String.valueOf(channel.id)}) > 0;
    }
}

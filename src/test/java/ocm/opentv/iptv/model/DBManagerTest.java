/*
 * Exercises the live and VOD favourite lists of a DBManager that is opened before each test and
 * closed after it. The tests cover adding and listing in insertion order, membership checks, and
 * removal that reports false when nothing was removed. They also check that the two kinds stay
 * apart and that the query cursors end up closed.
 */
package ocm.opentv.iptv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private DBManager db;

    /**
     * Derives every stored field from the id, so channels with different ids differ in each field
     * that assertStored compares.
     */
    private static Channel channel(String id) {
        Channel channel = new Channel();
        channel.id = id;
        channel.title = "Title " + id;
        channel.url = "http://localhost/" + id;
        channel.image = "http://localhost/" + id + ".png";
        return channel;
    }

    @Before
    public void open() {
        db = new DBManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.closeDB();
    }

    /**
     * Compares the four stored fields one by one rather than relying on Channel equality.
     */
    private static void assertStored(Channel expected, Channel actual) {
        assertEquals(expected.id, actual.id);
        assertEquals(expected.title, actual.title);
        assertEquals(expected.url, actual.url);
        assertEquals(expected.image, actual.image);
    }

    @Test
    public void liveFavourites() {
        Channel a = channel("a"), b = channel("b");
        db.addFavourite(a);
        db.addFavourite(b);
        ArrayList<Channel> list = db.getFavouriteList();
        assertEquals(2, list.size());
        assertStored(a, list.get(0));
        assertStored(b, list.get(1));
        assertTrue(db.isFavourite(a));
        assertFalse(db.isFavourite(channel("never")));

        // Removal returns true only when the entry existed, so the repeated removal below must
        // return false.
        assertTrue(db.removeFavourite(a));
        assertEquals(1, db.getFavouriteList().size());
        assertFalse(db.isFavourite(a));
        assertFalse(db.removeFavourite(a));
    }

    @Test
    public void vodFavouritesStayApartFromLive() {
        Channel vod = channel("v"), live = channel("l");
        db.addFavouriteVOD(vod);
        db.addFavourite(live);
        ArrayList<Channel> list = db.getFavouriteListVOD();
        assertEquals(1, list.size());
        assertStored(vod, list.get(0));
        assertTrue(db.isFavouriteVOD(vod));
        assertFalse(db.isFavouriteVOD(live));
        // A VOD entry is not seen as a live favourite, and the live list still holds only the one
        // live channel.
        assertFalse(db.isFavourite(vod));
        assertEquals(1, db.getFavouriteList().size());

        // Removing a live-only channel through the VOD call fails and leaves the live entry in
        // place, as the final check confirms.
        assertFalse(db.removeFavouriteVOD(live));
        assertTrue(db.removeFavouriteVOD(vod));
        assertTrue(db.getFavouriteListVOD().isEmpty());
        assertFalse(db.removeFavouriteVOD(vod));
        assertTrue(db.isFavourite(live));
    }

    @Test
    public void closesEveryCursor() {
        final ArrayList<Cursor> cursors = new ArrayList<Cursor>();
        // The manager from open() is closed before it is replaced by a subclass, and the After
        // hook closes the replacement.
        db.closeDB();
        // Installs a recording cursor factory before the database opens, so the cursors created by
        // the manager's queries are collected.
        db = new DBManager(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory((database, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }).build());
                return super.getWritableDatabase();
            }
        };
        Channel a = channel("a");
        db.addFavourite(a);
        db.addFavouriteVOD(a);
        assertEquals(1, db.getFavouriteList().size());
        assertTrue(db.isFavourite(a));
        assertEquals(1, db.getFavouriteListVOD().size());
        assertTrue(db.isFavouriteVOD(a));
        // The four read calls account for the four cursors, so the adds opened none, and each
        // cursor must already be closed.
        assertEquals(4, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}

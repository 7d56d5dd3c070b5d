package ocm.opentv.iptv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        assertFalse(db.isFavourite(vod));
        assertEquals(1, db.getFavouriteList().size());

        assertFalse(db.removeFavouriteVOD(live));
        assertTrue(db.removeFavouriteVOD(vod));
        assertTrue(db.getFavouriteListVOD().isEmpty());
        assertFalse(db.removeFavouriteVOD(vod));
        assertTrue(db.isFavourite(live));
    }
}

/*
 * Checks with Robolectric that the launcher lists live favourites before VOD ones. The test seeds
 * the store through its own DBManager and closes it, and then builds the activity, which reads the
 * same store.
 */
package ocm.opentv.iptv;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import ocm.opentv.iptv.model.Channel;
import ocm.opentv.iptv.model.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Sets only id and title, since the activity shows only titles.
     */
    private static Channel channel(String title) {
        Channel channel = new Channel();
        channel.id = title;
        channel.title = title;
        return channel;
    }

    @Test
    public void listsLiveThenVODFavourites() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // The VOD entry is saved first, so the last assertion shows the activity orders by kind
        // and not by insertion.
        db.addFavouriteVOD(channel("Film"));
        db.addFavourite(channel("News"));
        db.addFavourite(channel("Sport"));
        db.closeDB();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity sets a bare ListView as its content view, so the list is the first child of
        // the content frame.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getCount());
        assertEquals("News", list.getItemAtPosition(0));
        assertEquals("Sport", list.getItemAtPosition(1));
        assertEquals("Film", list.getItemAtPosition(2));
    }
}

/*
 * Builds one title list from the favourites store when the activity is created, and releases the
 * store when it is destroyed. The store is opened in onCreate and closed in onDestroy.
 */
package ocm.opentv.iptv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import ocm.opentv.iptv.model.Channel;
import ocm.opentv.iptv.model.DBManager;

/**
 * The launcher: opens the favourites store and lists the saved live favourites, then the VOD ones.
 */
public class MainActivity extends Activity {
    private DBManager mDBManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDBManager = new DBManager(this);
        ArrayList<String> titles = new ArrayList<String>();
        for (Channel channel : mDBManager.getFavouriteList()) {
            titles.add(channel.title);
        }
        // VOD titles are appended after every live title, so live favourites always come first,
        // whatever order they were saved in.
        for (Channel channel : mDBManager.getFavouriteListVOD()) {
            titles.add(channel.title);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        setContentView(listView);
    }

    @Override
    protected void onDestroy() {
        // Closes the store before the superclass finishes tearing down.
        mDBManager.closeDB();
        super.onDestroy();
    }
}

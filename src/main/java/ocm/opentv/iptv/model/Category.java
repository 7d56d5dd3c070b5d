/*
 * Groups channels under one category; the constructor starts with an empty, ready-to-fill channel
 * list.
 */
package ocm.opentv.iptv.model;

import java.util.ArrayList;

public class Category {
    public String id;
    public String title;
    public String image;
    public ArrayList<Channel> pChannels;

    public Category() {
        pChannels = new ArrayList<Channel>();
    }
}

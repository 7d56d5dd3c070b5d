/*
 * Plain data holder for one channel: id, title, url and image.
 */
package ocm.opentv.iptv.model;

public class Channel {
    public String id;
    public String title;
    public String url;
    public String image;
}

/*
 * A mutable holder that RichPreview fills one field at a time and link cards read. Every setter
 * turns null into an empty string, so no getter ever returns null and callers can test isEmpty()
 * directly.
 */
package io.github.dalvenex.richlinkpreview;

/**
 * What a page tells about itself for a link card: title, description, image, favicon and its URL.
 * Empty strings stand for absent values.
 */
public class MetaData {

    private String url = "";
    private String imageurl = "";
    private String title = "";
    private String description = "";
    private String sitename = "";
    private String mediatype = "";
    private String favicon = "";

    public String getUrl() { return url; }

    /**
     * This null-to-empty rule is the same in each setter and keeps the invariant that no field is
     * ever null.
     */
    public void setUrl(String url) { this.url = url == null ? "" : url; }

    public String getImageurl() { return imageurl; }

    public void setImageurl(String imageurl) { this.imageurl = imageurl == null ? "" : imageurl; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title == null ? "" : title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description == null ? "" : description; }

    public String getSitename() { return sitename; }

    public void setSitename(String sitename) { this.sitename = sitename == null ? "" : sitename; }

    public String getMediatype() { return mediatype; }

    public void setMediatype(String mediatype) { this.mediatype = mediatype == null ? "" : mediatype; }

    public String getFavicon() { return favicon; }

    public void setFavicon(String favicon) { this.favicon = favicon == null ? "" : favicon; }

    @Override
    public String toString() {
        // Values are written between single quotes exactly as stored, so an absent field shows as
        // ''.
        return "MetaData{url='" + url + "', imageurl='" + imageurl + "', title='" + title + "', description='"
                + description + "', sitename='" + sitename + "', mediatype='" + mediatype + "', favicon='" + favicon + "'}";
    }
}

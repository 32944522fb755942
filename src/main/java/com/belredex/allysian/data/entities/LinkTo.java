package com.belredex.allysian.data.entities;

/**
 * Where a post's call-to-action button leads: its title, a screen key or deep link (value), and a
 * web address for links.
 */
public class LinkTo implements java.io.Serializable {
    public String title;
    public String value;
    public String url;
}

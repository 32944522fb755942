package com.belredex.allysian.ui.groups.profile.metadata;

/**
 * One action button of a group (or of the actions dashboard): where it links to and the icon and
 * title the actions dialog shows for it.
 */
public class ActionsModel {

    private String linkto_value;
    private String png_icon_path;
    private String png_icon_name;
    private Long linkto_data;
    private String linkto_url;
    private String title;

    public ActionsModel(String linkto_value, String png_icon_path, String png_icon_name, Long linkto_data, String linkto_url, String title) {
        this.linkto_value = linkto_value;
        this.png_icon_path = png_icon_path;
        this.png_icon_name = png_icon_name;
        this.linkto_data = linkto_data;
        this.linkto_url = linkto_url;
        this.title = title;
    }

    public String getLinkto_value() {
        return linkto_value;
    }

    public String getPng_icon_path() {
        return png_icon_path;
    }

    public String getPng_icon_name() {
        return png_icon_name;
    }

    public Long getLinkto_data() {
        return linkto_data;
    }

    public String getLinkto_url() {
        return linkto_url;
    }

    public String getTitle() {
        return title;
    }
}

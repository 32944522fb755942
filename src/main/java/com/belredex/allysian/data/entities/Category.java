package com.belredex.allysian.data.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of tasks (achievements) in the task flat file, within a group.
 */
public class Category implements Serializable {
    public String group;
    public String title;
    public List<Task> tasks = new ArrayList<>();

    /** One task (achievement tier) of a category. */
    public static class Task implements Serializable {
        public long id;
        public String title;
        public String parent_title;
        public String hashkey;
        /** 1 when a photo proves the task. */
        public int photo_verify;
        public boolean is_to_create_activity;
        public boolean is_published;
        public int order;
        public Long points;
        public String png_icon_path;
        public String png_icon_name;
        public LinkToData linkto;
        public List<String> badgeTags;
        public List<Long> assetIds;
    }
}

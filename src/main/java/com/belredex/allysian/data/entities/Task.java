package com.belredex.allysian.data.entities;

/**
 * A task as listed on an activity card's checklist: done or not, with its points.
 */
public class Task {
    public String hashKey;
    public String title;
    /** 1 when done. */
    public int completed;
    public Completions completions;
    public int order;
    public int is_published;
    public String png_icon_path;
    public String png_icon_name;
    public int show_counter_bubble;
    public boolean is_to_create_activity;

    public static class Completions {
        public Long count;
        public Long points;
    }
}

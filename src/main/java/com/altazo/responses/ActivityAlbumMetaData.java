/*
 * Holds the metaData of an activity album as plain fields, filled by the setters or by a JSON
 * reader. Every field has an object type, so a key that the data leaves out stays null rather than
 * zero or false. Only task_count and task_type_id can be read through getters; every other field
 * has a setter alone.
 */
package com.altazo.responses;

import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Task;

import java.util.List;

/**
 * The metaData of an activity album (a card on the activity wall): which task and user it is about, how
 * the card shows, what it links to, and when it was made. Its field names are those of the JSON.
 */
public class ActivityAlbumMetaData {

    /**
     * Renaming any field, including the camel-case rankType and the lowercase linkto, changes
     * which JSON key it is bound to.
     */
    private String hashkey;
    private String action_title;
    private Integer audience;
    private String object_id;
    private Long user_id;
    private String card_size;
    private Integer task_count;
    private String source_id;
    private Long source_type_id;
    private Long task_type_id;
    private Integer photo_verify;
    /**
     * tag_ids and user_tasks keep the very list handed to their setters, not a copy, so later
     * changes the caller makes to that list show through here.
     */
    private List<Long> tag_ids;
    private String video_id;
    private Long tournament_album_id;
    private List<Task> user_tasks;
    private Boolean show_category_tasks;
    private String rankType;
    /**
     * related_object and linkto use nested types of ActivityItem, so their shape follows that
     * entity.
     */
    private ActivityItem.RelatedObject related_object;
    private ActivityItem.LinkTo linkto;
    private String source_model;
    /**
     * The time is kept as text; nothing here parses it or checks its format.
     */
    private String timestamp;

    public void setHashkey(String hashkey) {
        this.hashkey = hashkey;
    }

    public void setAction_title(String action_title) {
        this.action_title = action_title;
    }

    public void setAudience(Integer audience) {
        this.audience = audience;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public void setCard_size(String card_size) {
        this.card_size = card_size;
    }

    /**
     * Null when the data has no count; unboxing it to an int without a check throws
     * NullPointerException.
     */
    public Integer getTask_count() {
        return task_count;
    }

    public void setTask_count(Integer task_count) {
        this.task_count = task_count;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setSource_type_id(Long source_type_id) {
        this.source_type_id = source_type_id;
    }

    /**
     * Null when the data carries no task type, just like the count.
     */
    public Long getTask_type_id() {
        return task_type_id;
    }

    public void setTask_type_id(Long task_type_id) {
        this.task_type_id = task_type_id;
    }

    public void setPhoto_verify(Integer photo_verify) {
        this.photo_verify = photo_verify;
    }

    /**
     * Passing null leaves the field null; no empty list is put in its place, unlike the id getters
     * of the channel and training metaData classes.
     */
    public void setTag_ids(List<Long> tag_ids) {
        this.tag_ids = tag_ids;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setTournament_album_id(Long tournament_album_id) {
        this.tournament_album_id = tournament_album_id;
    }

    /**
     * The Task entities are stored as given, with no check on their number against task_count.
     */
    public void setUser_tasks(List<Task> user_tasks) {
        this.user_tasks = user_tasks;
    }

    public void setShow_category_tasks(Boolean show_category_tasks) {
        this.show_category_tasks = show_category_tasks;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public void setRelated_object(ActivityItem.RelatedObject related_object) {
        this.related_object = related_object;
    }

    public void setLinkto(ActivityItem.LinkTo linkto) {
        this.linkto = linkto;
    }

    public void setSource_model(String source_model) {
        this.source_model = source_model;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

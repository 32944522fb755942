package com.belredex.allysian.data.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.LinkToData;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * A task the user can do (an achievement tier): how it is proven and what it links to. A task
 * without linkto is a bottom-tier task.
 */
public class TaskTypeResponse implements Parcelable {
    public long id;
    public String title;
    public String parent_title;
    public String hashkey;
    public ActivityType activity_type;
    public LinkToData linkto;
    public WhiteLabelSettingResponse.LinktoData linkto_data;
    public String linkto_url;
    public Map<String, String> linkto_headers;
    public int photo_verify;
    public boolean is_to_create_activity;
    public boolean is_published;
    public int order;
    public Long points;
    public String png_icon_path;
    public String png_icon_name;
    public List<String> badgeTags;
    public String albumRankType;
    public List<Long> assetIds;

    public static class ActivityType {
        public String title;
        public String card_size;
        public String image_type;

        public String getTitle() {
            return title;
        }

        /** The size of the card an activity of this type makes (small, medium, large). */
        public String getCard_size() {
            return card_size;
        }

        /** What the card's image shows ("user": the poster's avatar). */
        public String getImage_type() {
            return image_type;
        }
    }

    /** Takes over the values of a task of the flat file. */
    public void cloneFromTask(Category.Task task) {
        id = task.id;
        title = task.title;
        parent_title = task.parent_title;
        hashkey = task.hashkey;
        photo_verify = task.photo_verify;
        is_to_create_activity = task.is_to_create_activity;
        is_published = task.is_published;
        order = task.order;
        points = task.points;
        png_icon_path = task.png_icon_path;
        png_icon_name = task.png_icon_name;
        linkto = task.linkto;
        badgeTags = task.badgeTags;
        assetIds = task.assetIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A task travels in extras (the post composer's "parent_task", "task_list") as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TaskTypeResponse> CREATOR = new Creator<TaskTypeResponse>() {
        @Override
        public TaskTypeResponse createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), TaskTypeResponse.class);
        }

        @Override
        public TaskTypeResponse[] newArray(int size) {
            return new TaskTypeResponse[size];
        }
    };
}

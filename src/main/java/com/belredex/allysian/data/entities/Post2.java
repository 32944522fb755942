/*
 * Holds a post as plain public fields: identity, titles, image name variants, counters, flags,
 * authors, comments, contents, and access and visibility rules, all Java-serializable. The nested
 * User and Comment types give authors and comments their own fields. Two helpers decide ownership.
 * isOwner checks only the first author against a given numeric id, while isAuthor checks every
 * author against the logged-in user's id string from UserDBEntity.
 */
package com.belredex.allysian.data.entities;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.altazo.responses.SkylabTournamentResponse;
import com.altazo.sdk.enums.ApprovalStatus;
import com.altazo.sdk.enums.MediaType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Post2 implements Serializable {

    public String id;
    public Long coverAssetId;
    public String tournamentSeedAlbumId;
    public String leaderboardCompletedRankType;
    public String leaderboardViewedRankType;
    public String  title;
    public String  modified;
    public String  summary;
    public int comment_count;
    public String  image_path;
    public String  image_name;
    public String  image_name_small;
    public String  image_name_med;
    public String  image_name_large;
    public String  image_vrad;
    public String  image_offset;
    public String  price;
    public LinkTo cta_linkto;
    public int order;
    public int rating;
    public boolean is_used_to_published;
    public boolean is_published;
    public boolean has_comments;
    public boolean hide_title;
    public boolean hide_follows;

    public boolean active;
    public boolean completed;
    public boolean locked;
    public boolean hide_header;
    public String  parentId;
    public String  timestamp;
    public boolean followingParent;
    public boolean opened;

    public int     total_comments;
    public int     total_contents;
    public boolean bad_flagged_by_me;
    public long    total_likes;
    public boolean liked;
    public boolean is_dark;
    public String  hashkey;

    public ArrayList<Long>   assetsOrder;
    public MediaType          coverAttachedMediaType;
    public String             attachedMediaUrl;
    public boolean            can_edit_post;
    public MediaType          coverMediaType;
    public String             albumRankType;
    public List<User>         authors;
    public List<Comment>      comments;
    public List<Content>      contents;
    public List<Long>         access_tag_ids;
    public String             access_filter_operator;
    public boolean            access_locked;
    public boolean            content_locked;
    public long               like_count;
    public long               shares_count;
    public List<String>       badgeTags;
    public ApprovalStatus     approvalStatus;
    public Long               sharingAlbumTypeId;
    public Long               albumAudienceId;
    public Long               likingAlbumTypeId;
    public Long               commentingAlbumTypeId;
    public Long               completedAlbumTypeId;
    public Long               followingAlbumTypeId;
    public SkylabTournamentResponse tournamentResponse;
    public List<Long>         visibility_tag_ids;
    public boolean            visibility_show;
    public String             visibility_filter_operator;

    /**
     * Content is private and non-static, so each instance holds a reference to its enclosing
     * Post2, and code outside Post2 cannot name the type. The contents list is typed with it.
     */
    private class Content implements Serializable {
        public String summary;
        public String visibility_filter_operator;
        public int id;
        public int content_type_id;
        public boolean liked;
        public boolean active;
        public String  file_path;
        public String  file_name;
        public String  file_name_small;
        public String  file_name_med;
        public String  file_name_large;
        public boolean visibility_show;
        public List<String> visibility_tag_ids;
        public int percent_complete;
        public int order;
        public int like_count;
        public String hashkey;
        public String text;
    }

    /**
     * Author record. user_id is a String while id is a long, and isOwner and isAuthor compare only
     * user_id.
     */
    public static class User implements Serializable {
        public String user_id;
        public String first_name;
        public String last_name;
        public int    shares;
        public String timezone;
        public long id;
        public String image_name;
        public String image_name_small;
        public String image_name_med;
        public String image_name_large;
        public String image_path;
        public String  country;
        public String  language;
        public String  generation;
        public String  email;
        public String  phone;
        public String  bio;
        public String  location;
        public int gender;
        public int sign_ups;
        public int ripples;
        public String  city;
        public String  state;
        public boolean block_invites;
    }

    /**
     * Inside Post2 this nested Comment hides the top-level Comment entity in the same package, so
     * the comments field holds these nested records.
     */
    public static class Comment implements Serializable {
        public long    id;
        public String  text;
        public String  timestamp;
        public boolean active;
        public User    user;
        public boolean bad_flagged_by_me;
    }

    /**
     * Compares only the first author's user_id with userId turned into decimal text. For userId 42
     * the match needs user_id to be exactly "42", so "042" fails. A null or empty authors list
     * gives false.
     */
    public boolean isOwner(long userId){
        if (authors != null && authors.size() > 0)
            return (authors.get(0).user_id.equals(String.valueOf(userId)));
        return false;
    }

    /**
     * Walks all authors and returns true at the first one whose user_id equals the logged-in id
     * string. A null list or no match gives false.
     */
    public boolean isAuthor(){
        if (authors != null) {
            for(User u : authors){
                if (u.user_id.equals(UserDBEntity.loggedInIdString())){
                    return true;
                }
            }
        }
        return false;
    }
}

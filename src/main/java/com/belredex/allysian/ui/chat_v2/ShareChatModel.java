package com.belredex.allysian.ui.chat_v2;

import android.text.TextUtils;

import com.altazo.sdk.enums.MediaType;

import java.io.Serializable;

/**
 * What is shared into a chat: the content it points to, its cover asset and the text of the note.
 * It travels in the share-chat intent, so it is Serializable.
 */
public class ShareChatModel implements Serializable {
    public String attachedMediaUrl;
    public String contentId;
    public String contentId2;
    public String contentId3;
    public String contentType;
    public Long coverAssetId;
    public MediaType coverAttachedMediaType;
    public String locationDescription;
    public String video_id;
    public String inviteUrl;
    /** What the sharing user wrote, if anything. */
    public String comment;

    /**
     * The note's text: the user's comment, then the invite URL when the share carries one. A group shared with
     * neither is its deep link (NavigationDLHelper's "/groups/<id>"), which the chat's rows show as the group.
     */
    public String getComment() {
        if (TextUtils.isEmpty(inviteUrl)) {
            return TextUtils.isEmpty(comment) && "GROUP".equals(contentType) ? "/groups/" + contentId : comment;
        }
        return TextUtils.isEmpty(comment) ? inviteUrl : comment + "\n" + inviteUrl;
    }
}

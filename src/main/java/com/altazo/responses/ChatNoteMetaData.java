package com.altazo.responses;

/**
 * The metaData of a chat message (a note): the video it carries, if any.
 */
public class ChatNoteMetaData {

    private String video_id;

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}

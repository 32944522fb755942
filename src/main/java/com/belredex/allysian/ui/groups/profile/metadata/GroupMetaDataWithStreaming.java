package com.belredex.allysian.ui.groups.profile.metadata;

/**
 * A group's metadata together with the album's live-stream block, written back as one JSON object
 * (key "streaming") so that updating the group keeps the stream state.
 */
public class GroupMetaDataWithStreaming extends GroupMetaData {

    private Object streaming;

    public GroupMetaDataWithStreaming(GroupMetaData groupMetaData) {
        super(groupMetaData);
    }

    public void setStreaming(Object streaming) {
        this.streaming = streaming;
    }
}

package com.belredex.allysian.event_bus.models;

/**
 * Socket event: a comment was edited.
 */
public class EditCommentEvent {
    public String comment_id;
}

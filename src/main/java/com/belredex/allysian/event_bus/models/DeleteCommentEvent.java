package com.belredex.allysian.event_bus.models;

/**
 * Socket event: a comment was deleted.
 */
public class DeleteCommentEvent {
    public String deleted_comment_id;
}

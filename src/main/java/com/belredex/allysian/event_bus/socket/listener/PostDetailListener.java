package com.belredex.allysian.event_bus.socket.listener;

import com.belredex.allysian.event_bus.models.DeleteCommentEvent;
import com.belredex.allysian.event_bus.models.EditCommentEvent;

/**
 * The app socket's comment events for a post detail screen. Every callback does nothing here.
 */
public class PostDetailListener {

    public void onDeleteCommentEvent(DeleteCommentEvent event) {
    }

    public void onEditCommentEvent(EditCommentEvent event) {
    }

    /** The content of this user was hidden (blocked or flagged). */
    public void onHideUserContent(String user_id) {
    }
}

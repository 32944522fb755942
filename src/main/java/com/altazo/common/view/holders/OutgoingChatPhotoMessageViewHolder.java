/*
 * A note row for outgoing photo or GIF messages, with all binding inherited unchanged.
 */
package com.altazo.common.view.holders;

import android.view.View;

/** Outgoing photo or GIF note. */
public class OutgoingChatPhotoMessageViewHolder extends ChatNoteMessageViewHolder {

    public OutgoingChatPhotoMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }
}

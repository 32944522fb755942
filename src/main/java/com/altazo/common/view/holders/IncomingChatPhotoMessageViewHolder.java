/*
 * A note row for incoming photo or GIF messages, with all binding inherited unchanged.
 */
package com.altazo.common.view.holders;

import android.view.View;

/** Incoming photo or GIF note. */
public class IncomingChatPhotoMessageViewHolder extends ChatNoteMessageViewHolder {

    public IncomingChatPhotoMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }
}

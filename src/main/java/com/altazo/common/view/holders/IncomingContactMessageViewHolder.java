/*
 * A note row for incoming contact messages, with all binding inherited unchanged.
 */
package com.altazo.common.view.holders;

import android.view.View;

/** Incoming contact note. */
public class IncomingContactMessageViewHolder extends ChatNoteMessageViewHolder {

    public IncomingContactMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }
}

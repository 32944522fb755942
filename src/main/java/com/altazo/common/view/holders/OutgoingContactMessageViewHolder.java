/*
 * A note row for outgoing contact messages, with all binding inherited unchanged.
 */
package com.altazo.common.view.holders;

import android.view.View;

/** Outgoing contact note. */
public class OutgoingContactMessageViewHolder extends ChatNoteMessageViewHolder {

    public OutgoingContactMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }
}

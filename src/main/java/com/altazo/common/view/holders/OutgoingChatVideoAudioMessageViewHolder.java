/*
 * A playable note row for outgoing video or audio messages, with all behaviour inherited
 * unchanged.
 */
package com.altazo.common.view.holders;

import android.view.View;

/** Outgoing video or audio note. */
public class OutgoingChatVideoAudioMessageViewHolder extends ChatVideoAudioMessageViewHolder {

    public OutgoingChatVideoAudioMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }
}

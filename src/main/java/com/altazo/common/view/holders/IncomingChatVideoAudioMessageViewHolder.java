/*
 * A playable note row for incoming video or audio messages, with all behaviour inherited
 * unchanged.
 */
package com.altazo.common.view.holders;

import android.view.View;

/** Incoming video or audio note. */
public class IncomingChatVideoAudioMessageViewHolder extends ChatVideoAudioMessageViewHolder {

    public IncomingChatVideoAudioMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }
}

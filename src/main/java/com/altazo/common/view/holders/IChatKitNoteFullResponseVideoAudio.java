package com.altazo.common.view.holders;

import android.content.Context;

import com.altazo.common.data.model.chat.ChatKitNoteFullResponse;
import com.google.android.exoplayer2.SimpleExoPlayer;

/** A message row that plays its note's video or audio clip in the player it is handed. */
public interface IChatKitNoteFullResponseVideoAudio extends IChatKitNoteFullResponseViewHolder {
    void playVideoAudio(Context context, ChatKitNoteFullResponse item, SimpleExoPlayer player);

    void pauseVideoAudio(ChatKitNoteFullResponse item, SimpleExoPlayer player);
}

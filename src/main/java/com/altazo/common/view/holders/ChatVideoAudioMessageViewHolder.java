/*
 * Extends the note row with playback. The chat screen hands in a SimpleExoPlayer through
 * playVideoAudio, which remembers it, prepares it with the note's attached asset URL and starts
 * it. pauseVideoAudio stops both the remembered player and the one passed in. Taps on the bubble
 * go to onClickMinMax, not to the base class's onClickBackground.
 */
package com.altazo.common.view.holders;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.altazo.common.data.model.chat.ChatKitNoteFullResponse;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Row of a video or audio note: plays the clip in the player the chat screen hands it; a tap on
 * the bubble goes to onClickMinMax.
 */
public abstract class ChatVideoAudioMessageViewHolder extends ChatNoteMessageViewHolder implements IChatKitNoteFullResponseVideoAudio {

    /**
     * This is the player from the latest playVideoAudio call. It is null until the first one.
     */
    private SimpleExoPlayer player;

    public ChatVideoAudioMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    public void onBind(ChatKitNoteFullResponse message) {
        super.onBind(message);
        // This must follow super.onBind, which sets its own bubble listener. In the other order
        // the base listener would win.
        bubble.setOnClickListener(v -> onClickMinMax(message));
    }

    public void onClickMinMax(ChatKitNoteFullResponse chatNote) {
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    @Override
    public void playVideoAudio(Context context, ChatKitNoteFullResponse item, SimpleExoPlayer player) {
        this.player = player;
        // Playback reads the note's attached asset URL as a progressive stream, with a user agent
        // built from the app's package name.
        player.prepare(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName())))
                .createMediaSource(Uri.parse(item.getAttachedAssetURL())));
        // Playback begins as soon as preparing allows.
        player.setPlayWhenReady(true);
    }

    @Override
    public void pauseVideoAudio(ChatKitNoteFullResponse item, SimpleExoPlayer player) {
        if (this.player != null) {
            // The player remembered from the last play is paused too, in case it is not the one
            // passed in.
            this.player.setPlayWhenReady(false);
        }
        player.setPlayWhenReady(false);
    }
}

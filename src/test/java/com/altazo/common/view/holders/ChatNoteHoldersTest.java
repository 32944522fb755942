/*
 * Checks that a chat note built from lenient JSON reports its media kind, author and text from its
 * fields and attached asset, and that a ChatKit adapter picks the row holder for each note by
 * content and author and then binds it. The helper note() parses each JSON string with Gson into
 * NoteFullResponse and wraps it in SkylabChatKitNoteFullResponse. The second test registers
 * content types, adds two notes and then creates and binds the row at each position. Binding
 * records the requested image URL, and the bound video row is then asked to play its item.
 */
package com.altazo.common.view.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.altazo.common.data.model.chat.ChatKitNoteFullResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.altazo.view.holder.SkylabChatKitNoteFullResponse;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.gson.Gson;
import com.google.android.exoplayer2.Player;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.ul.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatNoteHoldersTest {

    /**
     * Gson.fromJson on a String reads leniently, which is what lets the tests use unquoted keys
     * and single-quoted values.
     */
    private static ChatKitNoteFullResponse note(String json) {
        return new SkylabChatKitNoteFullResponse(new Gson().fromJson(json, NoteFullResponse.class));
    }

    @Test
    public void mediaKindComesFromTheFirstAttachedAsset() {
        // A note with only a comment has no asset, so it has neither image nor clip, and with no
        // uploader its author id is null.
        ChatKitNoteFullResponse text = note("{noteId:1,comment:'hi'}");
        assertFalse(text.hasImage());
        assertFalse(text.hasAttachedVideoClip());
        assertNull(text.getAuthorId());
        assertEquals("hi", text.getText());

        // The upper-case ".GIF" extension must still count as a gif, and the numeric uploader
        // accountId 7 must come back as the string "7".
        ChatKitNoteFullResponse gif = note("{noteId:2,attachedAssets:[{fullURL:'http://127.0.0.1/a/Fun.GIF',mediaType:'IMAGE',uploader:{accountId:7}}]}");
        assertTrue(gif.hasImage());
        assertTrue(gif.isGif());
        assertEquals("7", gif.getAuthorId());

        // The media type sits under attachedMediaType here, and getAttachedAssetURL must return
        // the clip URL rather than the fullURL cover image.
        ChatKitNoteFullResponse video = note("{noteId:3,attachedAssets:[{fullURL:'http://127.0.0.1/a/cover.jpg',attachedMediaType:'VIDEO',attachedAssetURL:'http://127.0.0.1/a/clip.mp4'}]}");
        assertTrue(video.hasAttachedVideoClip());
        assertFalse(video.hasAttachedAudioClip());
        assertFalse(video.isGif());
        assertEquals("http://127.0.0.1/a/clip.mp4", video.getAttachedAssetURL());

        // An audio asset with no fullURL must not report an image.
        ChatKitNoteFullResponse audio = note("{noteId:4,attachedAssets:[{attachedMediaType:'AUDIO',attachedAssetURL:'http://127.0.0.1/a/v.m4a'}]}");
        assertTrue(audio.hasAttachedAudioClip());
        assertFalse(audio.hasImage());
    }

    @Test
    public void adapterPicksTheRowByContentAndAuthorAndTheRowsBindTheNote() {
        FrameLayout parent = new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        List<String> loaded = new ArrayList<>();
        MessageHolders holders = new MessageHolders();
        // Content type 1 is chosen when the note has an image and type 3 when it has a video clip;
        // each registration gives an incoming and an outgoing holder with its layout.
        holders.registerContentType((byte) 1, IncomingChatPhotoMessageViewHolder.class, R.layout.item_custom_incoming_photo_message,
                OutgoingChatPhotoMessageViewHolder.class, R.layout.item_custom_outgoing_photo_message,
                (MessageHolders.ContentChecker<ChatKitNoteFullResponse>) (m, type) -> m.hasImage());
        holders.registerContentType((byte) 3, IncomingChatVideoAudioMessageViewHolder.class, R.layout.item_custom_incoming_video_audio_message,
                OutgoingChatVideoAudioMessageViewHolder.class, R.layout.item_custom_outgoing_video_audio_message,
                (MessageHolders.ContentChecker<ChatKitNoteFullResponse>) (m, type) -> m.hasAttachedVideoClip());
        // The sender id "7" makes notes whose author id is "7" outgoing; the image loader only
        // records each URL so the test can check what binding asked for.
        MessagesListAdapter<ChatKitNoteFullResponse> adapter = new MessagesListAdapter<>("7", holders, (iv, url, payload) -> loaded.add(url));

        ChatKitNoteFullResponse clip = note("{noteId:6,attachedAssets:[{attachedMediaType:'VIDEO',attachedAssetURL:'http://127.0.0.1/c.mp4'}]}");
        adapter.addToStart(clip, false);
        // The test expects this later-added photo note at position 0 and the clip at position 1.
        adapter.addToStart(note("{noteId:5,comment:'look',attachedAssets:[{fullURL:'http://127.0.0.1/p.jpg',mediaType:'IMAGE',uploader:{accountId:7}}]}"), false);

        // The photo note's author is 7, equal to the sender id, so the outgoing photo holder is
        // expected.
        MessageHolders.BaseMessageViewHolder photo = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(photo, 0);
        assertTrue(photo instanceof OutgoingChatPhotoMessageViewHolder);
        assertEquals("look", ((TextView) photo.itemView.findViewById(R.id.messageText)).getText().toString());
        assertEquals("http://127.0.0.1/p.jpg", loaded.get(0));

        // The clip has no uploader, so its author id is null and the incoming video/audio holder
        // is expected.
        MessageHolders.BaseMessageViewHolder video = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(video, 1);
        assertTrue(video instanceof IncomingChatVideoAudioMessageViewHolder);
        assertEquals(View.GONE, video.itemView.findViewById(R.id.image).getVisibility());
        // A real ExoPlayer is built under Robolectric; playVideoAudio is given the holder's own
        // bound item, and the player must reach STATE_READY.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(parent.getContext(), new DefaultRenderersFactory(parent.getContext())).build();
        ((IChatKitNoteFullResponseVideoAudio) video).playVideoAudio(parent.getContext(), ((IChatKitNoteFullResponseVideoAudio) video).getItem(), player);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
    }
}

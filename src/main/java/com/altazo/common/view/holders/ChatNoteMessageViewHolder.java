/*
 * Binds a chat note into a message row: the shown text (hidden when empty), the image (loaded
 * through the holder's image loader when the note has one), and a click handler on the bubble. The
 * bound note is kept for getItem, so callers of IChatKitNoteFullResponseViewHolder can learn which
 * note a row shows. Subclasses reuse this binding and override onClickBackground, or replace the
 * bubble's click handler after calling onBind.
 */
package com.altazo.common.view.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altazo.common.data.model.chat.ChatKitNoteFullResponse;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.ul.R;

/**
 * Row of a chat note: the text (of shared content, its caption), the image (when the note has one)
 * in the bubble, the author's avatar. A tap on the bubble goes to onClickBackground.
 */
public abstract class ChatNoteMessageViewHolder extends MessageHolders.BaseMessageViewHolder<ChatKitNoteFullResponse>
        implements IChatKitNoteFullResponseViewHolder {

    protected final View bubble;
    protected final TextView text;
    protected final ImageView image;
    protected final ImageView avatar;
    /**
     * This is the note of the latest onBind, so it changes whenever the row is reused for another
     * message.
     */
    private ChatKitNoteFullResponse item;

    public ChatNoteMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        bubble = itemView.findViewById(R.id.bubble);
        text = itemView.findViewById(R.id.messageText);
        image = itemView.findViewById(R.id.image);
        avatar = itemView.findViewById(R.id.messageUserAvatar);
    }

    @Override
    public void onBind(ChatKitNoteFullResponse message) {
        item = message;
        text.setText(message.getShownText());
        // Null and empty text both hide the text view, so a note with only an image shows no empty
        // line.
        text.setVisibility(message.getShownText() == null || message.getShownText().isEmpty() ? View.GONE : View.VISIBLE);
        image.setVisibility(message.hasImage() ? View.VISIBLE : View.GONE);
        // The image is loaded only when the note has one and the holder has an image loader; the
        // payload is passed along unchanged.
        if (message.hasImage() && imageLoader != null) {
            imageLoader.loadImage(image, message.getImageUrl(), payload);
        }
        // The listener captures this message, and each onBind replaces it, so a reused row never
        // reports the note it showed before.
        bubble.setOnClickListener(v -> onClickBackground(message));
    }

    @Override
    public ChatKitNoteFullResponse getItem() {
        return item;
    }

    /**
     * This does nothing here; subclasses override it to react to taps on the bubble.
     */
    protected void onClickBackground(ChatKitNoteFullResponse chatNote) {
    }
}

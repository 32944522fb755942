/*
 * Adds navigation to taps on an outgoing photo message, after the base handler has run. Deep-link
 * notes open the activity card detail when they are activity items with an id, and otherwise hand
 * the note text to the deep-link parser. Other notes open the image viewer with the note's image
 * URL, but only when the note has an image.
 */
package com.altazo.view.holder;

import android.view.View;

import com.belredex.allysian.ui.common.ImageViewerActivity;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.utils.Navigator;
import com.altazo.common.data.model.chat.ChatKitNoteFullResponse;
import com.altazo.common.view.holders.OutgoingChatPhotoMessageViewHolder;

public class SkylabOutgoingChatPhotoMessageViewHolder extends OutgoingChatPhotoMessageViewHolder {

    public SkylabOutgoingChatPhotoMessageViewHolder(final View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    protected void onClickBackground(ChatKitNoteFullResponse chatNote) {
        super.onClickBackground(chatNote);

        if (chatNote.isDeepLinkItem()) {
            // An activity item whose id is null falls through to the deep-link parser instead.
            if (chatNote.isActivityItem() && chatNote.getActivityId() != null) {
                Navigator.openActivityCardDetail(itemView.getContext(), chatNote.getActivityId());
            } else {
                NavigationDLHelper.parseDLData(bubble.getContext(), chatNote.getText(), null);
            }
        } else {
            if (chatNote.hasImage()) {
                String imageURL = chatNote.getImageUrl();
                Navigator.openImageViewerActivity(itemView.getContext(), ImageViewerActivity.constructBundle(imageURL, null, "", null, null));
            }
        }
    }
}

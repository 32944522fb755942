/*
 * Adds navigation to the min/max tap of an outgoing video or audio message, after the base handler
 * has run. Deep-link notes go to the activity card detail, or to the deep-link parser when they
 * are not activity items with an id. Other notes open the image viewer with the note's image URL
 * plus the URL of the attached clip.
 */
package com.altazo.view.holder;

import android.text.TextUtils;
import android.view.View;

import com.belredex.allysian.ui.common.ImageViewerActivity;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.utils.Navigator;
import com.altazo.common.data.model.chat.ChatKitNoteFullResponse;
import com.altazo.common.view.holders.OutgoingChatVideoAudioMessageViewHolder;

public class SkylabOutgoingChatVideoAudioMessageViewHolder extends OutgoingChatVideoAudioMessageViewHolder {

    public SkylabOutgoingChatVideoAudioMessageViewHolder(final View itemView, Object payload) {
        super (itemView, payload);
    }

    @Override
    public void onClickMinMax(ChatKitNoteFullResponse chatNote) {
        super.onClickMinMax(chatNote);

        if (chatNote.isDeepLinkItem()) {
            if (chatNote.isActivityItem() && chatNote.getActivityId() != null) {
                Navigator.openActivityCardDetail(itemView.getContext(), chatNote.getActivityId());
            } else {
                NavigationDLHelper.parseDLData(bubble.getContext(), chatNote.getText(), null);
            }
        } else {
            String videoAssetURL = null;
            String audioAssetURL = null;
            // Only one of the two slots is filled, and video wins when both flags are set. The
            // viewer opens only if that URL is non-empty, so a note with neither clip does nothing
            // here.
            if (chatNote.hasAttachedVideoClip()) {
                videoAssetURL = chatNote.getAttachedAssetURL();
            } else if (chatNote.hasAttachedAudioClip()) {
                audioAssetURL = chatNote.getAttachedAssetURL();
            }

            if (!TextUtils.isEmpty(videoAssetURL) || !TextUtils.isEmpty(audioAssetURL)) {
                Navigator.openImageViewerActivity(itemView.getContext(), ImageViewerActivity.constructBundle(chatNote.getImageUrl(), null, "", videoAssetURL, audioAssetURL));
            }
        }
    }
}

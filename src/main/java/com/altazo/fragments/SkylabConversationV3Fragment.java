package com.altazo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.altazo.common.view.holders.IncomingContactMessageViewHolder;
import com.altazo.common.view.holders.OutgoingContactMessageViewHolder;
import com.altazo.sdk.responses.ConnectionResponse;
import com.altazo.view.holder.SkylabIncomingChatPhotoMessageViewHolder;
import com.altazo.view.holder.SkylabIncomingChatVideoAudioMessageViewHolder;
import com.altazo.view.holder.SkylabOutgoingChatPhotoMessageViewHolder;
import com.altazo.view.holder.SkylabOutgoingChatVideoAudioMessageViewHolder;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.chat_v3.GroupChatDetailsActivity;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.ul.R;

/**
 * The conversation of one chat album: the chat detail screen with a title bar (the chat's title, or
 * the other person's name in a one-to-one chat; tap: the chat's details) and a message box whose
 * text is sent as a note. Notes are shown in the app's own holders; video notes get the
 * video/audio holders, as audio notes do.
 */
public class SkylabConversationV3Fragment extends SkylabBaseChatDetailFragment {

    public SkylabConversationV3Fragment() {
        super();
        TAG = SkylabConversationV3Fragment.class.getSimpleName();
        rLayout = R.layout.conversation_v3_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        MessageInput input = view.findViewById(R.id.messageInput);
        input.setInputListener(this);
        input.setAttachmentsListener(this);
        TextView title = view.findViewById(R.id.tvConversationTitle);
        if (albumResponse != null) {
            title.setText(albumResponse.getTitle());
            // A one-to-one chat is titled by the other person, as the chat list and the details screen name it.
            if ("chat_single".equals(albumResponse.getAlbumType())) {
                for (ConnectionResponse connection : albumResponse.getConnections()) {
                    if (!connection.getConnectionAccountId().equals(UserDBEntity.loggedInId())) {
                        title.setText(connection.getDisplay());
                        break;
                    }
                }
            }
            title.setOnClickListener(v -> GroupChatDetailsActivity.start(getContext(), albumResponse));
        }
        return view;
    }

    @Override
    public boolean onSubmit(CharSequence input) {
        performAddNote(input, null, null);
        return true;
    }

    /**
     * The app's own photo (and GIF) and video/audio holders open the viewer or a deep link on a tap;
     * contacts keep the base holders. The first registered type that takes a note shows it.
     */
    @Override
    protected MessageHolders initCustomMessageHolders(MessageHolders inHolders) {
        inHolders.registerContentType(CONTENT_TYPE_CONTACT,
                IncomingContactMessageViewHolder.class,
                R.layout.item_custom_incoming_contact_message,
                OutgoingContactMessageViewHolder.class,
                R.layout.item_custom_outgoing_contact_message, this);
        for (byte type : new byte[]{CONTENT_TYPE_PHOTO, CONTENT_TYPE_GIF}) {
            inHolders.registerContentType(type,
                    SkylabIncomingChatPhotoMessageViewHolder.class,
                    R.layout.item_custom_incoming_photo_message,
                    SkylabOutgoingChatPhotoMessageViewHolder.class,
                    R.layout.item_custom_outgoing_photo_message, this);
        }
        for (byte type : new byte[]{CONTENT_TYPE_AUDIO, CONTENT_TYPE_VIDEO}) {
            inHolders.registerContentType(type,
                    SkylabIncomingChatVideoAudioMessageViewHolder.class,
                    R.layout.item_custom_incoming_video_audio_message,
                    SkylabOutgoingChatVideoAudioMessageViewHolder.class,
                    R.layout.item_custom_outgoing_video_audio_message, this);
        }
        return inHolders;
    }
}

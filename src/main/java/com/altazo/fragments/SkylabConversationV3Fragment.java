package com.altazo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.altazo.common.view.holders.IncomingChatVideoAudioMessageViewHolder;
import com.altazo.common.view.holders.OutgoingChatVideoAudioMessageViewHolder;
import com.belredex.allysian.ui.chat_v3.GroupChatDetailsActivity;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.ul.R;

/**
 * The conversation of one chat album: the chat detail screen with a title bar (tap: the chat's
 * details) and a message box whose text is sent as a note. Video notes get the video/audio
 * holders, as audio notes do.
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
            title.setOnClickListener(v -> GroupChatDetailsActivity.start(getContext(), albumResponse));
        }
        return view;
    }

    @Override
    public boolean onSubmit(CharSequence input) {
        performAddNote(input, null, null);
        return true;
    }

    @Override
    protected MessageHolders initCustomMessageHolders(MessageHolders inHolders) {
        super.initCustomMessageHolders(inHolders);
        inHolders.registerContentType(CONTENT_TYPE_VIDEO,
                IncomingChatVideoAudioMessageViewHolder.class,
                R.layout.item_custom_incoming_video_audio_message,
                OutgoingChatVideoAudioMessageViewHolder.class,
                R.layout.item_custom_outgoing_video_audio_message, this);
        return inHolders;
    }
}

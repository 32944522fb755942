/*
 * Lists users in a row layout the caller picks, and lets a chat icon on each row hand that row's
 * user to a listener. The adapter inflates the given layout per row, and UserHolder finds the
 * name, location, avatar and chat views by their IDs and fills them from a UserEntity. Whether the
 * chat icon shows follows the listener as it was at bind time. setOnChatClickListener therefore
 * rebinds every row, so icons appear or vanish as the listener is set or cleared.
 */
package com.belredex.allysian.ui.top_user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.utils.AWSUtils;

/**
 * A list of users (avatar, name, location), each row in the given layout, with a chat icon that
 * hands the row's user to the chat listener. The icon is hidden while no listener is set.
 */
public class TopUserAdapter extends BaseAdapter<UserEntity, TopUserAdapter.UserHolder> {

    /** A tap on a row's chat icon. */
    public interface OnChatClickListener {
        void onChatIconClick(UserEntity userEntity);
    }

    /**
     * Any layout given here must contain the liker_* views, because UserHolder looks them up by
     * those IDs.
     */
    private final int layoutId;
    /**
     * May be null, and can be replaced after construction; a null listener hides the chat icon on
     * every row.
     */
    private OnChatClickListener chatClickListener;

    public TopUserAdapter(LayoutInflater inflater, int layoutId, OnChatClickListener chatClickListener) {
        super(inflater);
        this.layoutId = layoutId;
        this.chatClickListener = chatClickListener;
    }

    public void setOnChatClickListener(OnChatClickListener chatClickListener) {
        this.chatClickListener = chatClickListener;
        // Rows already on screen were bound with the old listener, so they are rebound to bring
        // the chat icon's visibility in line.
        notifyDataSetChanged();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve.
        return new UserHolder(inflater.inflate(layoutId, parent, false));
    }

    class UserHolder extends BaseHolder<UserEntity> {
        private final ImageView ivAvatar;
        private final TextView tvName;
        private final TextView tvLocation;
        private final View ivChat;

        UserHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.liker_iv_avatar);
            tvName = itemView.findViewById(R.id.liker_tv_name);
            tvLocation = itemView.findViewById(R.id.liker_tv_location);
            ivChat = itemView.findViewById(R.id.liker_iv_chat);
        }

        @Override
        public void bind(UserEntity user, int position) {
            tvName.setText(user.completeName());
            tvLocation.setText(user.location);
            AWSUtils.displayUserThumbnail(itemView.getContext(), ivAvatar, user);
            ivChat.setVisibility(chatClickListener == null ? View.GONE : View.VISIBLE);
            // The lambda reads the field when tapped, not when bound, so a listener set or cleared
            // later takes effect; the null check covers a listener cleared between bind and tap.
            ivChat.setOnClickListener(v -> {
                if (chatClickListener != null) {
                    chatClickListener.onChatIconClick(user);
                }
            });
        }
    }
}

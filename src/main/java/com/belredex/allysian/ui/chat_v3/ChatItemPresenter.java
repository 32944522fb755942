package com.belredex.allysian.ui.chat_v3;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.daimajia.swipe.SwipeLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.DateUtils;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.altazo.common.adapters.BaseViewHolder;
import com.altazo.common.adapters.AltazoRecyclerAdapter;
import com.altazo.common.adapters.AltazoRecyclerPresenter;
import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AssetResponse;
import com.altazo.sdk.responses.ConnectionResponse;
import com.altazo.sdk.responses.NoteFullResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one chat room (album) row: title, avatars, last-message summary, time, unread dot and
 * swipe actions.
 */
public class ChatItemPresenter extends AltazoRecyclerPresenter<AlbumFullResponse, ChatItemPresenter.ViewHolder> {

    public ChatItemPresenter(AltazoRecyclerAdapter<AlbumFullResponse> adapter) {
        super(adapter);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        return super.onCreateViewHolder(parent);
    }

    @Override
    protected ChatItemPresenter.ViewHolder createViewHolder(int position, ViewGroup parent) {
        return new ViewHolder(position, parent);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_chat_v2_room;
    }

    @Override
    public void bindViewHolder(ChatItemPresenter.ViewHolder holder, AlbumFullResponse data, int position) {
        holder.bind(data, position);
        // The three swipe action layouts get click handling with the same data and position as the
        // row.
        applyEmbeddedItemOnClickSupport(holder, data, holder.layoutLeave, position);
        applyEmbeddedItemOnClickSupport(holder, data, holder.layoutExplode, position);
        applyEmbeddedItemOnClickSupport(holder, data, holder.layoutDelete, position);
    }


    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.imvBigAvatar)
        ImageView imvBigAvatar;

        @BindView(R.id.imvFirstAvatar)
        ImageView imvFirstAvatar;

        @BindView(R.id.imvSecondAvatar)
        ImageView imvSecondAvatar;

        @BindView(R.id.imvNumberOtherUser)
        ImageView imvNumberOtherUser;

        @BindView(R.id.tvTitle)
        TextView title;

        @BindView(R.id.tvNumberOtherUser)
        AppCompatTextView tvNumberOtherUser;

        @BindView(R.id.tvSummary)
        AppCompatTextView tvSummary;

        @BindView(R.id.tvTime)
        AppCompatTextView tvTime;

        @BindView(R.id.imvRoomType)
        ImageView imvRoomType;

        @BindView(R.id.imvChatMsgType)
        ImageView imvChatMsgType;

        @BindView(R.id.imvBlueDot)
        ImageView imvBlueDot;

        @BindView(R.id.layoutSwipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.layoutLeave)
        FrameLayout layoutLeave;
        @BindView(R.id.layoutExplode)
        FrameLayout layoutExplode;
        @BindView(R.id.layoutDelete)
        FrameLayout layoutDelete;
        @BindView(R.id.layoutNumberOtherUser)
        FrameLayout layoutNumberOtherUser;

        public ViewHolder(int position, ViewGroup parent) {
            super(position, parent);
            // The row is not clickable while a swipe is opening, open or closing, so a drag is not
            // taken as a tap on the row.
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    itemView.setClickable(false);
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    itemView.setClickable(false);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                    itemView.setClickable(false);
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Clicks come back 300 ms after the row closes, so the touch that closed it
                    // does not also open the chat.
                    new Handler().postDelayed(() -> itemView.setClickable(true), 300);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            });
        }

        /**
         * Returns the trailing run of digits as a Long. "room_42" gives 42 and "123" gives 123.
         * Null, empty, or no trailing digit ("abc", "a1b") gives null. A run too long for a long
         * makes parseLong throw.
         */
        public static Long lastLong(String value) {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            int index = value.length();
            while (index > 0 && Character.isDigit(value.charAt(index - 1))) {
                index--;
            }
            if (index == value.length()) {
                // String does not end in digit
                return null;
            } else {
                return Long.parseLong(value.substring(index));
            }
        }

        public void bind(AlbumFullResponse data, int position) {
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            boolean isOwenr;
            Long loggedInId = UserDBEntity.loggedInId();
            boolean canExplode;
            boolean canLeave;
            boolean canDelete;

            // Any type other than chat_single counts as a group, chat_broadcast included, but
            // broadcast is handled first below.
            boolean isGroup = !"chat_single".equals(data.getAlbumType());
            boolean isBroadcast = data.getAlbumType().equals("chat_broadcast");
            // If no user is logged in (loggedInId null), nobody is owner.
            isOwenr = data.getOwner().getAccountId().equals(loggedInId);
            // For chat_group, GROUP and chat_single exactly one of leave and explode applies:
            // leave for non-owners, explode for the owner. Other types get neither. Delete is
            // never offered.
            canLeave = (data.getAlbumType().equals("chat_group") || data.getAlbumType().equals("GROUP") || data.getAlbumType().equals("chat_single")) && !isOwenr;
            canExplode = (data.getAlbumType().equals("chat_group") || data.getAlbumType().equals("GROUP") || data.getAlbumType().equals("chat_single")) && isOwenr;
            canDelete = false;

            // Broadcast rows cannot be swiped, which is why that branch never sets the action
            // layouts' visibility.
            swipeLayout.setSwipeEnabled(!isBroadcast);
            String albumTitle = data.getTitle();
            Long albumId = lastLong(albumTitle);
            // Strips a trailing "_<id>" suffix: "Team_42" shows as "Team". With "Team_0042",
            // lastLong gives 42 and "_42" does not match, so the title stays unchanged.
            if (albumId != null && albumTitle.endsWith("_" + albumId.toString())) {
                albumTitle = albumTitle.substring(0, albumTitle.lastIndexOf("_"));
            }
            if (isBroadcast) {
                imvRoomType.setVisibility(View.VISIBLE);
                imvRoomType.setImageResource(R.drawable.icn_chat_broadcast);

                // A broadcast uses the multi-avatar layout only when getUserCount() is above 1.
                // Its image list counts every connection, the logged-in user included.
                if(data.getUserCount()>1){
                    imvBigAvatar.setVisibility(View.GONE);
                    layoutNumberOtherUser.setVisibility(View.VISIBLE);
                    imvSecondAvatar.setVisibility(View.VISIBLE);
                    imvFirstAvatar.setVisibility(View.VISIBLE);
                    List<String> imageSrcs = new ArrayList<>();

                    for (ConnectionResponse connectionResponse : data.getConnections()) {
                        imageSrcs.add(connectionResponse.getProfileImage());
                    }

                    // Three sources fill all three circles with no count. Four or more show two
                    // avatars plus the total user count. Exactly two show two avatars plus a
                    // literal "2". Fewer than two sets no images here.
                    if(imageSrcs.size() ==3){
                        tvNumberOtherUser.setVisibility(View.GONE);
                        AWSUtils.displayCircularImageGif(itemView.getContext(), imvFirstAvatar, imageSrcs.get(0));
                        AWSUtils.displayCircularImageGif(itemView.getContext(), imvSecondAvatar, imageSrcs.get(1));
                        AWSUtils.displayCircularImageGif(itemView.getContext(), imvNumberOtherUser, imageSrcs.get(2));

                    }else if(imageSrcs.size()>=4){
                        AWSUtils.displayCircularImageGif(itemView.getContext(), imvFirstAvatar, imageSrcs.get(0));
                        AWSUtils.displayCircularImageGif(itemView.getContext(), imvSecondAvatar, imageSrcs.get(1));
                        imvNumberOtherUser.setImageResource(R.drawable.bg_darkgrey_radius);
                        tvNumberOtherUser.setText(String.valueOf(data.getUserCount()));
                        tvNumberOtherUser.setVisibility(View.VISIBLE);
                    }else if(imageSrcs.size()==2){
                        AWSUtils.displayCircularImageGif(itemView.getContext(), imvFirstAvatar, imageSrcs.get(0));
                        AWSUtils.displayCircularImageGif(itemView.getContext(), imvSecondAvatar, imageSrcs.get(1));
                        imvNumberOtherUser.setImageResource(R.drawable.bg_darkgrey_radius);
                        tvNumberOtherUser.setText("2");
                        tvNumberOtherUser.setVisibility(View.VISIBLE);
                    }
                }else{
                    imvBigAvatar.setVisibility(View.VISIBLE);
                    layoutNumberOtherUser.setVisibility(View.GONE);
                    imvSecondAvatar.setVisibility(View.GONE);
                    imvFirstAvatar.setVisibility(View.GONE);
                    ConnectionResponse connection = null;
                    // Takes only the first connection. With no connections the owner's image is
                    // used.
                    for (ConnectionResponse connectionResponse : data.getConnections()) {
                        connection = connectionResponse;
                        break;
                    }

                    if (connection != null) {
                        AWSUtils.displayCircularImageGif(itemView.getContext(), imvBigAvatar, connection.getProfileImage());
                    } else {
                        AWSUtils.displayCircularImageGif(itemView.getContext(), imvBigAvatar, data.getOwner().getProfileImage());
                    }
                }
                title.setText(albumTitle);
            } else if (!isGroup) {

                imvBigAvatar.setVisibility(View.VISIBLE);
                layoutNumberOtherUser.setVisibility(View.GONE);
                imvSecondAvatar.setVisibility(View.GONE);
                imvFirstAvatar.setVisibility(View.GONE);
                ConnectionResponse connection = null;
                // A single chat shows the first participant who is not the logged-in user. If
                // there is none, it falls back to the album title and a null image.
                for (ConnectionResponse connectionResponse : data.getConnections()) {
                    if (!connectionResponse.getConnectionAccountId().equals(loggedInId)) {
                        connection = connectionResponse;
                        break;
                    }
                }
                if (connection != null) {
                    title.setText(connection.getDisplay());
                    AWSUtils.displayCircularImageGif(itemView.getContext(), imvBigAvatar, connection.getProfileImage());
                } else {
                    title.setText(albumTitle);
                    AWSUtils.displayCircularImageGif(itemView.getContext(), imvBigAvatar, null);
                }
                layoutExplode.setVisibility(canExplode ? View.VISIBLE : View.GONE);
                layoutLeave.setVisibility(canLeave ? View.VISIBLE : View.GONE);
                layoutDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
                imvRoomType.setVisibility(View.GONE);

            } else {

                imvBigAvatar.setVisibility(View.GONE);
                layoutNumberOtherUser.setVisibility(View.VISIBLE);
                imvSecondAvatar.setVisibility(View.VISIBLE);
                imvFirstAvatar.setVisibility(View.VISIBLE);

                layoutExplode.setVisibility(canExplode ? View.VISIBLE : View.GONE);
                layoutLeave.setVisibility(canLeave ? View.VISIBLE : View.GONE);
                layoutDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
                imvRoomType.setVisibility(View.GONE);

                List<String> imageSrcs = new ArrayList<>();
                // Group avatars exclude the logged-in user, unlike broadcasts. The count shown for
                // four or more is still getUserCount(), not the list size.
                for (ConnectionResponse connectionResponse : data.getConnections()) {
                    if (!connectionResponse.getConnectionAccountId().equals(loggedInId)) {
                        imageSrcs.add(connectionResponse.getProfileImage());
                    }
                }

                if(imageSrcs.size() ==3){
                    tvNumberOtherUser.setVisibility(View.GONE);
                    AWSUtils.displayCircularImageGif(itemView.getContext(), imvFirstAvatar, imageSrcs.get(0));
                    AWSUtils.displayCircularImageGif(itemView.getContext(), imvSecondAvatar, imageSrcs.get(1));
                    AWSUtils.displayCircularImageGif(itemView.getContext(), imvNumberOtherUser, imageSrcs.get(2));

                }else if(imageSrcs.size()>=4){
                    AWSUtils.displayCircularImageGif(itemView.getContext(), imvFirstAvatar, imageSrcs.get(0));
                    AWSUtils.displayCircularImageGif(itemView.getContext(), imvSecondAvatar, imageSrcs.get(1));
                    imvNumberOtherUser.setImageResource(R.drawable.bg_darkgrey_radius);
                    tvNumberOtherUser.setText(String.valueOf(data.getUserCount()));
                    tvNumberOtherUser.setVisibility(View.VISIBLE);
                }else  if(imageSrcs.size()==2){
                    AWSUtils.displayCircularImageGif(itemView.getContext(), imvFirstAvatar,imageSrcs.get(0));
                    AWSUtils.displayCircularImageGif(itemView.getContext(), imvSecondAvatar,imageSrcs.get(1));
                    imvNumberOtherUser.setImageResource(R.drawable.bg_darkgrey_radius);
                    tvNumberOtherUser.setText("2");
                    tvNumberOtherUser.setVisibility(View.VISIBLE);
                }

                title.setText(albumTitle);
            }

            // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
            // with unread state.
            imvBlueDot.setVisibility(data.getCompletableAction().getNotificationCount() != 0 ? View.VISIBLE : View.INVISIBLE);

            String time = DateUtils.getDisplayTime(itemView.getContext(), data.getDateUpdated());
            tvTime.setText(time);


            if (data.getComments().size() > 0) {
                // The first comment in the list is the one summarised.
                NoteFullResponse lastestMsg = data.getComments().get(0);
                String chatMsg = lastestMsg.getComment();
                boolean isDlObject = NavigationDLHelper.isDlObject(chatMsg);
                if (lastestMsg.getAttachedAssets().size() > 0) {
                    AssetResponse dataInside = lastestMsg.getAttachedAssets().get(0);
                    if (dataInside.getAttachedMediaType().equals(MediaType.AUDIO)) {
                        // Only spaces are stripped before the emptiness check, so "  " shows
                        // "Audio" while a tab or newline caption shows as is. Deep-link messages
                        // always show the media label.
                        tvSummary.setText(TextUtils.isEmpty(chatMsg.replace(" ", "")) || isDlObject ? "Audio" : chatMsg);
                        imvChatMsgType.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_type_audio, null));
                        imvChatMsgType.setVisibility(View.VISIBLE);
                    } else if (dataInside.getAttachedMediaType().equals(MediaType.VIDEO)) {
                        tvSummary.setText(TextUtils.isEmpty(chatMsg.replace(" ", "")) || isDlObject ? "Video" : chatMsg);
                        imvChatMsgType.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_type_video, null));
                        imvChatMsgType.setVisibility(View.VISIBLE);
                    } else {
                        tvSummary.setText(TextUtils.isEmpty(chatMsg.replace(" ", "")) || isDlObject ? "Attachment" : chatMsg);
                        imvChatMsgType.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_type_attachment, null));
                        imvChatMsgType.setVisibility(View.VISIBLE);
                    }
                } else {
                    imvChatMsgType.setVisibility(View.GONE);
                    // A text-only message shows "Link" for a deep-link object, otherwise the raw
                    // comment.
                    tvSummary.setText(isDlObject ? "Link" : chatMsg);
                    imvChatMsgType.setImageDrawable(null);
                }
            } else {
                // With no comments the summary and type icon are cleared, so a recycled row does
                // not keep old content.
                imvChatMsgType.setVisibility(View.GONE);
                tvSummary.setText("");
                imvChatMsgType.setImageDrawable(null);
            }
        }
    }
}

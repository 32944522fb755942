/*
 * Shows one live-stream row: bind fills the avatar, streamer name and title from the model, sends
 * row taps to the adapter's listener and enables swipe-to-reveal options only for admins, the
 * streamer or the album owner. A swipe listener set up in the constructor makes the row
 * unclickable while the swipe layout starts opening, is open or starts closing, and restores
 * clicks 300 ms after it has closed. The stop control, bound through an annotation, passes the
 * most recently bound model to the listener, so it depends on bind having run first.
 */
package com.belredex.allysian.ui.livestream;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.utils.AWSUtils;

public class LiveStreamListItemViewHolder extends BaseHolder<LiveStreamListItemAdapterModel> {

    LiveStreamListAdapter.OnItemClickListener listener;
    LiveStreamListItemAdapterModel data;
    UserDBEntity user;
    /**
     * Cached from the bound model only when that model is non-null; a null bind leaves the
     * previous row's id in place.
     */
    Long streamerId;

    @BindView(R.id.layoutSwipe) SwipeLayout swipeLayout;
    @BindView(R.id.ivUser) ImageView userProfileImage;
    @BindView(R.id.tvStreamerName) TextView streamerName;
    @BindView(R.id.tvStreamTitle) TextView streamTitle;

    public LiveStreamListItemViewHolder(View itemView, LiveStreamListAdapter.OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;

        if (swipeLayout!=null) {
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
                    // Taps come back 300 ms after the close finishes; new Handler() posts on the
                    // Looper of the thread running this callback.
                    new Handler().postDelayed(() -> itemView.setClickable(true),300);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xVelocity, float yVelocity) {
                }
            });
        }
    }

    @Override
    public void bind(LiveStreamListItemAdapterModel data, int position) {
        super.bind(data, position);
        this.data = data;
        if (data!=null) {
            this.streamerId = data.getStreamerId();
            // With no icon URL the image view is left untouched rather than cleared.
            if (data.getStreamerProfileIconUrl()!=null) {
                AWSUtils.displayCircularImage(itemView.getContext(), userProfileImage, data.getStreamerProfileIconUrl());
            }
            streamerName.setText(data.getStreamerProfileName());
            streamTitle.setText(data.getStreamTitle());

        } else {
            // A null model only logs here; the click listener and swipe state below are still
            // applied, and the text views keep their earlier contents.
            Log.e(getClass().getSimpleName(),"Whoa there Missy! Looks like you have a badly converted LiveStreamListItemAdapterModel there. You should be more careful!");
        }

        // The lambda captures this bind's model, so a tap reports the row as last bound, which may
        // be null.
        itemView.setOnClickListener(v -> {
            if (listener!=null) {
                listener.onItemClick(data);
            }
        });

        if (swipeLayout!=null) {
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            // Recomputed on every bind because holders are recycled across rows with different
            // owners.
            boolean canSwipeToShowOptions = canUserSwipeToShowOptions(data);
            swipeLayout.setSwipeEnabled(canSwipeToShowOptions);
        }
    }

    @OnClick(R.id.layoutStop)
    public void stopStream() {
        // Uses the model stored by the latest bind, not one passed with the click.
        listener.stopStream(this.data);
    }

    boolean canUserSwipeToShowOptions(LiveStreamListItemAdapterModel data) {
        // An admin may swipe any row, even one with a null model; otherwise the logged-in id must
        // equal the streamer id from the metadata or the album's owner id.
        return (UserDBEntity.loggedInAdmin() || (data != null && (UserDBEntity.loggedInId().equals(data.getStreamerId()) || data.isUserTheStreamOwner(UserDBEntity.loggedInId()))));
    }
}

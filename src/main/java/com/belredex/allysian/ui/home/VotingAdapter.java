package com.belredex.allysian.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.utils.AWSUtils;

/**
 * The photos of a selfie contest, each with its vote count and a vote button. A tap on the
 * button turns the user's vote on or off at once and hands it to the listener to send.
 */
public class VotingAdapter extends BaseAdapter<SelfieContestPhoto, VotingAdapter.PhotoHolder> {

    /** Sends a vote of the user (the photo already shows it). */
    public interface VotingListener {
        void onVote(String albumId, SelfieContestPhoto photo);

        void onUnVote(String albumId, SelfieContestPhoto photo);
    }

    private final String albumId;
    private VotingListener listener;

    public VotingAdapter(LayoutInflater inflater, String albumId, VotingListener listener) {
        super(inflater);
        this.albumId = albumId;
        this.listener = listener;
    }

    public void setListener(VotingListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(inflater.inflate(R.layout.item_voting_photo, parent, false));
    }

    /** Turns the user's vote on the photo around and tells the listener. */
    void toggleVote(SelfieContestPhoto photo, int position) {
        if (listener == null) {
            return;
        }
        if (photo.voted) {
            photo.voted = false;
            photo.votes--;
            listener.onUnVote(albumId, photo);
        } else {
            photo.voted = true;
            photo.votes++;
            listener.onVote(albumId, photo);
        }
        notifyItemChanged(position);
    }

    class PhotoHolder extends BaseHolder<SelfieContestPhoto> {
        private final ImageView ivPhoto;
        private final TextView tvVotes;
        private final TextView btnVote;

        PhotoHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ivVotingPhoto);
            tvVotes = itemView.findViewById(R.id.tvVotingCount);
            btnVote = itemView.findViewById(R.id.btnVote);
        }

        @Override
        public void bind(SelfieContestPhoto photo, int position) {
            tvVotes.setText(String.valueOf(photo.votes));
            btnVote.setText(photo.voted ? R.string.voting_unvote : R.string.voting_vote);
            btnVote.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            btnVote.setOnClickListener(v -> toggleVote(photo, getAdapterPosition()));
            if (photo.user != null) {
                AWSUtils.displayImage(itemView.getContext(), ivPhoto, photo.user.image_path, photo.user.image_name);
            } else {
                ivPhoto.setImageDrawable(null);
            }
        }
    }
}

/*
 * Binds pending friend requests to rows and keeps each row's tick in its
 * PendingFriendsModel.selected field. This way ticks survive view recycling, and the bulk queries
 * read them straight from the list. Every change to the ticks calls the listener's
 * isAllItemsSelected: a new data set, select-all or clear, or one checkbox. The host can then
 * re-check isSelectedAll and isItemsSelected. Row actions hand the listener the model, plus its
 * current adapter position for accept and reject.
 */
package com.belredex.allysian.ui.user.profile.friends;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of pending friend requests: picture, name, location, a tick for the bulk actions, and
 * accept / reject buttons.
 */
public class PendingFriendsAdapter extends RecyclerView.Adapter<PendingFriendsAdapter.Holder> {

    public interface FriendAcceptClickListener {
        void onAcceptClick(PendingFriendsModel item, int position);

        void onRejectClick(PendingFriendsModel item, int position);

        void onUserClick(PendingFriendsModel item);

        /** The ticks changed. */
        void isAllItemsSelected();
    }

    private final LayoutInflater inflater;
    private final FriendAcceptClickListener listener;
    /**
     * Never null, since setDataSource replaces null with an empty list. getDataSource returns this
     * same list, so outside edits skip notifyDataSetChanged.
     */
    private List<PendingFriendsModel> dataSource = new ArrayList<>();

    public PendingFriendsAdapter(LayoutInflater inflater, FriendAcceptClickListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public List<PendingFriendsModel> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<PendingFriendsModel> items) {
        // The caller's list is kept as is, not copied.
        dataSource = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
        // The new items carry their own ticks, so the host is told to re-check its bulk controls.
        listener.isAllItemsSelected();
    }

    /** Ticks (true) or clears (false) every row. */
    public void selectAll(boolean select) {
        // Changes the models in place, so the ticks persist in the caller's list too.
        for (PendingFriendsModel item : dataSource) {
            item.selected = select;
        }
        notifyDataSetChanged();
        listener.isAllItemsSelected();
    }

    /** True when there are rows and every one is ticked. */
    public boolean isSelectedAll() {
        // An empty list counts as not all ticked, so a select-all control stays off when there are
        // no rows.
        if (dataSource.isEmpty()) return false;
        for (PendingFriendsModel item : dataSource) {
            if (!item.selected) return false;
        }
        return true;
    }

    /** True when at least one row is ticked. */
    public boolean isItemsSelected() {
        for (PendingFriendsModel item : dataSource) {
            if (item.selected) return true;
        }
        return false;
    }

    /**
     * Returns a new list in row order; the models in it are the same objects as in the data
     * source.
     */
    public List<PendingFriendsModel> getAllSelected() {
        List<PendingFriendsModel> selected = new ArrayList<>();
        for (PendingFriendsModel item : dataSource) {
            if (item.selected) selected.add(item);
        }
        return selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_pending_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The row's model is read by position here; the lambdas below capture this model, not the
        // position.
        PendingFriendsModel item = dataSource.get(position);
        holder.tvName.setText(item.display);
        holder.tvLocation.setText(item.location);
        // An empty location hides the line so the row leaves no blank gap.
        holder.tvLocation.setVisibility(TextUtils.isEmpty(item.location) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.image)) {
            Picasso.with(holder.itemView.getContext()).load(item.image).placeholder(R.drawable.bg_gray_place_holder_circle)
                    .into(holder.ivAvatar);
        } else {
            // Without an image the placeholder is set directly, so a recycled row does not keep
            // the previous row's picture.
            holder.ivAvatar.setImageResource(R.drawable.bg_gray_place_holder_circle);
        }
        // A recycled box still has the listener for its previous model. Clearing it first stops
        // setChecked from writing this row's state into that other model.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(item.selected);
        holder.cbSelect.setOnCheckedChangeListener((button, checked) -> {
            item.selected = checked;
            listener.isAllItemsSelected();
        });
        // The position is read at tap time, not bind time, because rows can move after binding;
        // RecyclerView returns NO_POSITION (-1) for a row that is being removed.
        holder.btnAccept.setOnClickListener(v -> listener.onAcceptClick(item, holder.getAdapterPosition()));
        holder.btnReject.setOnClickListener(v -> listener.onRejectClick(item, holder.getAdapterPosition()));
        holder.ivAvatar.setOnClickListener(v -> listener.onUserClick(item));
        holder.tvName.setOnClickListener(v -> listener.onUserClick(item));
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding reuses them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvLocation;
        final CheckBox cbSelect;
        final View btnAccept;
        final View btnReject;

        Holder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivPendingAvatar);
            tvName = itemView.findViewById(R.id.tvPendingName);
            tvLocation = itemView.findViewById(R.id.tvPendingLocation);
            cbSelect = itemView.findViewById(R.id.cbPendingSelect);
            btnAccept = itemView.findViewById(R.id.btnPendingAccept);
            btnReject = itemView.findViewById(R.id.btnPendingReject);
        }
    }
}

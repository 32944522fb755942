/*
 * Holds one list of member models, and rows are bound from it by position. The listener gets plain
 * row clicks and, for non-owner rows, remove clicks with the model and its current position.
 * Removal through removeUserFromList animates out a single row, while setDataSource replaces
 * everything.
 */
package com.belredex.allysian.ui.chat_v3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group chat: avatar, name and country, and a remove button on every row but the
 * owner's (connection id -1). The user click has no argument, as the listener declares.
 */
public class ChatContactsAdapter extends RecyclerView.Adapter<ChatContactsAdapter.Holder> {

    public interface ChatContactsClickListener {
        void onUserClick();

        void onUserRemoveClick(ChatContactsAdapterModel contact, int position);
    }

    private final LayoutInflater inflater;
    private final ChatContactsClickListener listener;
    /**
     * Never null: setDataSource swaps a null argument for an empty list.
     */
    private List<ChatContactsAdapterModel> dataSource = new ArrayList<>();

    public ChatContactsAdapter(LayoutInflater inflater, ChatContactsClickListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public List<ChatContactsAdapterModel> getDataSource() {
        return dataSource;
    }

    /**
     * The given list itself is kept, not copied, so later removals here also change the caller's
     * list, and getDataSource returns that same object.
     */
    public void setDataSource(List<ChatContactsAdapterModel> contacts) {
        dataSource = contacts != null ? contacts : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void removeUserFromList(ChatContactsAdapterModel contact) {
        // indexOf compares with equals, which the model does not override, so only the same
        // instance is found; only its first occurrence is removed.
        int position = dataSource.indexOf(contact);
        if (position >= 0) {
            dataSource.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_chat_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChatContactsAdapterModel contact = dataSource.get(position);
        holder.tvName.setText(contact.name);
        holder.tvCountry.setText(contact.country);
        holder.itemView.setOnClickListener(v -> listener.onUserClick());
        // Null-safe unboxing: a null connection id counts as a member, and only exactly -1 marks
        // the owner.
        boolean isOwner = contact.connectionId != null && contact.connectionId == -1L;
        holder.btnRemove.setVisibility(isOwner ? View.GONE : View.VISIBLE);
        // Reads the position at click time, since the bind-time position goes stale after removals
        // above this row; RecyclerView gives NO_POSITION (-1) while the row is being removed.
        holder.btnRemove.setOnClickListener(v -> listener.onUserRemoveClick(contact, holder.getAdapterPosition()));
        if (!TextUtils.isEmpty(contact.imageUser)) {
            Glide.with(holder.itemView)
                    .load(contact.imageUser)
                    .apply(new RequestOptions().placeholder(R.drawable.user_image).error(R.drawable.user_image)
                            .apply(RequestOptions.circleCropTransform()))
                    .into(holder.ivAvatar);
        } else {
            // Without a URL the recycled view is reset to the default avatar instead of keeping a
            // previous row's picture.
            holder.ivAvatar.setImageResource(R.drawable.user_image);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvCountry;
        final View btnRemove;

        Holder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivChatContactAvatar);
            tvName = itemView.findViewById(R.id.tvChatContactName);
            tvCountry = itemView.findViewById(R.id.tvChatContactCountry);
            btnRemove = itemView.findViewById(R.id.btnChatContactRemove);
        }
    }
}

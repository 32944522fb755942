// Stand-in for ChatKit's com.stfalcon.chatkit.messages.MessagesListAdapter (not served by Maven Central): keeps the
// messages newest first, binds each row through the registered MessageHolders (incoming or outgoing by the author's
// id), takes older pages at the end, lets a long press select rows and asks its listener for the next page when the oldest row is reached.
package com.stfalcon.chatkit.messages;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MessageHolders.BaseMessageViewHolder> {

    /** Told how many messages are selected after each change. */
    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    /** Asked for the next (older) page; page counts from 1, totalItemsCount is the number of messages held. */
    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    /** Index 0 is the newest message, shown at the bottom of the reversed list. */
    private final List<MESSAGE> items = new ArrayList<>();
    private final Set<MESSAGE> selected = new HashSet<>();
    private SelectionListener selectionListener;
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    /** Number of messages held when the last page was asked for; -1 when none was asked for since the last clear. */
    private int countAtLastLoadMore = -1;
    private int pagesAsked;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this(senderId, new MessageHolders(), imageLoader);
    }

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void enableSelectionMode(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** Adds a message as the newest one; scroll brings the list to it. */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /** Adds older messages after the oldest one held, in the list's order (reversed first when asked). */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> older = new ArrayList<>(messages);
        if (reverse) {
            java.util.Collections.reverse(older);
        }
        int from = items.size();
        items.addAll(older);
        notifyItemRangeInserted(from, older.size());
    }

    /** Removes every message and the selection; notifyDataSetChanged tells the list at once. */
    public void clear(boolean notifyDataSetChanged) {
        items.clear();
        selected.clear();
        countAtLastLoadMore = -1;
        pagesAsked = 0;
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MESSAGE message = items.get(position);
        return holders.getViewType(message, senderId != null && senderId.equals(message.getAuthorId()));
    }

    @NonNull
    @Override
    public MessageHolders.BaseMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.createViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull MessageHolders.BaseMessageViewHolder holder, int position) {
        final MESSAGE message = items.get(position);
        holder.imageLoader = imageLoader;
        holder.itemView.setSelected(selected.contains(message));
        holder.itemView.setOnLongClickListener(selectionListener == null ? null : (View.OnLongClickListener) v -> {
            toggleSelection(message);
            return true;
        });
        holder.onBind(message);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /** Called by MessagesList when the oldest message comes into view: asks once per number of messages held. */
    void onOldestMessageVisible() {
        if (loadMoreListener == null || items.size() == countAtLastLoadMore) {
            return;
        }
        countAtLastLoadMore = items.size();
        pagesAsked++;
        loadMoreListener.onLoadMore(pagesAsked, items.size());
    }

    private void toggleSelection(MESSAGE message) {
        if (!selected.remove(message)) {
            selected.add(message);
        }
        notifyItemChanged(items.indexOf(message));
        selectionListener.onSelectionChanged(selected.size());
    }
}

/*
 * Shows a post's comments in a RecyclerView, one inflated row per TComment.Comment in the
 * adapter's list. Each bind compares the signed-in user's id with the comment author's to decide
 * which actions the row offers. Button taps go to the CommentListener given at construction, along
 * with the holder so the listener can act on that row. The list is replaced whole by setDataSource
 * or shrunk one item at a time by removeComment. getDataSource hands out the same list object, so
 * changes made through it need their own notify call.
 */
package com.belredex.allysian.ui.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.TComment;
import com.belredex.allysian.utils.AWSUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a channel post. A row's "more" button opens its actions: edit and delete for the
 * user's own comment, report for someone else's.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentListHolder> {

    /**
     * Callbacks for the row actions; each receives the row's holder and the comment bound to that
     * holder at its latest bind.
     */
    public interface CommentListener {
        void onCommentReport(CommentListHolder holder, TComment.Comment comment);

        void onCommentDelete(CommentListHolder holder, TComment.Comment comment);

        void onCommentEdit(CommentListHolder holder, TComment.Comment comment);
    }

    private final LayoutInflater inflater;
    private final int layoutId;
    private final CommentListener listener;
    /**
     * Never null: the initial value and setDataSource's fallback both give an empty list.
     */
    private List<TComment.Comment> dataSource = new ArrayList<>();

    public CommentAdapter(LayoutInflater inflater, int layoutId, CommentListener listener) {
        this.inflater = inflater;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    public List<TComment.Comment> getDataSource() {
        return dataSource;
    }

    /**
     * Keeps the given list itself, so a later removeComment removes from the caller's list too.
     */
    public void setDataSource(List<TComment.Comment> comments) {
        dataSource = comments != null ? comments : new ArrayList<>();
        notifyDataSetChanged();
    }

    /** Takes this comment off the list. */
    public void removeComment(TComment.Comment comment) {
        // indexOf matches by equals, so the first equal comment is removed; a comment not in the
        // list (-1) changes nothing and sends no notification.
        int position = dataSource.indexOf(comment);
        if (position >= 0) {
            dataSource.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public CommentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentListHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentListHolder holder, int position) {
        TComment.Comment comment = dataSource.get(position);
        UserDBEntity me = UserDBEntity.get();
        // A comment counts as the user's own only when both ids are present and equal; with no
        // signed-in user or no author the row is treated as someone else's and offers report.
        boolean mine = me != null && comment.user != null && me.user_id != null && me.user_id.equals(comment.user.user_id);
        holder.tvName.setText(comment.user != null ? comment.user.completeName() : "");
        holder.tvText.setText(comment.text);
        if (comment.user != null) {
            // The avatar is only loaded when the comment has an author.
            AWSUtils.displayUserThumbnail(holder.itemView.getContext(), holder.imgAvatar, comment.user);
        }
        // Rows are recycled, so the options panel is folded away on every bind; otherwise a panel
        // opened on one comment would show open on another.
        holder.closeReportButton();
        holder.btnEdit.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.btnDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.btnReport.setVisibility(mine ? View.GONE : View.VISIBLE);
        // The more button toggles the panel: VISIBLE goes to GONE, and anything else (GONE or
        // INVISIBLE) goes to VISIBLE.
        holder.ivMore.setOnClickListener(v -> holder.layoutOptions.setVisibility(
                holder.layoutOptions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // These listeners capture this bind's comment and holder; a rebind replaces them, so taps
        // act on the comment the row now shows.
        holder.btnReport.setOnClickListener(v -> listener.onCommentReport(holder, comment));
        holder.btnEdit.setOnClickListener(v -> listener.onCommentEdit(holder, comment));
        holder.btnDelete.setOnClickListener(v -> listener.onCommentDelete(holder, comment));
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Each view is looked up once when the holder is created, so binds don't search the row again;
     * the layout passed to the adapter must contain all these ids.
     */
    public static class CommentListHolder extends RecyclerView.ViewHolder {
        final ImageView imgAvatar;
        final TextView tvName;
        final TextView tvText;
        final View ivMore;
        final View layoutOptions;
        final View btnReport;
        final View btnEdit;
        final View btnDelete;

        CommentListHolder(View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.imgCommentAvatar);
            tvName = itemView.findViewById(R.id.tvCommentName);
            tvText = itemView.findViewById(R.id.tvCommentText);
            ivMore = itemView.findViewById(R.id.ivCommentMore);
            layoutOptions = itemView.findViewById(R.id.layoutCommentOptions);
            btnReport = itemView.findViewById(R.id.btnCommentReport);
            btnEdit = itemView.findViewById(R.id.btnCommentEdit);
            btnDelete = itemView.findViewById(R.id.btnCommentDelete);
        }

        /** Folds the row's actions away. */
        public void closeReportButton() {
            layoutOptions.setVisibility(View.GONE);
        }
    }
}

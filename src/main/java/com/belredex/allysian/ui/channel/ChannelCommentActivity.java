/*
 * Shows the comments on one channel post and handles adding, editing, deleting and reporting them.
 * onCreate reads the post id, channel id and an open-add-comment flag from the intent extras,
 * binds a ChannelCommentPresenter, and sets up a RecyclerView whose CommentAdapter is wrapped in
 * an EndlessRecyclerViewAdapter for load-more paging. The presenter returns pages through
 * showCommentUI. Refreshes (onStart, swipe, delete success, and socket events that touch a shown
 * comment or author) ask for offset 0. Load-more asks for offset fetchedCommentCount. The socket
 * connection opened in onCreate is closed in onDestroy.
 */
package com.belredex.allysian.ui.channel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.TComment;
import com.belredex.allysian.event_bus.models.DeleteCommentEvent;
import com.belredex.allysian.event_bus.models.EditCommentEvent;
import com.belredex.allysian.event_bus.socket.listener.PostDetailListener;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.createpost.CreatePostActivity;
import com.belredex.allysian.ui.dialog.DeleteCommentListener;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.StringUtil;
import com.belredex.allysian.utils.listener.FlagContentListener;
import com.belredex.allysian.utils.listener.ListenerDeleteContent;
import com.belredex.allysian.utils.listener.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelCommentActivity extends BaseActivity implements
        ChannelCommentPresenter.View, ListenerDeleteContent,
        SwipeRefreshLayout.OnRefreshListener,
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    /**
     * Intent extra keys; onCreate reads the post id, channel id and open-add-comment flag under
     * these names.
     */
    public static final String POST_ID_KEY = "post_id";
    public static final String CHANNEL_ID_KEY = "ChannelId";
    public static final String OPEN_POST_COMMENT_KEY = "openPostComment";
    public static final String HASH_KEY_KEY = "hashkey";

    @BindView(R.id.btnAddComment)
    Button btnAddComment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar;
    /**
     * The comments handed to the adapter, oldest first. showCommentUI may replace this reference,
     * so other code should read it again rather than keep a copy.
     */
    private List<TComment.Comment> commentUserList = new ArrayList<>();
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.backBtnTitle)
    TextView backBtnTitle;

    private String postId;
    private ChannelCommentPresenter channelCommentPresenter;
    private CommentAdapter adapter;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    /**
     * Last value reported by the presenter; onLoadMoreRequested sends no request while it is
     * false.
     */
    private boolean hasMoreResults = false;
    /**
     * Counts comments received since the last refresh, including flagged ones later filtered out
     * and ones added locally, and is used as the load-more offset. Example: a refresh returns 20
     * comments with 2 flagged by me, so 18 are shown and the next request uses offset 20.
     */
    private int fetchedCommentCount = 0;

    private String mChannelId;
    private boolean openAddComment;
    /**
     * Returned by connect in onCreate and handed back to disconnect in onDestroy.
     */
    private java.util.Map<String, io.socket.emitter.Emitter.Listener> socketEvents;

    @BindView(R.id.imgAvatar)
    ImageView imgAvatar;

    /**
     * Socket callbacks; each one reloads the first page only when the event concerns a comment or
     * author in the adapter's current list.
     */
    private PostDetailListener postDetailListener = new PostDetailListener() {
        @Override
        public void onDeleteCommentEvent(DeleteCommentEvent event) {
            checkCommentIdAndRefresh(event.deleted_comment_id);
        }

        @Override
        public void onEditCommentEvent(EditCommentEvent event) {
            checkCommentIdAndRefresh(event.comment_id);
        }

        @Override
        public void onHideUserContent(String user_id) {
            checkCommentUserIdAndRefresh(user_id);
        }
    };

    /**
     * Scans the adapter's data for the id. The first match starts one reload from offset 0 and
     * stops the scan; with no match, no request is sent.
     */
    private void checkCommentIdAndRefresh(String comment_id) {
        for (TComment.Comment comment : adapter.getDataSource()) {
            if (comment.id.equals(comment_id)) {
                channelCommentPresenter.getChannelComment(mChannelId, postId, 0);
                break;
            }
        }

    }

    /**
     * Same as checkCommentIdAndRefresh, but matches on the comment author's user_id, so hiding a
     * user reloads only when one of their comments is shown.
     */
    private void checkCommentUserIdAndRefresh(String userId) {
        for (TComment.Comment comment : adapter.getDataSource()) {
            if (comment.user.user_id.equals(userId)) {
                channelCommentPresenter.getChannelComment(mChannelId, postId, 0);
                break;
            }
        }
    }

    @OnClick(R.id.btnBack)
    public void goBack(View v) {
        finish();
    }

    /**
     * Removes matching entries in place and returns the same list. Example: for [A flagged, B
     * flagged, C], removing A at i=0 moves B to index 0; i-- then i++ brings i back to 0, so B is
     * checked and removed, leaving [C].
     */
    private List<TComment.Comment> hideCommentChannelReportedByMe(List<TComment.Comment> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).bad_flagged_by_me) {
                list.remove(i);
                i--;
            }
        }
        return list;
    }

    @OnClick(R.id.btnAddComment)
    public void onAddCommentClick() {
        Navigator.openAddComment(this, mChannelId, postId);
    }

    @OnClick({R.id.ivPhotoButton, R.id.ivAttachmentButton, R.id.ivLocationButton, R.id.ivContactsButton})
    void onClickCommentAdditional() {
        CreatePostActivity.start(this);
    }

    /**
     * Asks for confirmation before deleting. Nothing happens without a presenter or with an empty
     * comment or post id. A successful delete comes back through deleteCommentSuccess.
     */
    @Override
    public void onDeleteButtonListener(DialogInterface dialog, String comment_id) {
        if (channelCommentPresenter != null && !StringUtil.isEmptyString(comment_id) && !StringUtil.isEmptyString(postId)) {
            DialogFactory.createDeleteComment(getContext(),
                    () -> channelCommentPresenter.deleteComment(postId, comment_id)).show();
        }
    }

    @Override
    public void onCancelButtonListener(DialogInterface dialog) {
        // Redraws every row of the list when the delete dialog is cancelled.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // With no extras, or a missing key, the ids stay null and openAddComment stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(POST_ID_KEY)) {
                postId = bundle.getString(POST_ID_KEY);
            }
            if (bundle.containsKey(CHANNEL_ID_KEY)) {
                mChannelId = bundle.getString(CHANNEL_ID_KEY);
            }
            if (bundle.containsKey(OPEN_POST_COMMENT_KEY)) {
                openAddComment = bundle.getBoolean(OPEN_POST_COMMENT_KEY);
            }
        }

        // recyclerView, swipeRefreshLayout and the other view fields used below come from this
        // layout.
        setContentView(R.layout.comment);

        channelCommentPresenter = new ChannelCommentPresenter();
        channelCommentPresenter.bindView(this);
        // Rows are inflated through this wrapper, so they use AppTheme no matter which theme the
        // recyclerView's own context has.
        Context contextThemeWrapper = new ContextThemeWrapper(recyclerView.getContext(), R.style.AppTheme);

        recyclerView.setLayoutManager(new LinearLayoutManager(contextThemeWrapper, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentAdapter(LayoutInflater.from(contextThemeWrapper), R.layout.comment_list_items, this);
        // The wrapper adds load-more behaviour around adapter and calls onLoadMoreRequested on
        // this activity.
        endlessRecyclerViewAdapter =
                new EndlessRecyclerViewAdapter(this, adapter, this);
        recyclerView.setAdapter(endlessRecyclerViewAdapter);
        // Passes scroll events to a listener built around swipeRefreshLayout, so the
        // pull-to-refresh gesture follows the list's scroll position.
        recyclerView.addOnScrollListener(new SwipeRefreshLayoutToggleScrollListener(swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(this);
        UserDBEntity user = UserDBEntity.get();
        if (user != null) {
            AWSUtils.displayCircularImage(this, imgAvatar, user.image_path, user.image_name_small);
        }

        // With the flag set, the add-comment screen opens straight after setup. The list still
        // loads in onStart.
        if (openAddComment) {
            Navigator.openAddComment(this, mChannelId, postId);
        }

        // Connects with postDetailListener; the returned map is needed to disconnect in onDestroy.
        socketEvents = Dependencies.getSocketManager().connect(postDetailListener);
        setColorFilterWhiteLabel(btnBack);

        List<String> badgeKeys = new ArrayList<>();
        badgeKeys.add("commenting");
        setBadgeKeys(badgeKeys);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 uses the result. It adds the comment from the "comment_result" JSON
        // to the newest end of the local list without a server reload.
        if (resultCode == Activity.RESULT_OK && data != null) {
            //get result from activity
            String adds_result = data.getStringExtra("comment_result");

            // The JSON is parsed for any OK result that carries data. Only request code 1 then
            // uses the parsed comment.
            TComment.Comment comment = new Gson().fromJson(adds_result, TComment.Comment.class);

            if (requestCode == 1) {
                commentUserList.add(comment);
                // The count grows together with the list, so the next load-more offset also counts
                // this comment.
                fetchedCommentCount++;
                adapter.setDataSource(commentUserList);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPause() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Uses the map from onCreate to detach the listeners registered there.
        Dependencies.getSocketManager().disconnect(socketEvents);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from offset 0 every time the activity becomes visible, including when returning
        // from the add or edit comment screens.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showMessageError() {
        Toast.makeText(this, R.string.message_error_occur, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCommentUI(List<TComment.Comment> commentList, boolean isRefresh, boolean hasMoreResults, long channelcommentCount) {
        // Stored before rendering so that a load-more request triggered by the redraw already sees
        // the new value.
        this.hasMoreResults = hasMoreResults;
        if (isRefresh) {
            commentUserList.clear();
            fetchedCommentCount = 0;
        }
        fetchedCommentCount += commentList.size();
        recyclerView.getVerticalScrollbarPosition();
        // A page comes newest first and is shown oldest first, above the (newer) comments already shown.
        Collections.reverse(commentList);
        // Example: shown [C3, C4] and a page [C2, C1] is reversed to [C1, C2] and inserted at
        // index 0, which gives [C1, C2, C3, C4].
        commentUserList.addAll(0, commentList);
        // Flagged comments are dropped from commentUserList. The next page offset counts every
        // fetched comment, kept or not.
        commentUserList = hideCommentChannelReportedByMe(commentUserList);
        // Tells the paging wrapper whether to keep offering load-more after this page.
        endlessRecyclerViewAdapter.onDataReady(hasMoreResults);
        try {
            // A count of exactly 1 uses the singular string; every other count, 0 included, uses
            // the plural one.
            if (channelcommentCount == 1) {
                backBtnTitle.setText(getString(R.string.channel_comment_txt_count_comment, channelcommentCount));
            } else
                backBtnTitle.setText(getString(R.string.channel_comment_txt_count_comments, channelcommentCount));
            if (commentUserList != null)
                adapter.setDataSource(commentUserList);

        } catch (Exception e) {
            // On any failure while setting the title or data source, the local list is reset to
            // empty, but the adapter keeps whatever list it already had.
            commentUserList = new ArrayList<>();
        }
    }

    @Override
    public void showLoadingUI() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoadingUI() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSaveImageToLocal(DialogInterface dialog) {

    }

    @Override
    public void showFlagContentSuccess() {
        // Every callback here does nothing; the dialog is only shown as a confirmation.
        DialogFactory.createReportContentSuccessDialog(getContext(), new FlagContentListener() {
            @Override
            public void onCancelButtonListener(DialogInterface dialog) {
            }

            @Override
            public void onDeleteButtonListener(DialogInterface dialog) {
            }

            @Override
            public void onReportButtonListener(DialogInterface dialog) {
            }

            @Override
            public void onSaveImageToLocal(DialogInterface dialog) {
            }
        }).show();
    }

    /**
     * Opens the flagging dialog; the admin flag comes from the stored user and changes which
     * dialog variant is built. Delete asks for confirmation first. Report sends a report only when
     * a stored user exists, but removes the comment from the adapter in either case. Cancel closes
     * the row's report button.
     */
    @Override
    public void onCommentReport(CommentAdapter.CommentListHolder holder, TComment.Comment comment) {
        UserDBEntity user = UserDBEntity.get();

        DialogFactory.createContentFlaggingDialog(getContext(), user != null && user.isAdmin(), false, new FlagContentListener() {
            @Override
            public void onDeleteButtonListener(DialogInterface dialog) {
                DialogFactory.createDeleteComment(getContext(), new DeleteCommentListener() {
                    @Override
                    public void onClick() {
                        channelCommentPresenter.deleteComment(postId, comment.id);
                    }
                }).show();

            }

            @Override
            public void onReportButtonListener(DialogInterface dialog) {
                if (user != null) {
                    channelCommentPresenter.reportActivityPost(user.user_id, postId, comment.id);
                }
                adapter.removeComment(comment);
            }

            @Override
            public void onCancelButtonListener(DialogInterface dialog) {
                holder.closeReportButton();
            }

            @Override
            public void onSaveImageToLocal(DialogInterface dialog) {
            }

        }).show();
    }

    @Override
    public void deleteCommentSuccess() {

        // After a delete, the list reloads from offset 0; without a channel or post id no reload
        // happens.
        if (channelCommentPresenter != null && !StringUtil.isEmptyString(mChannelId) && !StringUtil.isEmptyString(postId)) {
            channelCommentPresenter.getChannelComment(mChannelId, postId, 0);
        }
    }

    @Override
    public void deleteCommentFail() {
        if (getContext() != null)
            Toast.makeText(getContext(), getContext().getString(R.string.msg_common_error),
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCommentDelete(CommentAdapter.CommentListHolder holder, TComment.Comment comment) {
        // The activity itself is passed in along with comment.id; onDeleteButtonListener above
        // takes such an id and asks for confirmation before deleting.
        DialogFactory.createDeleteContentDialog(this, this, comment.id).show();
    }

    @Override
    public void onCommentEdit(CommentAdapter.CommentListHolder holder, TComment.Comment comment) {
        // The edit screen opens only when the comment id, post id and comment text are all
        // non-empty.
        if (!StringUtil.isEmptyString(comment.id) && !StringUtil.isEmptyString(postId)
                && !StringUtil.isEmptyString(comment.text))
            Navigator.openEditComment(this, postId, comment.id, comment.text, 3, "post");
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMoreResults) {
            // The offset is the number of comments fetched, including flagged ones filtered out.
            channelCommentPresenter.getChannelComment(mChannelId, postId, fetchedCommentCount);
        }
    }

    @Override
    public void onRefresh() {
        // Always starts from offset 0; the swipe gesture, onStart and the first load all come
        // through here.
        channelCommentPresenter.getChannelComment(mChannelId, postId, 0);
    }
}

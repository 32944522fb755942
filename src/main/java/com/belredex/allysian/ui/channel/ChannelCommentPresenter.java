/*
 * Loads, deletes and reports the comments of a channel post, each comment being a note on the
 * post's album, through the note and flag APIs. Every request first checks that a view is attached
 * and that the string id parses as a number. Each callback reads the view again, so a reply after
 * detaching is dropped. Loaded notes are mapped to TComment.Comment objects and handed to the view
 * with paging details.
 */
package com.belredex.allysian.ui.channel;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.NoteApiMap;
import com.altazo.sdk.responses.NoteFullResponse;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.TComment;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a channel post: the notes on the post's album, a page at a time, newest first.
 * Deleting a comment deletes its note; reporting one flags the note.
 */
public class ChannelCommentPresenter extends Presenter<ChannelCommentPresenter.View> {

    /**
     * Page length: offsets advance by this much, e.g. 0, 20, 40.
     */
    static final int PAGE_SIZE = 20;

    /** Loads the page of comments at this offset; offset 0 replaces the list shown. */
    public void getChannelComment(String channelId, String postId, int offset) {
        View view = view();
        if (view == null) return;
        // The post id is the album's numeric id; a null or non-numeric id shows an error and sends
        // no request.
        Long albumId = toId(postId);
        if (albumId == null) {
            view.showMessageError();
            return;
        }
        // Shown before the request; the callback hides it on every reply that still finds a view.
        view.showLoadingUI();
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .noteApi()
                .performSearchNotes(ClassNameApiMap.ALBUM, albumId, null, NoteApiMap.CREATED, null, Boolean.TRUE,
                        offset, PAGE_SIZE, Boolean.TRUE,
                        (status, response, error, args) -> {
                            // The view may have detached while the call ran, so it is fetched
                            // again instead of using the captured one.
                            View current = view();
                            if (current == null) return;
                            current.hideLoadingUI();
                            if (status == AltazoApiCall.Status.Valid && response != null) {
                                // A missing total counts as 0.
                                long total = response.getCountTotal() != null ? response.getCountTotal() : 0;
                                // isRefresh is true only for offset 0, e.g. false when offset is
                                // 20; a null hasMoreResults reads as false.
                                current.showCommentUI(toComments(response.getItems()), offset == 0,
                                        Boolean.TRUE.equals(response.hasMoreResults()), total);
                            } else {
                                current.showMessageError();
                            }
                        });
    }

    /** Deletes the comment (the note) from the post. */
    public void deleteComment(String postId, String commentId) {
        View view = view();
        if (view == null) return;
        // A comment id that does not parse goes straight to deleteCommentFail, with no request.
        Long noteId = toId(commentId);
        if (noteId == null) {
            view.deleteCommentFail();
            return;
        }
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .noteApi()
                .performDeleteNote(noteId, (status, response, error, args) -> {
                    View current = view();
                    if (current == null) return;
                    if (status == AltazoApiCall.Status.Valid) {
                        current.deleteCommentSuccess();
                    } else {
                        current.deleteCommentFail();
                    }
                });
    }

    /** Reports the comment (flags its note) for the user. */
    public void reportActivityPost(String userId, String postId, String commentId) {
        View view = view();
        if (view == null) return;
        // An unparsable comment id shows the generic error and sends nothing.
        Long noteId = toId(commentId);
        if (noteId == null) {
            view.showMessageError();
            return;
        }
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .flagApi()
                .performCreateFlag(ClassNameApiMap.NOTE, noteId, null, (status, response, error, args) -> {
                    View current = view();
                    if (current == null) return;
                    if (status == AltazoApiCall.Status.Valid) {
                        current.showFlagContentSuccess();
                    } else {
                        current.showMessageError();
                    }
                });
    }

    /**
     * Skips null notes and notes without an id; a null list yields an empty one, so the view never
     * gets null.
     */
    static List<TComment.Comment> toComments(List<NoteFullResponse> notes) {
        List<TComment.Comment> comments = new ArrayList<>();
        if (notes != null) {
            for (NoteFullResponse note : notes) {
                if (note == null || note.getNoteId() == null) continue;
                TComment.Comment comment = new TComment.Comment();
                // The note id becomes the comment id as a string, the form that deleteComment and
                // reportActivityPost parse back.
                comment.id = String.valueOf(note.getNoteId());
                comment.text = note.getComment();
                comment.user = AltazoProxy.toUserEntity(note.getOwner());
                comments.add(comment);
            }
        }
        return comments;
    }

    /**
     * Returns null for a null or non-numeric id, e.g. "42" gives 42 and "abc" gives null, so
     * callers test for null instead of catching.
     */
    private static Long toId(String id) {
        try {
            return id != null ? Long.parseLong(id) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The view this presenter drives; it also receives the comment adapter's callbacks.
     */
    public interface View extends MvpView, CommentAdapter.CommentListener {
        void showMessageError();

        void showCommentUI(List<TComment.Comment> commentList, boolean isRefresh, boolean hasMoreResults, long channelcommentCount);

        void showLoadingUI();

        void hideLoadingUI();

        void showFlagContentSuccess();

        void deleteCommentSuccess();

        void deleteCommentFail();
    }
}

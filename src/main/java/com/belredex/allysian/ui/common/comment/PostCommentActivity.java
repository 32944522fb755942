/*
 * onCreate reads the post id, an optional comment id and the starting text from the intent, and
 * wires the back and post buttons. Posting sends either an update of the comment note or a new
 * note on the post's album. Both calls share one callback, which turns the returned note into a
 * comment object for the caller.
 */
package com.belredex.allysian.ui.common.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.responses.NoteFullResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.TComment;
import com.google.gson.Gson;

/**
 * Writes a comment on a post (a note on the post's album), or edits one when the caller gives
 * COMMENT_ID and TEXT. Ends with RESULT_OK and the comment as JSON under "comment_result".
 */
public class PostCommentActivity extends AppCompatActivity {

    /**
     * Intent extras: postId comes from POST_ID_KEY and commentId from COMMENT_ID; a non-null
     * commentId switches send to editing.
     */
    private String postId;
    private String commentId;
    private EditText edtComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment);
        postId = getIntent().getStringExtra("POST_ID_KEY");
        commentId = getIntent().getStringExtra("COMMENT_ID");
        edtComment = findViewById(R.id.edtComment);
        edtComment.setText(getIntent().getStringExtra("TEXT"));
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnPostComment).setOnClickListener(v -> send());
    }

    private void send() {
        String text = edtComment.getText().toString().trim();
        // The id sent is the comment's when editing, else the post's; a missing or non-numeric id
        // gives null and the tap does nothing, as does blank text.
        Long id = toId(commentId != null ? commentId : postId);
        if (TextUtils.isEmpty(text) || id == null) {
            return;
        }
        // Disabled until the call answers so repeated taps do not send twice; onSent enables it
        // again on failure.
        findViewById(R.id.btnPostComment).setEnabled(false);
        AltazoApiHelper.NoteApi notes = AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).noteApi();
        if (commentId != null) {
            notes.performUpdateNote(id, text, this::onSent);
        } else {
            notes.performCreateNote(ClassNameApiMap.ALBUM, id, text, null, null, null, null, null, null, this::onSent);
        }
    }

    private void onSent(AltazoApiCall.Status status, NoteFullResponse note, AltazoException error, Object... extras) {
        if (status != AltazoApiCall.Status.Valid || note == null) {
            findViewById(R.id.btnPostComment).setEnabled(true);
            Toast.makeText(this, R.string.message_error_occur, Toast.LENGTH_SHORT).show();
            return;
        }
        TComment.Comment comment = new TComment.Comment();
        // Falls back to the edited comment id and the local trimmed text when the response lacks
        // them.
        comment.id = note.getNoteId() != null ? String.valueOf(note.getNoteId()) : commentId;
        comment.text = note.getComment() != null ? note.getComment() : edtComment.getText().toString().trim();
        comment.user = AltazoProxy.toUserEntity(note.getOwner());
        setResult(Activity.RESULT_OK, new Intent().putExtra("comment_result", new Gson().toJson(comment)));
        finish();
    }

    private static Long toId(String id) {
        try {
            // For example "42" gives 42, while "abc" or null gives null.
            return id != null ? Long.parseLong(id) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

package com.belredex.allysian.ui.contacts.invite_friends;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.R;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.ShareUtils;

/**
 * Invites a friend by SMS: a contact picked from the phone's contacts, or a number typed in, gets
 * the share text in the messaging app. The text is the shared channel post's title, channel title
 * and summary (Navigator.openInviteFriends' chanel_* / post_* extras) when there is one, then the
 * invitation to the app.
 */
public class InviteFriendsActivity extends AppCompatActivity {

    private static final int REQUEST_PICK_CONTACT = 7501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ((TextView) findViewById(R.id.tvInviteText)).setText(shareText());
        EditText phone = findViewById(R.id.edtInvitePhone);
        findViewById(R.id.btnInviteSend).setOnClickListener(v -> send(phone.getText().toString().trim()));
        findViewById(R.id.btnInviteContact).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK_CONTACT));
    }

    /** The picked contact's number. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                send(cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null);
            }
        }
    }

    /** No number: the contact has none, and the user is told so. */
    private void send(String phone) {
        Navigator.openCallMessage(this, TextUtils.isEmpty(phone) ? null : phone, shareText());
    }

    private String shareText() {
        StringBuilder text = new StringBuilder();
        for (String extra : new String[]{"chanel_post_title", "post_title", "post_summary"}) {
            String value = getIntent().getStringExtra(extra);
            if (!TextUtils.isEmpty(value)) {
                text.append(value).append('\n');
            }
        }
        return text.append(ShareUtils.appText(this)).toString();
    }
}

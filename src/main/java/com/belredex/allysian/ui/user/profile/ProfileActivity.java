package com.belredex.allysian.ui.user.profile;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A user's profile (userId, as in the deep-link intent).
 */
public class ProfileActivity extends AppCompatActivity {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_OPEN_FOR_RESULT = "open_for_result";

    /** Set while the avatar shown is being reported; ImageViewerActivity reads it. */
    public static boolean isReportAvatar = false;

    public static Intent calling(Context context, String accountId, boolean openForResult) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, accountId);
        intent.putExtra(EXTRA_OPEN_FOR_RESULT, openForResult);
        return intent;
    }
}

/*
 * Shows one user's profile. onCreate works out whose profile it is, wires the avatar, add-friend
 * and message actions, and requests the profile from the account API. show fills the shared
 * UserEntity and the views when the reply is valid. onActivityResult swaps in an avatar handed
 * back by the image viewer. The user field is the state all of these read and write, and the
 * static isReportAvatar flag is cleared on each create and set when a replacement avatar arrives.
 */
package com.belredex.allysian.ui.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.responses.ProfileInfoResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.UIUtils;

/**
 * A user's profile (userId, as in the deep-link intent; the signed-in user's own when it is missing):
 * the names and the picture, which opens in the image viewer. Another user can be asked to be a
 * friend or sent a message.
 */
public class ProfileActivity extends AppCompatActivity {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_OPEN_FOR_RESULT = "open_for_result";

    /** Set while the avatar shown is being reported; ImageViewerActivity reads it. */
    public static boolean isReportAvatar = false;

    /**
     * Fills in over time: the id in onCreate, the names and image in show, and the image again in
     * onActivityResult. The avatar tap, the chat action and the avatar drawing all read it.
     */
    private final UserEntity user = new UserEntity();
    private ImageView ivAvatar;

    /**
     * Builds the intent unstarted; accountId goes under the "userId" key that onCreate reads.
     */
    public static Intent calling(Context context, String accountId, boolean openForResult) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, accountId);
        intent.putExtra(EXTRA_OPEN_FOR_RESULT, openForResult);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // The flag is static and outlives any one screen, so it is cleared here so a value left by
        // an earlier profile does not carry into this one.
        isReportAvatar = false;
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // A missing or empty id falls back to the signed-in user's id. For example, an intent with
        // no "userId" extra shows the viewer's own profile.
        user.user_id = TextUtils.isEmpty(userId) ? UserDBEntity.loggedInIdString() : userId;
        ivAvatar = findViewById(R.id.ivProfileAvatar);
        ivAvatar.setOnClickListener(v -> {
            // image_name is set only once the profile has loaded or a replacement avatar has come
            // back, so a tap before that does nothing.
            if (user.image_name != null) {
                Navigator.openImageViewerActivity(this, user.image_path, user.image_name, "ProfileActivity", user.user_id, null);
            }
        });
        // Own profile: the id matches the signed-in id, and the null check keeps equals off a null
        // id. In that case the actions row (add friend, message) is hidden.
        boolean mine = user.user_id != null && user.user_id.equals(UserDBEntity.loggedInIdString());
        findViewById(R.id.llProfileActions).setVisibility(mine ? View.GONE : View.VISIBLE);
        Button addFriend = findViewById(R.id.btnProfileAddFriend);
        // The request is sent as the signed-in account for the profile's id. Only a Valid status
        // disables and relabels the button, which stops a second request; any other status leaves
        // it as it was.
        addFriend.setOnClickListener(v -> AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).connectionApi()
                .performAddFriend(Long.valueOf(user.user_id), (status, response, e, extras) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        addFriend.setEnabled(false);
                        addFriend.setText(R.string.profile_friend_requested);
                    }
                }));
        findViewById(R.id.btnProfileMessage).setOnClickListener(v -> ChatManagerV3.getInstance().openOneToOneChat(this, user));
        // Without an id no profile is requested, and the name and avatar keep their layout
        // defaults.
        if (user.user_id != null) {
            // The signed-in account makes the call, and the profile's account is passed as the
            // connectionAccountId parameter.
            AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).addParam("connectionAccountId", Long.valueOf(user.user_id))
                    .accountApi().performGetProfile((status, response, e, extras) -> {
                        if (status == AltazoApiCall.Status.Valid) {
                            show(response.getProfileInfo());
                        }
                    });
        }
    }

    private void show(ProfileInfoResponse profile) {
        user.first_name = profile.getFirstName();
        user.last_name = profile.getLastName();
        // The avatar's full URL goes into image_name, which also makes the avatar tappable.
        user.image_name = profile.getProfileAvatar().getFullURL();
        ((TextView) findViewById(R.id.tvProfileName)).setText(user.completeName());
        UIUtils.showPhotoAvatarUI(this, user, ivAvatar, R.drawable.bg_gray_place_holder_circle);
    }

    /** The image viewer hands back the avatar that replaced a reported one. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and an image name extra is handled; a missing path
        // extra leaves image_path null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("CardDetailsActivity.IMAGE_NAME")) {
            user.image_path = data.getStringExtra("CardDetailsActivity.IMAGE_PATH");
            user.image_name = data.getStringExtra("CardDetailsActivity.IMAGE_NAME");
            UIUtils.showPhotoAvatarUI(this, user, ivAvatar, R.drawable.bg_gray_place_holder_circle);
            isReportAvatar = true;
        }
    }
}

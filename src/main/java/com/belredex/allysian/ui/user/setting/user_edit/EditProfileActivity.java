/*
 * Lets the signed-in user change their first and last name and pick a new picture, then saves both
 * to the account. A picked image is first copied into a temp file and uploaded as an account
 * asset. The asset's id and URL are held in fields until Save sends the account update. The upload
 * must therefore finish before saving, and Save stays disabled while it runs. A successful update
 * is mapped into the stored user, announced by broadcast and returned to the opener before the
 * screen finishes.
 */
package com.belredex.allysian.ui.user.setting.user_edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.AccountHelp;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.loader.MimeUtils;
import com.belredex.allysian.R;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.utils.DataMapper;
import com.belredex.allysian.utils.UIUtils;
import com.belredex.allysian.utils.imagepicker.utils.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Edits the signed-in user's names and picture and saves them to the account, as a profile update
 * keeps them. Always ends with a result Intent; a new picture's address is under
 * {@link #EXTRA_IMAGE_PATH_USER_PROFILE}.
 */
public class EditProfileActivity extends AppCompatActivity {

    /**
     * Read by the opener from the RESULT_OK intent; present only when an upload succeeded during
     * this visit to the screen.
     */
    public static final String EXTRA_IMAGE_PATH_USER_PROFILE = "EditProfileActivity.imagePathUserProfile";
    /**
     * Matched in onActivityResult so that only the picker's answer starts an upload.
     */
    private static final int REQUEST_PICK_AVATAR = 1;

    private EditText edtFirstName;
    private EditText edtLastName;
    private ImageView ivAvatar;
    /** The picked picture, once uploaded. */
    private Long assetId;
    /**
     * Full URL of the uploaded asset, null until an upload succeeds; save uses it to override the
     * stored user's image fields and to fill the result extra.
     */
    private String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // The opener reads the result's extras, also when the user goes back
        setResult(Activity.RESULT_CANCELED, new Intent());
        // With no stored user the fields stay empty and the avatar keeps the layout's own
        // drawable.
        UserEntity me = DataMapper.getUser();
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        ivAvatar = findViewById(R.id.ivEditAvatar);
        if (me != null) {
            edtFirstName.setText(me.first_name);
            edtLastName.setText(me.last_name);
            UIUtils.showPhotoAvatarUI(this, me, ivAvatar, R.drawable.bg_gray_place_holder_circle);
        }
        ivAvatar.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_AVATAR));
        findViewById(R.id.btnEditSave).setOnClickListener(v -> save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no Uri changes nothing, so an earlier upload's assetId and
        // avatarUrl stay in effect.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    /** Uploads the picked picture as an asset of the account and shows it. */
    private void upload(Uri picked) {
        // The current millis is put in front of the Uri path's last segment, so two picks with the
        // same name get different temp files, e.g. "…/image/42" becomes "<millis>_42".
        File file = FileCache.getTempFile(this, System.currentTimeMillis() + "_" + new File(picked.getPath()).getName());
        // The picked content is copied to a real file because the upload call takes a file path;
        // try-with-resources closes both streams.
        try (InputStream in = getContentResolver().openInputStream(picked); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until read returns no more bytes (-1 at end of stream).
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure opening or copying stops here, before anything is uploaded.
            Toast.makeText(this, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The type is guessed from the temp file's extension, which comes from the picked Uri's
        // last segment.
        String type = MimeUtils.guessMimeTypeFromExtension(MimeUtils.getFileExtension(file.getAbsolutePath()));
        // Saved once it is up
        findViewById(R.id.btnEditSave).setEnabled(false);
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).assetApi().performUploadAsset(null, file.getAbsolutePath(),
                null, type, null, null, null, null, file.getName(), null, null, null, (status, asset, e, extras) -> {
                    // Save is re-enabled on both outcomes, so a failed upload still allows saving
                    // just the names.
                    findViewById(R.id.btnEditSave).setEnabled(true);
                    if (status == AltazoApiCall.Status.Valid) {
                        assetId = asset.getAssetId();
                        avatarUrl = asset.getFullURL();
                        // A throwaway UserEntity carrying only image_name lets showPhotoAvatarUI
                        // draw the uploaded URL.
                        UserEntity shown = new UserEntity();
                        shown.image_name = avatarUrl;
                        UIUtils.showPhotoAvatarUI(this, shown, ivAvatar, R.drawable.bg_gray_place_holder_circle);
                    } else {
                        Toast.makeText(this, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks the names, sends the account update and, on success, refreshes the stored user and
     * finishes with the result.
     */
    private void save() {
        String first = edtFirstName.getText().toString().trim();
        String last = edtLastName.getText().toString().trim();
        // A user without both names has not finished the profile
        if (first.isEmpty() || last.isEmpty()) {
            (first.isEmpty() ? edtFirstName : edtLastName).setError(getString(R.string.profile_name_required));
            return;
        }
        // assetId is only sent after a successful upload; a names-only save omits it.
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", UserDBEntity.loggedInId());
        params.put("firstName", first);
        params.put("lastName", last);
        if (assetId != null) {
            params.put("assetId", assetId);
        }
        // The payload of the finished call is then used as the profile that is stored and passed
        // to AccountHelp.
        params.put("returnProfile", true);
        // Disabled so that a second tap cannot send another update; only the failure path turns it
        // back on, because success finishes the screen.
        findViewById(R.id.btnEditSave).setEnabled(false);
        Altazo.getInstance().api().accountApi().updateAccount(params).onFinished((status, payload, exception, extras) -> {
            if (status != AltazoApiCall.Status.Valid) {
                findViewById(R.id.btnEditSave).setEnabled(true);
                Toast.makeText(this, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
                return;
            }
            UserDBEntity user = AltazoProxy.toUserDBEntity(payload, UserDBEntity.loggedInAdmin());
            // The uploaded URL replaces every image field and image_path is cleared, so the stored
            // user shows the new picture.
            if (avatarUrl != null) {
                user.image_path = null;
                user.image_name = avatarUrl;
                user.image_name_small = avatarUrl;
            }
            DataMapper.parseLoginAndSignUp(user);
            AccountHelp.updateProfile(payload, true);
            // Other screens listening for this action reload the user's info.
            sendBroadcast(new Intent("com.belredex.allysian.update.info.user"));
            Intent result = new Intent();
            if (avatarUrl != null) {
                result.putExtra(EXTRA_IMAGE_PATH_USER_PROFILE, avatarUrl);
            }
            setResult(Activity.RESULT_OK, result);
            finish();
        }).execute();
    }
}

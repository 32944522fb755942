package com.belredex.allysian.presentation.auth.newsignup.whoareyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.AccountHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.belredex.allysian.R;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.utils.DataMapper;
import com.belredex.allysian.utils.Navigator;

/**
 * The profile step (Navigator.navigateToUserProfileActivity, from the splash screen for a user without a first or
 * last name, such as a new guest): both names are saved on the platform account and in the local user store, then
 * the app goes on to the main screen.
 */
public class UserProfileActivity extends AppCompatActivity {

    private EditText edtFirstName;
    private EditText edtLastName;
    private TextView txtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        txtMessage = findViewById(R.id.txtProfileMessage);
        findViewById(R.id.btnProfileContinue).setOnClickListener(v -> save());
    }

    private void save() {
        String firstName = edtFirstName.getText().toString().trim();
        String lastName = edtLastName.getText().toString().trim();
        // UserDBEntity.requiresOnboarding sends a user without either name back to this step
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            txtMessage.setText(R.string.message_profile_names_required);
            return;
        }
        txtMessage.setText(null);
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId())
                .addParam("firstName", firstName)
                .addParam("lastName", lastName)
                .addParam("returnProfile", true)
                .accountApi().performUpdateAccount()
                .execute((status, response, error, args) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        UserDBEntity stored = UserDBEntity.get();
                        DataMapper.parseLoginAndSignUp(AltazoProxy.toUserDBEntity(response, stored != null && stored.isAdmin()));
                        AccountHelp.updateProfile(response, true);
                        Navigator.openMainOrSettingProfile(this, getIntent());
                        finish();
                    } else {
                        txtMessage.setText(R.string.message_profile_not_saved);
                    }
                });
    }
}

package com.belredex.allysian.ui.verification_email;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.presentation.auth.login.LoginActivity;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a user whose e-mail is not validated waits (from the splash screen and the login, with "user_email"): the
 * validation e-mail can be sent again, and once the platform's profile says the account is validated the user goes
 * on as after a login (LoginActivity.navigateToSignUpCompleteStep).
 */
public class VerificationEmailActivity extends AppCompatActivity {

    private TextView txtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_email);
        ((TextView) findViewById(R.id.txtVerificationEmail)).setText(getIntent().getStringExtra("user_email"));
        txtMessage = findViewById(R.id.txtVerificationMessage);
        findViewById(R.id.btnResendVerification).setOnClickListener(v -> resend());
        findViewById(R.id.btnVerificationContinue).setOnClickListener(v -> checkValidated());
    }

    private void resend() {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", UserDBEntity.loggedInId());
        Altazo.getInstance().api().accountApi().requestValidateAccount(params)
                .execute((status, response, error, args) -> txtMessage.setText(status == AltazoApiCall.Status.Valid
                        ? R.string.message_verification_sent : R.string.message_verification_not_sent));
    }

    /** The profile is read again: the splash screen lets a user on once "user_is_verified" is kept. */
    private void checkValidated() {
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).accountApi()
                .performGetProfile((status, response, error, args) -> {
                    if (status == AltazoApiCall.Status.Valid && response.isValidated()) {
                        PreferencesManager.setPreferenceByKey(this, "user_is_verified", String.valueOf(true));
                        LoginActivity.restartApp(this);
                    } else {
                        txtMessage.setText(R.string.message_verification_pending);
                    }
                });
    }
}

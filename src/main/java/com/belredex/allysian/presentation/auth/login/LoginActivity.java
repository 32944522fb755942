/*
 * Runs the sign-in screen around a LoginPresenter that it builds by hand with its GetLoginScreen
 * use case. Clicks forward the typed fields to the presenter, which answers through the View
 * methods; several of those switch to the UI thread with runOnUiThread. The white-label load fills
 * loginScreen, which the third-party actions need. The third-party flow opens the browser and sets
 * awaitingThirdParty, so the next onResume asks the presenter for the user. A secret code fetches
 * a server list, and picking a server stores it as the base URL and hands it to the presenter.
 */
package com.belredex.allysian.presentation.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.ServerEnv;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.base.UIThread;
import com.belredex.allysian.domain.base.executor.JobExecutor;
import com.belredex.allysian.presentation.auth.PhoneTwoFactorAuthActivity;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.verification_email.VerificationEmailActivity;
import com.belredex.allysian.ui.verification_email.VerificationType;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;

import java.util.ArrayList;

/**
 * The sign-in screen: e-mail and password, a password reset, the secret code that unlocks the
 * list of servers, and the third-party network of the white-label settings. It hosts
 * LoginPresenter; once signed in, the app starts anew from its launcher, which routes the user.
 */
public class LoginActivity extends BaseActivity implements LoginPresenter.View {

    LoginPresenter presenter;
    /**
     * loginScreen stays null until renderWL runs; until then the third-party actions do nothing.
     */
    private LoginScreenModel loginScreen;
    private boolean awaitingThirdParty;

    private EditText edtEmail;
    private EditText edtPassword;
    private EditText edtServerCode;
    private Button btnThirdParty;
    private TextView txtMessage;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        edtServerCode = findViewById(R.id.edtServerCode);
        btnThirdParty = findViewById(R.id.btnThirdParty);
        txtMessage = findViewById(R.id.txtLoginMessage);
        progress = findViewById(R.id.loginProgress);

        // bindView runs before loadWLLoginScreen, so the presenter already has a view to render
        // the result into.
        presenter = new LoginPresenter(new GetLoginScreen(new WhiteLabelDataRepository(this), new JobExecutor(), new UIThread()));
        presenter.bindView(this);

        // The e-mail is trimmed, but the password is passed exactly as typed.
        findViewById(R.id.btnLogin).setOnClickListener(v -> presenter.callLogin(
                edtEmail.getText().toString().trim(), edtPassword.getText().toString(), this));
        findViewById(R.id.txtForgotPassword).setOnClickListener(v -> presenter.recoverPassword(edtEmail.getText().toString().trim()));
        findViewById(R.id.btnServerCode).setOnClickListener(v -> presenter.getServerList(
                serverListUrl(edtServerCode.getText().toString().trim())));
        btnThirdParty.setOnClickListener(v -> {
            if (loginScreen != null) {
                presenter.onAuthLogin(loginScreen.thirdPartyLoginUrl, loginScreen.thirdPartyNetworkUID, loginScreen.thirdPartyRedirectUri);
            }
        });
        presenter.loadWLLoginScreen();
    }

    /** The address of the server list a secret code unlocks, on the app server in use. */
    private String serverListUrl(String code) {
        // Falls back to app_server_url when no base URL is stored. The code is URL-encoded and
        // appended after "servers/", so the base must end with "/". For example, code "a b"
        // becomes "servers/a%20b".
        String base = PreferencesManager.getBaseURL(this);
        if (TextUtils.isEmpty(base)) base = getString(R.string.app_server_url);
        return base + "servers/" + Uri.encode(code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the third-party page: the credential is fetched until it is there.
        if (awaitingThirdParty) {
            // The flag is cleared before fetching, so later resumes do not fetch again.
            awaitingThirdParty = false;
            presenter.getUser3dparty();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }

    private void showMessage(String message) {
        // Each message also hides the progress bar. A null or empty message clears and hides the
        // text.
        runOnUiThread(() -> {
            progress.setVisibility(View.GONE);
            txtMessage.setText(message);
            txtMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        });
    }

    /** Signed in: the app starts anew from its launcher, which opens the user's next screen. */
    public static void restartApp(Activity activity) {
        // NEW_TASK with CLEAR_TASK starts the launcher in a fresh task and drops the current
        // stack. finish runs even when the package has no launch intent.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launch);
        }
        activity.finish();
    }

    @Override
    public void showContentLoginUi(UserDBEntity user) {
        // Success only clears the message; where the user goes next comes from the navigate
        // callbacks.
        showMessage(null);
    }

    @Override
    public void showErrorLoginUi(Throwable e) {
        showMessage(getString(R.string.message_login_failed));
    }

    @Override
    public void showLoadingLoginUi() {
        runOnUiThread(() -> progress.setVisibility(View.VISIBLE));
    }

    @Override
    public void renderWL(LoginScreenModel model) {
        loginScreen = model;
        if (model.colorMain != null) {
            ((Button) findViewById(R.id.btnLogin)).setTextColor(Color.parseColor(model.colorMain));
        }
        if (model.logo != null) {
            AWSUtils.displayImage(this, (ImageView) findViewById(R.id.imgLoginLogo), model.logo.asset_path, model.logo.asset_name);
        }
        // The third-party button shows only when a URL is configured. Without a title, it keeps
        // the text from the layout.
        boolean thirdParty = !TextUtils.isEmpty(model.thirdPartyLoginUrl);
        btnThirdParty.setVisibility(thirdParty ? View.VISIBLE : View.GONE);
        if (thirdParty && !TextUtils.isEmpty(model.thirdPartyLoginTitle)) {
            btnThirdParty.setText(model.thirdPartyLoginTitle);
        }
    }

    @Override
    public void navigateToPhoneTwoFactorAuth() {
        startActivity(new Intent(this, PhoneTwoFactorAuthActivity.class));
    }

    @Override
    public void open3rdPartyRegistration() {
        // Registration opens the same third-party URL as sign-in.
        if (loginScreen != null && !TextUtils.isEmpty(loginScreen.thirdPartyLoginUrl)) {
            open3rdPartyLogin(loginScreen.thirdPartyLoginUrl);
        }
    }

    /** The network's sign-in page opens in the browser; coming back fetches the credential. */
    @Override
    public void open3rdPartyLogin(String url) {
        runOnUiThread(() -> {
            // The flag is set before leaving, so onResume on the way back sees it.
            awaitingThirdParty = true;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });
    }

    @Override
    public void onConfigurationLoaded() {
        runOnUiThread(() -> restartApp(this));
    }

    @Override
    public void hideLoadingDialog() {
        runOnUiThread(() -> progress.setVisibility(View.GONE));
    }

    @Override
    public void navigateToVerificationScreen(String emailAddress) {
        Intent intent = new Intent(this, VerificationEmailActivity.class);
        intent.putExtra("user_email", emailAddress);
        intent.putExtra("verification_type", VerificationType.NEW_USER_EMAIL_VERIFICATION.toString());
        startActivity(intent);
    }

    @Override
    public void navigateToSignUpCompleteStep() {
        restartApp(this);
    }

    /** The servers a secret code unlocks: picking one makes it the app server from now on. */
    @Override
    public void showServerList(ArrayList<ServerEnv> serverList) {
        progress.setVisibility(View.GONE);
        // names is built in list order, so the dialog's which index points into serverList.
        String[] names = new String[serverList.size()];
        for (int i = 0; i < names.length; i++) names[i] = serverList.get(i).name;
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    String url = serverList.get(which).url;
                    // The stored URL becomes the base that serverListUrl uses for later secret
                    // codes.
                    PreferencesManager.setBaseURL(this, url);
                    presenter.setServerEnvironment(getApplication(), url);
                })
                .show();
    }

    @Override
    public void showInvalidSecretCode(String error) {
        showMessage(error);
    }

    @Override
    public void showInvalidLogin(String error) {
        showMessage(error);
    }

    @Override
    public void showErrorSentMail() {
        showMessage(getString(R.string.message_login_failed));
    }

    @Override
    public void showSentMailSuccessful() {
        showMessage(null);
    }
}

/*
 * A tap on login runs isValidation, then callLoginApi, which builds the request from the trimmed
 * fields, the build's version name and the stored push token, shows the progress bar and sends it.
 * The reply arrives in onWebRequestResponse. That method hides the progress bar and routes by
 * request ID to handleLoginResponse, which either moves on to the code screen or shows the
 * server's message. The activity is the click listener for both buttons, so onClick dispatches on
 * the view ID.
 */
package com.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.BuildConfig;
import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.webrequestmodel.LoginRequestModel;
import com.app.model.webresponsemodel.LoginResponseModel;
import com.app.ui.activity.otp.OtpActivity;
import com.app.ui.activity.signup.SignUpActivity;
import com.fcm.NotificationPrefs;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

/**
 * Login screen. A successful login opens OtpActivity with the returned user under "DATA"; the
 * user is saved only once the code is verified there. Sign up opens SignUpActivity.
 */
public class LoginActivity extends AppBaseActivity {

    private EditText etUserName, etPassword;

    private TextView tvLogin, tvSignUp;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    public void initializeComponent() {
        // The layout must define all four IDs; findViewById returns null otherwise and setting the
        // listeners fails.
        super.initializeComponent();
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        tvLogin = findViewById(R.id.tvLogin);
        tvSignUp = findViewById(R.id.tvSignUp);
        tvLogin.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view ID fall through and are ignored.
        switch (v.getId()) {
            case R.id.tvLogin:
                if (isValidation()) {
                    callLoginApi();
                }
                break;
            case R.id.tvSignUp:
                // Null extras means sign-up opens with an empty intent.
                goToSignUpActivity(null);
                break;
        }
    }

    private void goToSignUpActivity(Bundle extras) {
        Intent intent = new Intent(this, SignUpActivity.class);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
        // Called right after startActivity so the fade animations apply to this transition rather
        // than the system default.
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * This screen stays in the task, so back from the OTP screen returns here.
     */
    private void goToOtpActivity(Bundle extras) {
        Intent intent = new Intent(this, OtpActivity.class);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Both fields must be non-blank; the first failure shows a single toast. Values are sent
     * trimmed, as sign-up sends them.
     */
    private boolean isValidation() {
        // Trimming makes whitespace-only input count as empty, e.g. "   " fails the same as "".
        if (etUserName.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter your user name.");
            return false;
        } else if (etPassword.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter your password.");
            return false;
        }
        return true;
    }

    private void callLoginApi() {

        // When offline, nothing is sent and the progress bar is never shown, so no dismiss is
        // needed.
        if (!isOnline(this)) {
            return;
        }
        LoginRequestModel receiver = new LoginRequestModel();
        receiver.username = etUserName.getText().toString().trim();
        receiver.password = etPassword.getText().toString().trim();
        // The installed build's version name goes with every login, letting the server compare app
        // versions.
        receiver.version = BuildConfig.VERSION_NAME;

        // Sends the notification token held by NotificationPrefs as player_id, as sign-up does.
        receiver.player_id = NotificationPrefs.getInstance(this).getNotificationToken();

        // Shown before sending; onWebRequestResponse dismisses it for every response, whatever its
        // ID.
        displayProgressBar(false);
        getWebRequestHelper().loginRequest(receiver, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest pObjWebRequest) {
        // Dismissed before routing, so the bar also closes for response IDs this screen does not
        // handle.
        dismissProgressBar();
        switch (pObjWebRequest.getWebRequestId()) {
            case WebRequestConstants.ID_LOGIN:
                handleLoginResponse(pObjWebRequest);
                break;
        }
    }

    private void handleLoginResponse(WebRequest pObjWebRequest) {
        // Any exception from parsing or navigating is printed and swallowed; the progress bar is
        // already hidden, so the screen stays usable.
        try {
            if (pObjWebRequest.getWebRequestId() == WebRequestConstants.ID_LOGIN) {
                LoginResponseModel receiver = pObjWebRequest.getResponsePojo(LoginResponseModel.class);
                // A body that cannot be parsed is ignored with no message.
                if (receiver == null) {
                    return;
                }
                if (receiver.isStatus()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DATA", receiver.getData());
                    goToOtpActivity(bundle);
                } else {
                    // A status of false shows the server's message and the user stays on this
                    // screen to retry.
                    showErrorMsg(receiver.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

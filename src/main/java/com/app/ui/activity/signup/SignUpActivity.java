/*
 * Collects sign-up details, checks them locally and posts them with the device's notification
 * token through the shared web request helper. A tap on the sign-up button runs isValidation,
 * which stops at the first failing field and shows one toast for it. Only if every check passes
 * does callSignUpApi build the request and show a progress bar. The reply comes back in
 * onWebRequestResponse, which dismisses the bar and lets handleSignUpResponse either open
 * LoginActivity on success or show the server's message.
 */
package com.app.ui.activity.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.webrequestmodel.SignUpRequestModel;
import com.app.model.webresponsemodel.SignUpResponseModel;
import com.app.ui.activity.login.LoginActivity;
import com.fcm.NotificationPrefs;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

public class SignUpActivity extends AppBaseActivity {

    /**
     * The referral code is sent with the request but never validated, so it may be empty.
     */
    private EditText etName, etUserName, etMobileNumber, etPassword, etReferralCode;

    private TextView tvSignUp;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_register;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        etName = findViewById(R.id.etName);
        etUserName = findViewById(R.id.etUserName);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        etReferralCode = findViewById(R.id.etReferralCode);
        etPassword = findViewById(R.id.etPassword);
        tvSignUp = findViewById(R.id.tvSignUp);
        // The activity is the click listener, and onClick dispatches on the view id.
        tvSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSignUp:
                if (isValidation()) {
                    callSignUpApi();
                }
                break;
        }
    }

    /**
     * Unlike the OTP screen, this uses no finish() and no task flags, so this activity stays on
     * the back stack beneath LoginActivity.
     */
    private void goToLoginActivity(Bundle extras) {
        Intent intent = new Intent(this, LoginActivity.class);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private boolean isValidation() {
        // Name and user name are trimmed before the empty check, so input made only of spaces
        // fails. Mobile and password are checked untrimmed.
        if (etName.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter your name.");
            return false;
        } else if (etUserName.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter your user name.");
            return false;
        } else if (etMobileNumber.getText().toString().isEmpty()) {
            showCustomToast("Please enter your mobile number.");
            return false;
        } else if (etMobileNumber.getText().toString().length() < 10) {
            showCustomToast("Mobile number must be 10 digits.");
            return false;
        } else if (etPassword.getText().toString().isEmpty()) {
            showCustomToast("Please enter your password.");
            return false;
        } else if (etPassword.getText().toString().length() < 6) {
            showCustomToast("Password must be at least 6 characters.");
            return false;
        }
        return true;
    }

    private void callSignUpApi() {

        // With no connection nothing is sent and no progress bar appears.
        if (!isOnline(this)) {
            return;
        }
        SignUpRequestModel receiver = new SignUpRequestModel();
        receiver.name = etName.getText().toString().trim();
        receiver.username = etUserName.getText().toString().trim();
        receiver.mobile = etMobileNumber.getText().toString().trim();
        receiver.password = etPassword.getText().toString().trim();
        receiver.referral_code = etReferralCode.getText().toString().trim();

        // player_id carries the stored notification token, so the account is registered together
        // with this device's token.
        receiver.player_id = NotificationPrefs.getInstance(this).getNotificationToken();

        // The bar stays up until onWebRequestResponse dismisses it for any reply.
        displayProgressBar(false);
        getWebRequestHelper().signUpRequest(receiver, this);

    }

    @Override
    public void onWebRequestResponse(WebRequest pObjWebRequest) {
        dismissProgressBar();
        switch (pObjWebRequest.getWebRequestId()) {
            case WebRequestConstants.ID_SIGN_UP:
                handleSignUpResponse(pObjWebRequest);
                break;
        }
    }

    private void handleSignUpResponse(WebRequest pObjWebRequest) {
        try {
            if (pObjWebRequest.getWebRequestId() == WebRequestConstants.ID_SIGN_UP) {
                SignUpResponseModel receiver = pObjWebRequest.getResponsePojo(SignUpResponseModel.class);
                // A null parsed body ends handling with no message.
                if (receiver == null) {
                    return;
                }
                if (receiver.isStatus()) {
                    // On success nothing is stored and no message is shown here, so the user goes
                    // on to log in with the new credentials.
                    goToLoginActivity(null);

                } else {
                    showErrorMsg(receiver.getMessage());
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a failure here leaves the user on the form with no
            // feedback.
            e.printStackTrace();
        }
    }
}

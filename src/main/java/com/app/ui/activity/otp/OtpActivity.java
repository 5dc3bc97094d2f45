/*
 * Verifies a one-time code for a mobile number and, on success, stores the returned user and opens
 * MainActivity as a fresh task. Each time the screen starts, getData reads a serialized UserModel
 * from the "DATA" extra, puts its code into the OtpView and keeps its mobile in a field. A tap on
 * submit checks that a code is present and sends it with that mobile through the shared web
 * request helper. The reply arrives in onWebRequestResponse, which hides the progress bar and
 * passes the verify result to handleResponse.
 */
package com.app.ui.activity.otp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.OtpRequestModel;
import com.app.model.webresponsemodel.OtpResponseModel;
import com.app.preferences.UserPrefs;
import com.customviews.OtpView;
import com.calbetro.MainActivity;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

public class OtpActivity extends AppBaseActivity {

    TextView tvSubmit;

    /**
     * Set from the "DATA" extra each time getData runs; it stays null if the extra is missing.
     */
    UserModel dataModel;

    OtpView etOtpView;

    /**
     * Mobile sent along with the code; it stays empty when the intent carried no usable "DATA"
     * extra.
     */
    String mobile = "";

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_otp;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tvSubmit = findViewById(R.id.tvSubmit);
        etOtpView = findViewById(R.id.etOtpView);

        // The activity itself is the listener, and onClick dispatches on the view id.
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not only on creation, so returning to the screen fills the
        // code field from the intent again and replaces anything the user typed.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                if (isValidation()) {
                    callOtpVerifyApi();
                }
                break;
        }
    }

    private boolean isValidation() {
        // Only emptiness is checked here; the length and characters of the code are not.
        if (etOtpView.getOTP().isEmpty()) {
            showCustomToast("Please enter your otp.");
            return false;
        }
        return true;
    }

    private void callOtpVerifyApi() {
        // When isOnline reports no connection, no request is sent and no progress bar is shown.
        if (!isOnline(this)) {
            return;
        }

        OtpRequestModel receiver = new OtpRequestModel();
        receiver.mobile = mobile;
        receiver.otp = etOtpView.getOTP();

        // The progress bar stays up until onWebRequestResponse dismisses it.
        displayProgressBar(false);
        getWebRequestHelper().otpVerifyRequest(receiver, this);
    }

    private void goToDashboardActivity(Bundle extras) {
        Intent intent = new Intent(this, MainActivity.class);
        if (extras != null)
            intent.putExtras(extras);
        // Clearing the task leaves MainActivity as the only activity, and finish() also ends this
        // screen, so Back from the dashboard does not return to the login flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public void onWebRequestResponse(WebRequest pObjWebRequest) {
        dismissProgressBar();
        switch (pObjWebRequest.getWebRequestId()) {
            // Only the OTP response is handled. Any other id only dismisses the progress bar.
            case WebRequestConstants.ID_OTP_VERIFY:
                handleResponse(pObjWebRequest);
                break;
        }
    }

    private void handleResponse(WebRequest pObjWebRequest) {
        try {
            if (pObjWebRequest.getWebRequestId() == WebRequestConstants.ID_OTP_VERIFY) {
                OtpResponseModel receiver = pObjWebRequest.getResponsePojo(OtpResponseModel.class);
                // A null parsed body ends handling without any message.
                if (receiver == null) {
                    return;
                }
                if (receiver.isStatus()) {
                    UserPrefs userPrefs = new UserPrefs(this);
                    // The user is saved before navigating, so the stored user is already in place
                    // when MainActivity starts.
                    userPrefs.saveLoggedInUser(receiver.getData());
                    goToDashboardActivity(null);
                    showCustomToast(receiver.getMessage());
                } else {
                    showErrorMsg(receiver.getMessage());
                }
            }


        } catch (Exception e) {
            // Any exception from parsing or from the UI steps is only logged, and the user sees
            // nothing.
            e.printStackTrace();
        }
    }

    private void getData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing key or a null value gives a null model, and the method returns early,
            // leaving mobile unchanged.
            dataModel = (UserModel) b.getSerializable("DATA");
            if (dataModel == null)
                return;
            String otp = dataModel.getOtp();
            etOtpView.setOTP(otp);

            // Concatenating with an empty string makes a null mobile become the text "null" rather
            // than null.
            mobile = "" + dataModel.getMobile();
        }
    }
}

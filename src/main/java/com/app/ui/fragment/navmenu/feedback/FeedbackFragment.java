/*
 * Lets the logged-in user send a feedback comment. Tapping submit checks that the trimmed comment
 * is not empty, and then addFeedbackApi sends the user id and comment. onWebRequestResponse
 * dismisses the progress dialog, and handleResponse shows the server's message, leaving the screen
 * through the back stack on success. A wallet tap in the toolbar opens the wallet history screen,
 * unless that screen is already in the container.
 */
package com.app.ui.fragment.navmenu.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.webrequestmodel.AddFeedbackRequestModel;
import com.app.model.webresponsemodel.AppBaseResponseModel;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

public class FeedbackFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    TextView tvSubmit;
    EditText etComment;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_support;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();


        tvSubmit = getView().findViewById(R.id.tvSubmit);
        etComment = getView().findViewById(R.id.etComment);

        // The fragment itself listens, so taps arrive in onClick below.
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Returns false and shows a toast when the comment is blank after trimming, for example when
     * it holds only spaces.
     */
    private boolean isValidation() {
        String comment = etComment.getText().toString().trim();
        if (comment.isEmpty()) {
            showCustomToast("Please enter comment.");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSubmit) {
            if (isValidation()) { // Validation checker
                // The request is sent only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    addFeedbackApi();
                }
            }
        }
    }


    /**
     * Returns the stored user's id as text, or an empty string when no user is logged in.
     */
    private String getUserId() {
        String userId = "";
        UserPrefs prefs = getUserPrefs();
        if (prefs.getLoggedInUser() != null) {
            userId += prefs.getLoggedInUser().getUser_id();
        }

        return userId;
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        if (view.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    private void goToWalletFragment(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        // An existing wallet screen in the container stops a second copy from being pushed.
        if (fragment instanceof WalletHistoryFragment) {
            return;
        }
        fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    ///-------------------------------------- Web Request -------------------------------------///

    // Add Feedback Api
    private void addFeedbackApi() {
        // When offline, the method returns without a message or a progress dialog.
        if (!isOnline(getActivity())) {
            return;
        }

        AddFeedbackRequestModel requestModel = new AddFeedbackRequestModel();
        requestModel.user_id = getUserId();
        // The comment is read and trimmed again here, so the text sent is the same text that
        // passed validation.
        requestModel.comment = etComment.getText().toString().trim();

        displayProgressBar(false);
        // The fragment is the callback, so the reply comes back through onWebRequestResponse.
        getWebRequestHelper().addFeedbackRequest(requestModel, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        // The progress dialog is dismissed for every response, but only the feedback response is
        // handled further.
        dismissProgressBar();
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_ADD_FEEDBACK) {
            handleResponse(webRequest);
        }
    }

    // Handle Response
    private void handleResponse(WebRequest webRequest) {
        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_ADD_FEEDBACK) {
                AppBaseResponseModel response = webRequest.getResponsePojo(AppBaseResponseModel.class);
                if (response == null) {
                    // A reply that cannot be parsed ends handling without a message.
                    return;
                }

                if (response.isStatus()) {
                    showCustomToast(response.getMessage());
                    // On success the toast is shown first, and then the back stack is popped to
                    // return to the previous screen.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    // On failure the screen stays open with the comment kept, so the user can edit
                    // it and submit again.
                    showErrorMsg(response.getMessage());
                }

            }

        } catch (Exception e) {
            // An exception during parsing or navigation is only printed, and the screen stays as
            // it was.
            e.printStackTrace();
        }
    }

}

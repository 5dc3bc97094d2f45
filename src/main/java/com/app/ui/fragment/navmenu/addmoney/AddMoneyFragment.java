/*
 * Lets the user top up a wallet: it loads and shows the current balance and sends a typed amount
 * to the add-money endpoint. It also links to deposit history, a fragment placed in the same
 * container, and to withdrawal history, a separate activity. Both web calls go through the shared
 * web request helper with this fragment as listener. Replies come back through
 * onWebRequestResponse, which routes them by request id to handleResponse. A successful top-up
 * closes this screen by popping the back stack, while a balance reply only updates the balance
 * label.
 */
package com.app.ui.fragment.navmenu.addmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.webrequestmodel.AddMoneyRequestModel;
import com.app.model.webrequestmodel.GetWalletRequestModel;
import com.app.model.webresponsemodel.AddMoneyResponseModel;
import com.app.model.webresponsemodel.GetWalletResponseModel;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletWithDrawHistoryActivity;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

public class AddMoneyFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    EditText etAmount;
    SwipeRefreshLayout swipeRefresher;
    TextView tvProceed,tvWalletHistory,tvAvailBalance,tvWithHistory;
    String userId = "";
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_add_amount;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        etAmount=getView().findViewById(R.id.etAmount);
        swipeRefresher=getView().findViewById(R.id.swipeRefresher);
        tvAvailBalance=getView().findViewById(R.id.tvAvailBalance);
        tvProceed=getView().findViewById(R.id.tvProceed);
        tvWithHistory=getView().findViewById(R.id.tvWithHistory);
        tvWalletHistory=getView().findViewById(R.id.tvWalletHistory);
        tvProceed.setOnClickListener(this);
        tvWithHistory.setOnClickListener(this);
        tvWalletHistory.setOnClickListener(this);
        // Pull-to-refresh starts a new balance request and hides the swipe spinner straight away;
        // the indicator from displayProgressBar covers the wait instead.
        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWalletAmountApi();
                swipeRefresher.setRefreshing(false);
            }
        });

        // The balance is requested as soon as the views are bound, so the label is filled on first
        // display.
        getWalletAmountApi();

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvProceed:
                // Only an empty or whitespace-only amount is stopped here; any other text, such as
                // 0, is sent unchanged after trimming.
                if (isValidation()) {
                    callAddMoneyApi();
                }
                break;
            case R.id.tvWalletHistory:
                goToWalletFragment(null);
                break;
            case R.id.tvWithHistory:
                goToWithdrawHistoryActivity(null);
                break;
        }
    }

    private boolean isValidation() {
        if (etAmount.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter your amount.");
            return false;
        }
        return true;
    }

    private void callAddMoneyApi() {
        // When isOnline reports no connection the method returns before any progress indicator is
        // shown, so nothing needs dismissing.
        if (!isOnline(getActivity()))
            return;

        // With no logged-in user getUserId yields an empty string, and that empty id is still
        // placed in the request.
        String userId = getUserId();
        AddMoneyRequestModel requestModel = new AddMoneyRequestModel();
        requestModel.user_id = "" + userId;
        requestModel.amount = "" + etAmount.getText().toString().trim();
        // The indicator shown here is dismissed in onWebRequestResponse, whichever request id
        // comes back.
        displayProgressBar(false);
        getWebRequestHelper().addMoneyWallet(requestModel, this);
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
        Fragment currentFragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (currentFragment instanceof WalletHistoryFragment) {
            return;
        }

        Fragment fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        ft.replace(R.id.container, fragment, fragment.getClass()
                .getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commit();
    }

    private void getWalletAmountApi() {
        if (!isOnline(getActivity()))
            return;

        String userId = getUserId();
        GetWalletRequestModel requestModel = new GetWalletRequestModel();
        requestModel.user_id = "" + userId;
        displayProgressBar(false);
        getWebRequestHelper().getWalletAmountRequest(requestModel, this);
    }




    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        // Dismissing before the switch closes the indicator for every reply, including ids this
        // fragment does not handle.
        dismissProgressBar();
        switch (webRequest.getWebRequestId()) {
            case WebRequestConstants.ID_ADD_MONEY:
                handleResponse(webRequest);
                break;
            case WebRequestConstants.ID_GET_WALLET_AMOUNT:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {

        try {
            // handleResponse checks the id again so that one method can serve both cases of the
            // switch above.
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_ADD_MONEY) {
                AddMoneyResponseModel response = webRequest.getResponsePojo(AddMoneyResponseModel.class);
                if (response == null) {
                    return;
                }
                if (response.isStatus()) {
                    showCustomToast("Money Added Successfully.");
                    if (getActivity() != null) {
                        // Popping the back stack returns to the screen that opened this one. It is
                        // only done while the fragment still has an activity.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                } else {
                    showCustomToast(response.getMessage());
                }
            }
            else if (webRequest.getWebRequestId() == WebRequestConstants.ID_GET_WALLET_AMOUNT) {
                GetWalletResponseModel response = webRequest.getResponsePojo(GetWalletResponseModel.class);
                if (response == null) {
                    return;
                }
                if (response.isStatus()) {
                    // The label reads "Available Balance: " followed by the raw amount, so an
                    // amount of 150 shows "Available Balance: 150". A null data object throws here
                    // and is caught below, leaving the old label.
                    tvAvailBalance.setText("Available Balance: "+response.getData().getAmount());

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Withdrawal history runs as its own activity rather than in the fragment container; a
     * non-null bundle travels as intent extras.
     */
    private void goToWithdrawHistoryActivity(Bundle bundle) {
        Intent i = new Intent(getActivity(), WalletWithDrawHistoryActivity.class);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivity(i);
    }

    private void goToWalletHistoryFragment(Bundle bundle) {
        Intent i = new Intent(getActivity(), WalletHistoryFragment.class);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivity(i);
    }
    /**
     * Returns the stored user's id as text, or an empty string when no user is logged in.
     */
    private String getUserId() {
        String user_id = "";
        UserPrefs userPrefs=getUserPrefs();
        if (userPrefs.getLoggedInUser()!=null){
            user_id=""+userPrefs.getLoggedInUser().getUser_id();
        }
        return user_id;
    }

}

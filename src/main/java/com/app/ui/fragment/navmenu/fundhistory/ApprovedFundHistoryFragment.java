/*
 * Shows the approved fund history list. Setup builds a vertical list backed by
 * ApprovedFundHistoryAdapter and then immediately requests the approved history for the logged-in
 * user. The reply arrives through onWebRequestResponse, which passes the matching id to
 * handleResponse, and a successful reply replaces the adapter's list. A toolbar wallet click opens
 * WalletHistoryFragment in the activity's main container.
 */
package com.app.ui.fragment.navmenu.fundhistory;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.FundHistoryDataModel;
import com.app.model.webrequestmodel.FundHistoryRequestModel;
import com.app.model.webresponsemodel.FundHistoryResponseModel;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;

public class ApprovedFundHistoryFragment extends AppBaseFragment  implements
        ToolBarFragment.ToolbarFragmentInterFace {

    ApprovedFundHistoryAdapter fundHistoryAdapter;
    RecyclerView rvFundHistory;
    /**
     * Rebuilt from scratch on each successful reply; the adapter receives the response list
     * itself, not this one.
     */
    ArrayList<FundHistoryDataModel> dataList;
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_fund_history;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // getView() is dereferenced directly, so this needs the fragment's layout to be inflated
        // already.
        rvFundHistory=getView().findViewById(R.id.rvFundHistory);

        setupRecyclerView();

    }

    private void setupRecyclerView(){
        fundHistoryAdapter=new ApprovedFundHistoryAdapter(getActivity());
        rvFundHistory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
        rvFundHistory.setAdapter(fundHistoryAdapter);
        // Declares that the list's own size does not change with its contents, so data updates
        // need no full relayout of the RecyclerView.
        rvFundHistory.setHasFixedSize(true);

        ItemClickSupport.addTo(rvFundHistory).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });
        // The request is sent only after the adapter is attached, so a reply always finds an
        // adapter to update.
        callFundHistoryApi();
    }

    @Override
    public void onToolbarItemClick(View v) {
        super.onToolbarItemClick(v);
        switch (v.getId()) {

            case R.id.llWallet:
                goToWalletFragment(null);
                break;
        }
    }
    /**
     * Returns without doing anything when the activity is gone or a wallet screen already occupies
     * R.id.container, so repeated taps don't stack copies.
     */
    private void goToWalletFragment(Bundle bundle) {

        if (getActivity() == null)
            return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm()
                .findFragmentById(R.id.container);
        if (fragment instanceof WalletHistoryFragment) {
            return;
        }

        fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        // The simple class name serves as both tag and back stack name; the back stack entry lets
        // Back return to this list.
        ft.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commit();
    }

    private void callFundHistoryApi() {
        // When offline, no request is sent and no progress bar appears, so the list stays empty.
        if (!isOnline(getActivity()))
            return;

        String userId = getUserId();
        FundHistoryRequestModel requestModel = new FundHistoryRequestModel();
        // With no logged-in user, getUserId returns an empty string, and that empty string is sent
        // as user_id.
        requestModel.user_id = "" + userId;
        displayProgressBar(false);
        getWebRequestHelper().approvedFundHistoryRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed for every response, including responses whose ids this
        // fragment ignores.
        this.dismissProgressBar();

        switch (webRequest.getWebRequestId()) {

            // Only the approved fund history response is handled; other ids are ignored.
            case WebRequestConstants.ID_APPROVED_FUND_HISTORY:

                this.handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {
        try {
            switch (webRequest.getWebRequestId()) {

                case WebRequestConstants.ID_APPROVED_FUND_HISTORY:

                    FundHistoryResponseModel responseModel = webRequest.getResponsePojo(FundHistoryResponseModel.class);

                    // A null response object leaves the list as it was.
                    if (responseModel == null)
                        break;
                    if (responseModel.isStatus()) {

                        dataList=new ArrayList<>();
                        if (dataList != null && dataList.size() > 0)
                            dataList.clear();
                        // addAll throws NullPointerException on a null data list; the catch below
                        // absorbs it, and the adapter is then not updated.
                        dataList.addAll(responseModel.getData());

                        fundHistoryAdapter.updateData(responseModel.getData());
                    }

                    else {
                        // A false status only prints the server message to standard output;
                        // nothing is shown on screen.
                        System.out.println(responseModel.getMessage());
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private String getUserId() {
        String userId = "";

        UserPrefs userPrefs = getUserPrefs();
        // The logged-in user is looked up twice, and the id is read only when the first lookup is
        // non-null.
        if (userPrefs.getLoggedInUser() != null)
            userId = "" + userPrefs.getLoggedInUser().getUser_id();
        return userId;
    }

}

/*
 * Shows the user's pending wallet history as one unpaged list. The list is fetched when the screen
 * is set up and again on each pull-to-refresh. callPendingApi sends the request with the user id,
 * and onWebRequestResponse routes the pending-history reply to handleResponse. handleResponse
 * builds a fresh list from the reply and hands it to the adapter, replacing whatever was shown.
 */
package com.app.ui.fragment.navmenu.addmoney.wallethistory.pendinghistory;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.WalletHistoryModel;
import com.app.model.webrequestmodel.WalletHistoryRequestModel;
import com.app.model.webresponsemodel.WalletHistoryResponseModel;
import com.app.preferences.UserPrefs;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;

public class PendingHistoryFragment extends AppBaseFragment {
    PendingHistoryAdapter adapter;
    ArrayList<WalletHistoryModel> dataList;
    RecyclerView rvHistory;
    SwipeRefreshLayout swipeRefresher;

    @Override
    public int getLayoutResourceId() {
        // Inflates the approved history layout, so the rvHistory and swipeRefresher ids looked up
        // below come from it.
        return R.layout.fragment_approved_history;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipeRefresher = getView().findViewById(R.id.swipeRefresher);
        rvHistory = getView().findViewById(R.id.rvHistory);

        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped right after the request is sent, not when the reply
                // arrives.
                callPendingApi();
                swipeRefresher.setRefreshing(false);
            }
        });

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new PendingHistoryAdapter(getActivity());
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvHistory.setAdapter(adapter);
        rvHistory.setHasFixedSize(true);

        ItemClickSupport.addTo(rvHistory).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });

        callPendingApi();
    }

    private void callPendingApi() {
        // When offline nothing is sent and no message or spinner is shown, so the list keeps its
        // current rows.
        if (!isOnline(getActivity())) {
            return;
        }


        String userId = getUserId();

        WalletHistoryRequestModel requestModel = new WalletHistoryRequestModel();
        // Only user_id is set; unlike the approved history request, no start value is sent.
        requestModel.user_id = userId;

        displayProgressBar(false);
        getWebRequestHelper().pendingWalletHistoryRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        int webRequestId = webRequest.getWebRequestId();
        // Only pending wallet history responses are handled. Any other response just dismisses
        // the progress dialog.
        if (webRequestId == WebRequestConstants.ID_PENDING_WALLET_HISTORY) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        try {
            int webRequestId = webRequest.getWebRequestId();
            if (webRequestId == WebRequestConstants.ID_PENDING_WALLET_HISTORY) {
                WalletHistoryResponseModel response = webRequest.getResponsePojo(WalletHistoryResponseModel.class);
                if (response == null) {
                    return;
                }

                if (response.isStatus()) {
                    // Each successful reply builds a new list, so the adapter receives a full
                    // replacement rather than an appended page.
                    dataList = new ArrayList<>();
                    if (dataList != null && dataList.size() > 0) {
                        dataList.clear();
                    }
                    dataList.addAll(response.getData());
                    adapter.updateData(dataList);
                } else {
                    // A false status leaves the current rows in place and shows the server's
                    // message.
                    showErrorMsg(response.getMessage());
                }
            }
        } catch (Exception e) {
            // Any exception while reading the reply is printed and swallowed, leaving the shown
            // rows unchanged.
            e.printStackTrace();
        }
    }

    private String getUserId() {
        // Stays empty when no user is logged in, and the request then carries an empty user_id.
        String userId = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            userId = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return userId;
    }
}

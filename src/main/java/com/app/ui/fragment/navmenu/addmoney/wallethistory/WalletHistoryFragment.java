/*
 * Shows the user's wallet transactions as a paged list that loads more as the user scrolls down.
 * Three pieces of state are shared by the scroll listener, pull-to-refresh and handleResponse: the
 * page number, the loading flag and the loadNewData mode. getWalletHistoryApi sends the current
 * page as start. The reply arrives through onWebRequestResponse, which passes it to
 * handleResponse. handleResponse then fills the shared list that the adapter reads.
 */
package com.app.ui.fragment.navmenu.addmoney.wallethistory;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.WalletTransactionDataModel;
import com.app.model.webrequestmodel.WalletTransactionModel;
import com.app.model.webresponsemodel.WalletTransactionResponseModel;
import com.app.preferences.UserPrefs;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

import java.util.ArrayList;

public class WalletHistoryFragment extends AppBaseFragment {
    RecyclerView rvWalletHistory;

    ArrayList<WalletTransactionDataModel> dataList;
    WalletHistoryAdapter walletAdapter;
    LinearLayoutManager linearLayoutManager;
    SwipeRefreshLayout swipeRefresher;
    ProgressBar progressBar;
    /**
     * "first" means the next reply replaces the list; "second" means it is appended as a further
     * page.
     */
    String loadNewData = "first";
    int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * Page index sent to the server as start; it begins at 0 and rises by one per load-more.
     */
    int page = 0;
    /**
     * Starts true so no load-more fires before the first page arrives. handleResponse sets it
     * false once a page with data has been added.
     */
    Boolean loading = true;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_wallet_history;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        rvWalletHistory = getView().findViewById(R.id.rvWalletHistory);
        swipeRefresher = getView().findViewById(R.id.swipeRefresher);
        progressBar = getView().findViewById(R.id.progressBar);

        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 0 in replace mode, so the first reply clears the old rows
                // before adding the new ones.
                page = 0;
                loadNewData = "first";
                getWalletHistoryApi();
                swipeRefresher.setRefreshing(false);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setAdapter uses the recycler view and progress bar found in initializeComponent, so
        // those views must already be bound when this runs.
        setAdapter();
    }

    private void setAdapter() {
        progressBar.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvWalletHistory.setLayoutManager(linearLayoutManager);
        // The adapter is handed this same list object, so every later clear or addAll here shows
        // up once notifyDataSetChanged is called.
        dataList = new ArrayList<>();
        walletAdapter = new WalletHistoryAdapter(getActivity(), dataList);
        rvWalletHistory.setAdapter(walletAdapter);
        rvWalletHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {//check for scroll down
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // Loads the next page once the last item is on screen. For example, 8
                        // visible children starting at position 12 give 20, which meets a total of
                        // 20 items. Setting loading first stops further scroll events from sending
                        // duplicate requests for the same page.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = true;
                            page++;
                            loadNewData = "second";
                            progressBar.setVisibility(View.VISIBLE);
                            getWalletHistoryApi();
                        }
                    }
                }

            }
        });


        getWalletHistoryApi();


    }



    private String getUserId() {
        String user_id = "";
        UserPrefs userPrefs=getUserPrefs();
        if (userPrefs.getLoggedInUser()!=null){
            user_id=""+userPrefs.getLoggedInUser().getUser_id();
        }
        return user_id;
    }



    private void getWalletHistoryApi() {
        if (!isOnline(getActivity())) {
            progressBar.setVisibility(View.GONE);
            // Offline during a load-more, the page counter is rolled back and loading is reopened,
            // so a later scroll retries the same page.
            if (loadNewData.equals("second")) {
                page--;
                loading = false;
            }
            return;
        }

        String userId = getUserId();
        WalletTransactionModel requestModel = new WalletTransactionModel();
        requestModel.user_id = "" + userId;
        // start carries the page index, not an item offset, so the third page sends "2".
        requestModel.start = "" + page;
        displayProgressBar(false);
        getWebRequestHelper().getWalletHistory(requestModel, this);
    }




    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();
        switch (webRequest.getWebRequestId()) {
            case WebRequestConstants.ID_WALLET_HISTORY:
                handleResponse(webRequest);
                break;

        }
    }

    private void handleResponse(WebRequest webRequest) {

        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_WALLET_HISTORY) {
                WalletTransactionResponseModel response = webRequest.getResponsePojo(WalletTransactionResponseModel.class);
                if (response == null) {
                    return;
                }
                // Only a successful reply with a non-empty list changes the data. An empty or
                // failed reply just hides the progress bar and shows the server's message.
                if (response.isStatus() && response.getData() != null && response.getData().size() > 0) {
                    if (loadNewData.equals("first")) {
                        // In replace mode the old rows are cleared only when a non-empty page
                        // arrives, so a refresh that returns nothing keeps the previous list.
                        if (dataList != null && dataList.size() > 0) {
                            dataList.clear();
                        }
                        loading = false;
                        dataList.addAll(response.getData());
                        walletAdapter.notifyDataSetChanged();

                        progressBar.setVisibility(View.GONE);
                    } else {
                        dataList.addAll(response.getData());
                        walletAdapter.notifyDataSetChanged();
                        loading = false;
                        // After appended rows are shown, the progress bar stays visible for
                        // another 500 ms before it is hidden.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 500);

                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    showCustomToast(response.getMessage());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

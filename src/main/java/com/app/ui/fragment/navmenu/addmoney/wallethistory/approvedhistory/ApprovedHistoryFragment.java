/*
 * Shows the user's approved wallet history as a paged list that grows as the user scrolls and
 * starts over on pull-to-refresh. setupRecyclerView wires an adapter to dataList and sends the
 * first request. The scroll listener asks for the next page when the last row comes into view, and
 * handleResponse either replaces dataList or appends to it. page, loading and loadNewData are the
 * shared state: page is sent as the request's start value, loading blocks further page requests
 * until a page with data arrives, and loadNewData tells the handler whether to replace or append.
 */
package com.app.ui.fragment.navmenu.addmoney.wallethistory.approvedhistory;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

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

public class ApprovedHistoryFragment extends AppBaseFragment {
    RecyclerView rvHistory;
    SwipeRefreshLayout swipeRefresher;
    ProgressBar progressBar;
    ApprovedHistoryAdapter adapter;
    ArrayList<WalletHistoryModel> dataList;
    LinearLayoutManager linearLayoutManager;
    /**
     * "first" means the next response replaces the list; "second" means it is appended as a
     * further page.
     */
    String loadNewData = "first";
    /**
     * Zero-based page counter, raised by one for each scroll-triggered request.
     */
    int page = 0;
    int visibleItemCount;
    int totalItemCount;
    int pastVisibleItems;
    /**
     * Starts true so scrolling cannot ask for page 1 before page 0 arrives. It is cleared only
     * when a page with data comes back or when an offline scroll request is given back. After an
     * empty or failed page, no more pages are requested until a refresh brings data.
     */
    Boolean loading = true;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_approved_history;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        rvHistory = getView().findViewById(R.id.rvHistory);
        swipeRefresher = getView().findViewById(R.id.swipeRefresher);
        progressBar = getView().findViewById(R.id.progressBar);

        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()  {
            @Override
            public void onRefresh() {
                // Reloads from the first page. The swipe spinner is stopped at
                // once instead of on the response.
                page = 0;
                loadNewData = "first";
                callApprovedApi();
                swipeRefresher.setRefreshing(false);
            }
        });

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        progressBar.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvHistory.setLayoutManager(linearLayoutManager);

        dataList = new ArrayList<>();
        adapter = new ApprovedHistoryAdapter(getActivity(), dataList);
        rvHistory.setAdapter(adapter);
        rvHistory.setHasFixedSize(true);

        ItemClickSupport.addTo(rvHistory).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });

        // Loads the next page once the list is scrolled down to its end
        rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // The end is reached when the rows on screen cover the last item. For
                        // example, with 10 items, 6 rows on screen and the first visible row at
                        // position 4, 6 + 4 = 10 >= 10, so page goes to 1 and is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Set before the request so that further scroll events while it is
                            // pending do not raise page again.
                            loading = true;
                            page++;
                            loadNewData = "second";
                            progressBar.setVisibility(View.VISIBLE);
                            callApprovedApi();
                        }
                    }
                }
            }
        });

        // Sends the page 0 request once the list is in place, with loadNewData still "first".
        callApprovedApi();
    }

    private void callApprovedApi() {
        // When offline, no request is sent: the spinner is hidden, and a page that a scroll asked
        // for is given back so that the next scroll asks for it again.
        if (!isOnline(getActivity())) {
            progressBar.setVisibility(View.GONE);
            if (loadNewData.equals("second")) {
                page--;
                loading = false;
            }
            return;
        }


        String userId = getUserId();

        WalletHistoryRequestModel requestModel = new WalletHistoryRequestModel();
        requestModel.user_id = "" + userId;
        // start carries the page counter as text, so it goes "0", "1", "2" as pages are asked for.
        requestModel.start = "" + page;

        displayProgressBar(false);
        getWebRequestHelper().approvedWalletHistoryRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        int webRequestId = webRequest.getWebRequestId();
        // Only approved wallet history responses are handled. Any other response just dismisses
        // the progress dialog.
        if (webRequestId == WebRequestConstants.ID_APPROVED_WALLET_HISTORY) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        try {
            int webRequestId = webRequest.getWebRequestId();
            if (webRequestId == WebRequestConstants.ID_APPROVED_WALLET_HISTORY) {
                WalletHistoryResponseModel response = webRequest.getResponsePojo(WalletHistoryResponseModel.class);
                if (response == null) {
                    return;
                }

                // Only a page with data clears loading. A false status or an empty page hides the
                // spinner and shows the server's message, and loading keeps its value.
                if (response.isStatus() && response.getData().size() > 0) {
                    if (loadNewData.equals("first")) {
                        // On a refresh the old rows are dropped, so page 0 replaces them instead
                        // of being added after them.
                        if (dataList != null && dataList.size() > 0) {
                            dataList.clear();
                        }

                        loading = false;
                        dataList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        dataList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        loading = false;
                        // For appended pages the spinner is hidden half a second after the new
                        // rows are added, not at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    showErrorMsg(response.getMessage());
                }
            }
        } catch (Exception e) {
            // Any exception while reading the response is printed and swallowed, so the list keeps
            // its previous rows.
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

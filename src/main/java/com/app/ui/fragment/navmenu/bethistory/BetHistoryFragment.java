/*
 * Shows the logged-in user's bet history as a list that loads more pages as the user scrolls down.
 * setupAdapter builds the list and its scroll listener and asks for page 0. callBetHistoryApi
 * sends the current page, and onWebRequestResponse passes the reply to handleResponse, which
 * either replaces or extends the rows. The fields page, loadNewData and loading are shared by the
 * scroll listener, the swipe-to-refresh listener and the response handler, so they must change
 * together. A wallet tap in the toolbar opens the wallet history screen.
 */
package com.app.ui.fragment.navmenu.bethistory;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.BetHistoryModel;
import com.app.model.webrequestmodel.BetHistoryRequestModel;
import com.app.model.webresponsemodel.BetHistoryResponseModel;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.navmenu.bethistory.adapter.BetHistoryAdapter;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;

public class BetHistoryFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    RecyclerView rvBetHistory;
    /**
     * "first" makes the next reply replace the whole list, while "second", set by a scroll, makes
     * it append.
     */
    String loadNewData = "first";
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresher;
    ArrayList<BetHistoryModel> dataList;
    BetHistoryAdapter betHistoryAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Filled from the layout manager on each downward scroll and read only in that same callback.
     */
    int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * Zero-based page index sent as the request's start value. Each scroll request raises it by
     * one, and a refresh sets it back to 0.
     */
    int page = 0;
    /**
     * Starts true so scrolling cannot request a page before the first one arrives. Only a
     * non-empty successful response, or a scroll's page that could not be sent offline, sets it
     * back to false, so an empty or failed page keeps paging off.
     */
    Boolean loading = true;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_bet_history;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // The views are found through getView(), so this must run after the fragment's view
        // exists.
        rvBetHistory = getView().findViewById(R.id.rvBetHistory);
        swipeRefresher = getView().findViewById(R.id.swipeRefresher);
        progressBar = getView().findViewById(R.id.progressBar);

        // Swipe Refresh
        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 0 in replace mode, so its reply replaces the old
                // rows instead of being added after them.
                page = 0;
                loadNewData = "first";
                callBetHistoryApi();
                // The pull indicator is turned off at once rather than when the reply arrives, and
                // the progress dialog from callBetHistoryApi covers the wait.
                swipeRefresher.setRefreshing(false);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is built only once the view exists, and setupAdapter also sends the first
        // request.
        setupAdapter();
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        if (view.getId() == R.id.llWallet) {
            // No arguments are passed to the wallet screen.
            goToWalletFragment(null);
        }

    }

    private void goToWalletFragment(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }

        // If the container already holds a WalletHistoryFragment, nothing is pushed, so repeated
        // taps do not stack copies.
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof WalletHistoryFragment) {
            return;
        }
        fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        // Added to the back stack under its class name, so Back returns to this screen.
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    // Setup Adapter
    private void setupAdapter() {

        progressBar.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvBetHistory.setLayoutManager(linearLayoutManager);
        // This list is shared with the adapter by reference, and handleResponse changes this same
        // object before it notifies the adapter.
        dataList = new ArrayList<>();
        betHistoryAdapter = new BetHistoryAdapter(getActivity(), dataList);
        rvBetHistory.setAdapter(betHistoryAdapter);
        rvBetHistory.setHasFixedSize(true);

        ItemClickSupport.addTo(rvBetHistory).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        switch (v.getId()) {

                        }
                    }
                });

        // RecyclerView Scroll Listener
        rvBetHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can ask for another page.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // Example: with 10 rows, the first visible position at 6 and 4 rows on
                        // screen, 6 + 4 >= 10, so the last row is showing and the next page is
                        // requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Set before the request so further scroll events during the call
                            // cannot send the same page again.
                            loading = true;
                            page++;
                            loadNewData = "second";
                            progressBar.setVisibility(View.VISIBLE);
                            callBetHistoryApi();
                        }
                    }
                }
            }
        });

        // Call Api
        callBetHistoryApi();
    }

    // Call Api
    private void callBetHistoryApi() {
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

        BetHistoryRequestModel requestModel = new BetHistoryRequestModel();
        // The user id and page go out as strings, and the user id is empty when no user is stored.
        requestModel.user_id = "" + userId;
        requestModel.start = "" + page;


        displayProgressBar(false);
        // The fragment is the callback, so the reply comes back through onWebRequestResponse.
        getWebRequestHelper().getBetHistoryRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();
        // The progress dialog is dismissed for any response, but only the bet history
        // response is handled here.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_BET_HISTORY) {
            handleResponse(webRequest);
        }
    }

    // Handle Response
    private void handleResponse(WebRequest webRequest) {
        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_BET_HISTORY) {
                // If the reply cannot be turned into a model, the method returns without touching
                // the list, the spinner or the loading flag.
                BetHistoryResponseModel response = webRequest.getResponsePojo(BetHistoryResponseModel.class);
                if (response == null) {
                    return;
                }

                // A reply is used only when its status is true and it holds at least one row.
                // Otherwise the spinner is hidden and the server's message is shown.
                if (response.isStatus() && response.getData().size() > 0) {

                    if (loadNewData.equals("first")) {

                        if (dataList != null && dataList.size() > 0) {
                            // Clearing first makes a refreshed page 0 replace the rows already
                            // shown.
                            dataList.clear();
                        }
                        loading = false;
                        dataList.addAll(response.getData());
                        betHistoryAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    } else {

                        dataList.addAll(response.getData());
                        betHistoryAdapter.notifyDataSetChanged();

                        loading = false;
                        // In append mode the bottom spinner is hidden 500 ms after the new rows
                        // are added, not straight away.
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
            // An exception during parsing or updating is only printed, so the screen keeps what it
            // showed before.
            e.printStackTrace();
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
}

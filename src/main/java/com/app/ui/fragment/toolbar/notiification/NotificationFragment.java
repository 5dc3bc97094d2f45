/*
 * Fetches the user's notifications from the server and lists them, with pull-to-refresh support.
 * initializeComponent finds the views, wires the refresh gesture and calls setupRecyclerView,
 * which creates the adapter and then sends the first request. The reply comes back through
 * onWebRequestResponse. handleResponse then refills notificationData and hands the response list
 * to the adapter. Tapping the wallet toolbar item opens WalletHistoryFragment on top of this
 * screen.
 */
package com.app.ui.fragment.toolbar.notiification;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.NotificationDataModel;
import com.app.model.webresponsemodel.NotificationResponseModel;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;

public class NotificationFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    RecyclerView rvNotification;
    NotificationAdapter notificationAdapter;
    /**
     * A local copy that is cleared and refilled on each successful non-empty reply. The adapter is
     * given the response list itself, not this one.
     */
    ArrayList<NotificationDataModel> notificationData = new ArrayList<>();
    SwipeRefreshLayout swipeRefresher;

    @Override
    public int getLayoutResourceId()
    {
        return R.layout.fragment_notification;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // getView() is null until the fragment's view exists, so this method must run after view
        // creation or these lookups throw.
        rvNotification =  getView().findViewById(R.id.rvNotification);
        swipeRefresher =  getView().findViewById(R.id.swipeRefresher);
        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                callNotificationApi();
                // The swipe spinner is hidden as soon as the request is sent, not when the reply
                // arrives. The progress bar started in callNotificationApi covers the wait
                // instead.
                swipeRefresher.setRefreshing(false);
            }
        });
        setupRecyclerView();
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        if (view.getId() == R.id.llWallet && getActivity() != null) {
            Fragment fragment = new WalletHistoryFragment();
            FragmentTransaction ft = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
            // The replacement is tagged and pushed onto the back stack under the class's simple
            // name, so pressing back returns to the notification list.
            ft.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
            ft.addToBackStack(fragment.getClass().getSimpleName());
            ft.commit();
        }
    }


    private void setupRecyclerView() {
        // The adapter must exist before callNotificationApi runs, because handleResponse calls
        // updateData on it.
        notificationAdapter = new NotificationAdapter(getActivity());
        rvNotification.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvNotification.setAdapter(notificationAdapter);
        rvNotification.setHasFixedSize(true);
        ItemClickSupport.addTo(rvNotification).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
        callNotificationApi();
    }


    private void callNotificationApi() {

        // When isOnline reports false, nothing is sent and no progress bar is shown.
        if(!isOnline(getActivity()))
            return;
        displayProgressBar(false);
        // This fragment is passed as the callback, so the reply reaches onWebRequestResponse.
        getWebRequestHelper().getNotificationRequest(this);

    }
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();

        switch (webRequest.getWebRequestId())
        {
            // Only the notification response is handled. Other ids just end the progress display.
            case WebRequestConstants.ID_GET_NOTIFICATION:
                handleResponse(webRequest);
        }
    }

    /**
     * This method handles the web response and bind the data to UI
     *
     * @param webRequest web response having server data.
     */
    private void handleResponse(WebRequest webRequest)
    {
        try
        {
            switch (webRequest.getWebRequestId()) {
                case WebRequestConstants.ID_GET_NOTIFICATION:
                    NotificationResponseModel responseModel = webRequest.getResponsePojo(NotificationResponseModel.class);
                    if (responseModel == null)
                        return;

                    // Only a successful, non-empty list replaces what is shown. For example, with
                    // three rows on screen, a reply with status true but zero items shows the
                    // server message as a toast, and the three rows remain.
                    if (responseModel.isStatus() && responseModel.getData()!=null && responseModel.getData().size()>0) {
                        if (notificationData != null && notificationData.size() > 0) {
                            notificationData.clear();
                        }
                        notificationData.addAll(responseModel.getData());

                        // The adapter now refers to the response's own list object, separate from
                        // notificationData.
                        notificationAdapter.updateData(responseModel.getData());

                    }else {
                        showCustomToast(responseModel.getMessage());
                    }
                    break;

            }
        }catch (Exception e){
            // Any failure while parsing or binding is only logged, and the list keeps its previous
            // contents.
            e.printStackTrace();
        }
    }
}

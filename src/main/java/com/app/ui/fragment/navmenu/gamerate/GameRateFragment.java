/*
 * Shows a vertical list of game rates fetched from the server, with swipe-to-refresh, and opens
 * wallet history when the toolbar wallet is tapped. initializeComponent binds the views and calls
 * setupRecyclerView, which creates the adapter and starts the first request. The reply arrives
 * through onWebRequestResponse and goes to handleResponse, which refills the list it shares with
 * the adapter. The adapter must exist before any reply arrives, because handleResponse calls it
 * directly.
 */
package com.app.ui.fragment.navmenu.gamerate;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.GameRateModel;
import com.app.model.webresponsemodel.GameRateResponseModel;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.navmenu.gamerate.adapter.GameRateAdapter;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;

public class GameRateFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    RecyclerView rvGameRate;
    SwipeRefreshLayout swipeRefresher;
    GameRateAdapter gameRateAdapter;
    /**
     * This same list object is handed to the adapter, which keeps the reference, so clearing and
     * refilling it here changes what the adapter shows.
     */
    ArrayList<GameRateModel> dataArrayList=new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_game_rate;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        rvGameRate=getView().findViewById(R.id.rvGameRate);
        swipeRefresher=getView().findViewById(R.id.swipeRefresher);

        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callGameRateApi();
                // The swipe spinner stops at once. While the request runs, progress is shown by
                // displayProgressBar instead, and nothing is shown when offline.
                swipeRefresher.setRefreshing(false);
            }
        });
        setupRecyclerView();
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        // The progress bar is dismissed for every reply, before the request id is checked.
        dismissProgressBar();
        handleResponse(webRequest);
    }

    private void handleResponse(WebRequest webRequest){
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_GAME_RATE)
        {
            GameRateResponseModel responseModel=webRequest.getResponsePojo(GameRateResponseModel.class);
            // A reply that cannot be read into the model is dropped without any message.
            if (responseModel == null)
            {
                return;
            }
            if (responseModel.isStatus())
            {
                // Old rows are removed before new ones are added, so a refresh replaces the list
                // instead of appending to it. For example, 5 rows followed by a reply of 4 leaves
                // 4.
                if (dataArrayList!=null && dataArrayList.size()>0)
                {
                    dataArrayList.clear();
                }
                dataArrayList.addAll(responseModel.getData());
                gameRateAdapter.updateData(dataArrayList);
            }
            else
            {
                showCustomToast(responseModel.getMessage());
            }
        }
    }

    private void setupRecyclerView() {
        gameRateAdapter = new GameRateAdapter(getActivity());
        rvGameRate.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvGameRate.setAdapter(gameRateAdapter);
        rvGameRate.setHasFixedSize(true);
        ItemClickSupport.addTo(rvGameRate).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
        // The first load starts only after the adapter is attached, so handleResponse finds it in
        // place.
        callGameRateApi();
    }

    private void callGameRateApi() {
        // When offline, no request is sent and the list keeps its current rows.
        if (!isOnline(getActivity())) return;
        displayProgressBar(false);
        getWebRequestHelper().gameRateRequest(this);
    }
    /**
     * Only a tap on the wallet area is handled here; every other id is left to the base class.
     */
    @Override
    public void onToolbarItemClick(View v) {
        super.onToolbarItemClick(v);
        if (v.getId()== R.id.llWallet)
        {
            goToWalletFragment(null);
        }
    }
    private void goToWalletFragment(Bundle bundle) {
        if (getActivity() == null) return;
        // If the container already shows wallet history, nothing is added, so repeated taps do not
        // stack copies on the back stack.
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof WalletHistoryFragment)
        {
            return;
        }
        fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentManager fm = ((AppBaseActivity) getActivity()).getFm();
        FragmentTransaction ft = fm.beginTransaction();
        // The simple class name serves as both the fragment tag and the back stack entry name.
        // Adding to the back stack lets Back return to the rate list.
        ft.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commit();
    }

}

/*
 * Hosts the rules list. After the view is created it wires a RecyclerView to HowToPlayAdapter and
 * asks the server for rules, and a pull-to-refresh repeats that request. The response comes back
 * through onWebRequestResponse, which hides the progress bar. For the rules request id it feeds
 * the parsed list into the adapter or shows the server's message. The toolbar's wallet item opens
 * the wallet history screen in the shared container.
 */
package com.app.ui.fragment.howtoplay;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.webresponsemodel.RulesResponseModelModel;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

public class HowToPlayFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {
    RecyclerView rvRules;
    SwipeRefreshLayout swipeRefresher;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_how_to_play;
    }

    @Override
    public void initializeComponent() {
        // View lookups use getView(), so this must run once the fragment's view exists.
        super.initializeComponent();

        rvRules = getView().findViewById(R.id.rvRules);
        swipeRefresher = getView().findViewById(R.id.swipeRefresher);

        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRulesApi();
                // The refresh spinner is turned off right away rather than when the response
                // arrives; the progress bar from getRulesApi shows loading instead.
                swipeRefresher.setRefreshing(false);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupRecyclerView uses rvRules, so it relies on initializeComponent having already found
        // it.
        setupRecyclerView();
    }

    HowToPlayAdapter pLayAdapter;
    private void setupRecyclerView(){
        pLayAdapter = new HowToPlayAdapter(getActivity());
        rvRules.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvRules.setAdapter(pLayAdapter);
        // Fixed size lets the RecyclerView skip re-measuring itself when rows change.
        rvRules.setHasFixedSize(true);

        ItemClickSupport.addTo(rvRules).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                switch (v.getId()) {
                    default:
                        break;
                }
            }
        });

        // Initial load; without it the list stays empty until the user pulls to refresh.
        getRulesApi();
    }

    private void getRulesApi(){
        // When offline, no progress bar is shown and no request is made, so the list keeps its
        // current rows.
        if (!isOnline(getActivity()))
            return;

        displayProgressBar(false);
        // Passing this makes the fragment the callback, so the result arrives in
        // onWebRequestResponse.
        getWebRequestHelper().getRulesRequest(this);
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequest) {
        super.onWebRequestPreResponse(webRequest);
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

    private void goToWalletFragment(Bundle bundle) {
        if (getActivity() == null) return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        // Tapping the wallet while it already fills the container does nothing, which avoids
        // stacking a second copy.
        if (fragment instanceof WalletHistoryFragment) return;

        fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        // The class simple name is used as both the fragment tag and the back stack name, so Back
        // returns to this screen.
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();

        handleResponse(webRequest);
    }

    private void handleResponse(WebRequest webRequest) {
        // Any exception while parsing or updating is caught below and printed, leaving the list
        // unchanged.
        try {

            // Only the rules response is handled. Any other id is ignored.
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_RULES){
                RulesResponseModelModel model = webRequest.getResponsePojo(RulesResponseModelModel.class);
                // A null parsed body ends handling without any message.
                if (model == null) return;

                if (model.isStatus()){
                    //notify adapter

                    if (pLayAdapter != null){
                        // pLayAdapter is null until setupRecyclerView runs, and a response that
                        // arrives before then is dropped.
                        pLayAdapter.updateData(model.getData());
                    }
                } else {
                    showErrorMsg(model.getMessage());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Hosts the fund history screen as two custom tabs, pending and approved, over a child container
 * that holds one list fragment at a time. Setup first places the pending list, then builds the
 * tabs and attaches a selection listener. That listener swaps in a new list fragment through the
 * child fragment manager whenever a different tab is chosen. The shared fragment field holds the
 * last list fragment created by either path. A toolbar wallet click opens WalletHistoryFragment in
 * the activity's main container.
 */
package com.app.ui.fragment.navmenu.fundhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.google.android.material.tabs.TabLayout;

public class FundHistoryBaseFragment extends AppBaseFragment implements
        ToolBarFragment.ToolbarFragmentInterFace {

    /**
     * Tab labels in display order; their positions must match the switch cases in onTabSelected.
     */
    private String[] title;
    TabLayout tab_layout;
    FrameLayout fl_container;


    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Shared by addPendingFragment and the tab listener; each of them overwrites it before
     * committing.
     */
    Fragment fragment = null;
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_fund_history_base;
    }


    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // Both lookups need the inflated layout, since getView() is dereferenced directly.
        tab_layout = getView().findViewById(R.id.tab_layout);
        fl_container =getView().findViewById(R.id.fl_container);
        setupViewPager();
    }

    private void setupViewPager() {
        // TabLayout selects the first tab added before the listener below exists, so no selection
        // callback fires for it; the pending list is therefore placed here directly.
        addPendingFragment();

        title = new String[]{"Pending History", "Approved History"};

        for (int i = 0; i < title.length; i++) {
            View tabOne = LayoutInflater.from(getActivity()).inflate(R.layout.include_home_tab, null);
            TextView tv_tab_name = tabOne.findViewById(R.id.tv_tab_name);
            tv_tab_name.setText(title[i]);
            // Position 0 becomes the pending tab and position 1 the approved tab, following the
            // title array.
            tab_layout.addTab(tab_layout.newTab().setCustomView(tabOne));
        }

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();

                // Only positions 0 and 1 exist; any other position would reuse whichever fragment
                // was last assigned.
                switch (pos) {
                    case 0:
                        fragment = new PendingFundHistoryFragment();
                        break;
                    case 1:
                        fragment = new ApprovedFundHistoryFragment();
                        break;
                }

                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Every selection creates a fresh fragment, so the list is fetched from the server
                // again. No back stack entry is added, so Back does not step through the tabs.
                ft.replace(R.id.fl_container, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab again does nothing, so the list is not reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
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
     * Returns without doing anything when the activity is gone or a wallet screen already fills
     * R.id.container, which avoids stacking duplicates on the back stack.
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
        ft.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        // The back stack entry lets Back return to the fund history screen.
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commit();


    }

    /**
     * Called from setupViewPager before any tab exists. An IllegalStateException from the
     * transaction, such as committing after state has been saved, is printed, and the container is
     * left unchanged.
     */
    public void addPendingFragment() {
        try {
            fragment = new PendingFundHistoryFragment();
            fragmentManager = getChildFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_container, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


}

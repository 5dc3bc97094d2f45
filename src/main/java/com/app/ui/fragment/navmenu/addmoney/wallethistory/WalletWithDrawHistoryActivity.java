/*
 * Hosts withdrawal history in two tabs, pending and approved, with one fragment at a time in the
 * fl_container frame. The pending fragment is placed first. The tabs are then built from the title
 * array, and a listener swaps in a fresh fragment whenever a tab is selected. Re-selecting the
 * current tab does nothing. The back icon leaves through the normal back handling.
 */
package com.app.ui.fragment.navmenu.addmoney.wallethistory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.approvedhistory.ApprovedHistoryFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.pendinghistory.PendingHistoryFragment;
import com.google.android.material.tabs.TabLayout;

public class WalletWithDrawHistoryActivity extends AppBaseActivity {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    private String[] title;
    Fragment fragment = null;
    TabLayout tab_layout;
    ImageView iv_back;
    FrameLayout fl_container;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_withdraw_history;
    }


    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tab_layout = findViewById(R.id.tab_layout);
        iv_back=findViewById(R.id.iv_back);
        fl_container=findViewById(R.id.fl_container);

        iv_back.setOnClickListener(this);

        setupViewPager();

    }


    private void setupViewPager() {
        // TabLayout selects the first tab added, and the listener is attached only after all tabs
        // exist. The initial pending list therefore comes from this call rather than from
        // onTabSelected.
        addPendingFragment();
        title = new String[]{"Pending History", "Approved History"};

        for (int i = 0; i < title.length; i++) {
            // Each tab uses a custom view from include_home_tab whose text is the title at the
            // same index, so the tab order matches the array.
            View tabOne = LayoutInflater.from(this).inflate(R.layout.include_home_tab, null);
            TextView tv_tab_name = tabOne.findViewById(R.id.tv_tab_name);
            tv_tab_name.setText(title[i]);
            tab_layout.addTab(tab_layout.newTab().setCustomView(tabOne));
        }

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the title array: 0 is pending and 1 is approved.
                switch (tab.getPosition()) {
                    case 0:
                        fragment = new PendingHistoryFragment();
                        break;
                    case 1:
                        fragment = new ApprovedHistoryFragment();
                        break;
                }

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Each switch replaces the container without adding to the back stack, so Back
                // leaves the activity instead of stepping through earlier tabs.
                ft.replace(R.id.fl_container, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    public void addPendingFragment() {
        try {
            fragment = new PendingHistoryFragment();
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_container, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

}

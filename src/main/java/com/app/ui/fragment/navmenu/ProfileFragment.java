/*
 * Shows the logged-in user's name, mobile number and username on a profile screen. When the
 * toolbar's wallet item is tapped, it swaps the activity's main container to the wallet-history
 * list. initializeComponent binds the views and then calls setupUserDetail, which fills them once
 * from the user preferences; nothing refreshes them afterwards.
 */
package com.app.ui.fragment.navmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;

public class ProfileFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {
    TextView tvEmail,tvName,tvMobile,tvUserName,tvReferralCode;
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tvName=getView().findViewById(R.id.tvName);
        tvMobile=getView().findViewById(R.id.tvMobile);
        tvReferralCode=getView().findViewById(R.id.tvReferralCode);
        tvUserName=getView().findViewById(R.id.tvUserName);
        setupUserDetail();


    }

    private void setupUserDetail() {
        UserPrefs userPrefs=getUserPrefs();
        // Without a stored user the labels keep the layout's own text. Concatenating with "" turns
        // each value into text, so a null field appears as the word null.
        if (userPrefs.getLoggedInUser()!=null){
            tvName.setText(""+userPrefs.getLoggedInUser().getName());
            tvMobile.setText(""+userPrefs.getLoggedInUser().getMobile());
            tvUserName.setText(""+userPrefs.getLoggedInUser().getUsername());
        }
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        if (view.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    /**
     * Does nothing when the fragment is detached or when wallet history already fills the
     * container, so repeated taps do not stack copies. The transaction goes on the back stack
     * under the class simple name, so Back returns to this profile screen.
     */
    private void goToWalletFragment(Bundle bundle) {
        if (getActivity()==null){
            return;
        }
        Fragment currentFragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (currentFragment instanceof WalletHistoryFragment) {
            return;
        }

        Fragment fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        ft.replace(R.id.container, fragment, fragment.getClass()
                .getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commit();
    }
}

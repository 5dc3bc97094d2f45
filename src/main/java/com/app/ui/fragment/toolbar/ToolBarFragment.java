/*
 * Runs the app's top toolbar: it binds the header, wallet, notification and navigation icons,
 * tints them, and sets which ones show for the current screen. A back-icon click goes through the
 * activity's back press. Every other click is handed to the hosting activity through
 * ToolbarFragmentInterFace, so that activity must implement it. onCreateViewFragment matches
 * screen fragments by type to pick the title and icons. setWalletAmount and getWalletAmount keep
 * the wallet balance as the text of a view.
 */
package com.app.ui.fragment.toolbar;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.ui.fragment.dashboard.HomeFragment;
import com.app.ui.fragment.game.GameFragment;
import com.app.ui.fragment.gamedetail.GameDetailFragment;
import com.app.ui.fragment.navmenu.ProfileFragment;
import com.app.ui.fragment.navmenu.addmoney.AddMoneyFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.navmenu.bethistory.BetHistoryFragment;
import com.app.ui.fragment.navmenu.feedback.FeedbackFragment;
import com.app.ui.fragment.navmenu.fundhistory.PendingFundHistoryFragment;
import com.app.ui.fragment.toolbar.notiification.NotificationFragment;
import com.base.BaseFragment;
import com.calbetro.MainActivity;

public class ToolBarFragment extends AppBaseFragment {

    private LinearLayout llWallet;
    private RelativeLayout rl_notification;
    private ImageView ivFilter;
    private ImageView iv_menu;
    private ImageView iv_back;
    private ImageView iv_add;
    private ImageView iv_notification;
    /**
     * Badge over the notification icon, hidden at start and shown by isCountVisible.
     */
    private ImageView iv_notification_budge;

    private TextView tv_header_name;
    private TextView tvWallet;

    @Override
    public int getLayoutResourceId() {
        return R.layout.include_toolbar;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Returns before binding when the fragment has no activity or view; the view fields then
        // stay null.
        if (getActivity() == null || getView() == null) return;
        tv_header_name = getView().findViewById(R.id.tv_header_name);
        tvWallet = getView().findViewById(R.id.tvWalletAmount);
        llWallet = getView().findViewById(R.id.llWallet);
        iv_menu = getView().findViewById(R.id.iv_menu);
        iv_back = getView().findViewById(R.id.iv_back);
        iv_add = getView().findViewById(R.id.iv_add);
        rl_notification = getView().findViewById(R.id.rl_notification);
        ivFilter = getView().findViewById(R.id.iv_filter);
        iv_notification = getView().findViewById(R.id.iv_notification);
        iv_notification_budge = getView().findViewById(R.id.iv_notification_budge);
        updateViewVisibility(iv_notification_budge, View.GONE);
        // All six clickable views share this fragment as their listener and are told apart by id
        // in onClick.
        iv_menu.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        rl_notification.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
        // Runs after the views are bound because it uses them.
        initToolbar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back is handled here through the activity's back press and is not passed to the
            // activity callback.
            case R.id.iv_back:
                if (getActivity() == null) return;
                getActivity().onBackPressed();
                break;
            case R.id.rl_notification:
            // These two ids are forwarded to the activity, as are the menu, add and filter icons
            // through the default branch. The cast throws ClassCastException if the activity does
            // not implement ToolbarFragmentInterFace.
            case R.id.llWallet:
                if (getActivity() == null) return;
                ((ToolbarFragmentInterFace) getActivity()).onToolbarItemClick(v);
                break;
            default:
                if (getActivity() == null) return;
                if (getActivity() != null) {
                    ((ToolbarFragmentInterFace) getActivity()).onToolbarItemClick(v);
                }
                break;
        }
    }

    /**
     * Shows the badge only when the notification area is visible and size is above zero. For
     * example, size 3 shows it and size 0 hides it; if the notification area is hidden, the badge
     * is left as it was.
     */
    public void isCountVisible(int size) {
        if (rl_notification.getVisibility() == View.VISIBLE) {
            if (size > 0) {
                updateViewVisibility(iv_notification_budge, View.VISIBLE);
            } else {
                updateViewVisibility(iv_notification_budge, View.GONE);
            }
        }
    }

    public void isDeleteAllVisible(int size) {
    }

    /**
     * Callback the hosting activity implements to receive every toolbar click except back.
     */
    public interface ToolbarFragmentInterFace {
        void onToolbarItemClick(View view);
    }

    private void initToolbar() {
        if (getActivity() == null) return;
        // The black tint and header colour are set for any activity. A MainActivity host then gets
        // a second colour resource applied over them.
        setBackColor(R.color.color_black);
        setHeaderColor(R.color.color_black);
        // In a MainActivity host the toolbar starts in the same icon state and title that
        // onCreateViewFragment gives the home screen.
        if (getActivity() instanceof MainActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(rl_notification, View.VISIBLE);
            updateViewVisibility(llWallet, View.VISIBLE);
            updateViewVisibility(iv_add, View.GONE);
            updateViewVisibility(ivFilter, View.GONE);
            tv_header_name.setText("ACME PLAY");
            setHeaderColor(R.color.colorBlack);
            setBackColor(R.color.colorBlack);
        }
    }

    /**
     * Sets the title and icon visibility for the screen now shown. Only the home screen shows the
     * menu icon and hides back. Every other matched screen shows back and hides the menu,
     * notification, add and filter icons. A fragment of any other type leaves the toolbar
     * unchanged.
     */
    public void onCreateViewFragment(BaseFragment baseFragment) {
        if (baseFragment == null) return;
        if (baseFragment != null) {
            if (baseFragment instanceof HomeFragment) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_notification, View.VISIBLE);
                updateViewVisibility(llWallet, View.VISIBLE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                tv_header_name.setText("ACME PLAY");
            } else if (baseFragment instanceof NotificationFragment) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_notification, View.GONE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                updateViewVisibility(llWallet, View.VISIBLE);
                tv_header_name.setText("Notification");
            } else if (baseFragment instanceof ProfileFragment) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_notification, View.GONE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                updateViewVisibility(llWallet, View.VISIBLE);
                tv_header_name.setText("Profile");
            } else if (baseFragment instanceof AddMoneyFragment) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_notification, View.GONE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                updateViewVisibility(llWallet, View.GONE);
                tv_header_name.setText("Withdrawal");
            } else if (baseFragment instanceof BetHistoryFragment) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_notification, View.GONE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                updateViewVisibility(llWallet, View.VISIBLE);
                tv_header_name.setText("Bet History");
            } else if (baseFragment instanceof PendingFundHistoryFragment) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_notification, View.GONE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                updateViewVisibility(llWallet, View.VISIBLE);
                tv_header_name.setText("Fund History");
            } else if (baseFragment instanceof FeedbackFragment){
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_notification, View.GONE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                updateViewVisibility(llWallet, View.VISIBLE);
                tv_header_name.setText("Feedback");

            }else if (baseFragment instanceof GameFragment){
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_notification, View.GONE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                updateViewVisibility(llWallet, View.VISIBLE);
            }else if (baseFragment instanceof GameDetailFragment){
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_notification, View.GONE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                updateViewVisibility(llWallet, View.VISIBLE);
                tv_header_name.setText("Game Detail");
            }
            else if (baseFragment instanceof WalletHistoryFragment){
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_notification, View.GONE);
                updateViewVisibility(iv_add, View.GONE);
                updateViewVisibility(ivFilter, View.GONE);
                updateViewVisibility(llWallet, View.GONE);
                tv_header_name.setText("Wallet History");
            }
        }
    }

    /**
     * Overrides the title set by onCreateViewFragment or initToolbar until the next call to
     * either.
     */
    public void setHeader_name(String header_name) {
        tv_header_name.setText(header_name);
    }

    public void setWalletAmount(String walletAmount) {
        tvWallet.setText(walletAmount);
    }

    /**
     * Parses the wallet view's text back into a number, so it works only while that text is a
     * plain number such as 250.50. Empty or formatted text throws NumberFormatException.
     */
    public double getWalletAmount() {
        return Double.parseDouble(String.valueOf(tvWallet.getText()));
    }

    private void setHeaderColor(int colorResource) {
        if (getActivity() == null) return;
        tv_header_name.setTextColor(getActivity().getResources().getColor(colorResource));
    }

    /**
     * SRC_IN keeps each icon's shape and replaces its colours with the given one, on the menu,
     * back and notification icons.
     */
    private void setBackColor(int colorResource) {
        if (getActivity() == null) return;
        iv_menu.setColorFilter(ContextCompat.getColor(getActivity(), colorResource), PorterDuff.Mode.SRC_IN);
        iv_back.setColorFilter(ContextCompat.getColor(getActivity(), colorResource), PorterDuff.Mode.SRC_IN);
        iv_notification.setColorFilter(ContextCompat.getColor(getActivity(), colorResource), PorterDuff.Mode.SRC_IN);
    }

}

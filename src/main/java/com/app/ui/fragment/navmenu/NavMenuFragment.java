/*
 * Drives the side drawer menu. initializeComponent finds the drawer in the host activity,
 * registers a drawer listener and binds the menu rows to onClick, which mostly closes the drawer
 * and swaps the matching screen into R.id.container. The user's name and username are filled from
 * UserPrefs at setup and again on each loggedInUserUpdate. That update arrives only while the
 * fragment is resumed, because onResume registers the listener and onPause removes it. The drawer
 * listener replays a layout animation on the menu once per opening, and handleDrawer and
 * closeDrawer let the host toggle the drawer once drawerLayout is set.
 */
package com.app.ui.fragment.navmenu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.NotificationModel;
import com.app.model.UserModel;
import com.app.model.webresponsemodel.LoginResponseModel;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.howtoplay.HowToPlayFragment;
import com.app.ui.fragment.navmenu.addmoney.AddMoneyFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.navmenu.bethistory.BetHistoryFragment;
import com.app.ui.fragment.navmenu.feedback.FeedbackFragment;
import com.app.ui.fragment.navmenu.fundhistory.FundHistoryBaseFragment;
import com.app.ui.fragment.navmenu.gamerate.GameRateFragment;
import com.obvavo.retrofitwrapper.WebRequest;

import java.util.List;

public class NavMenuFragment extends AppBaseFragment{

    /**
     * Menu rows; each is bound to onClick in initializeComponent and dispatched there by view id.
     */
    LinearLayout llHowToPlay,llGameRate,llLogout, llShareApp, llWallet, llProfile,llWithdraw, llFeedback,llBetHistory,llFundHistory;
    String shareText;
    ImageView iv_profile_pic;
    ProgressBar pb_image;

    TextView tv_name, tv_email, tv_app_version;

    /**
     * Looked up in the host activity, not in this fragment's view, and null until
     * initializeComponent finds it.
     */
    DrawerLayout drawerLayout;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_nav_menu;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // With no activity or view, nothing is bound and the rows stay inert.
        if (getActivity() == null || getView() == null)
            return;

        drawerLayout = getActivity().findViewById(R.id.drawer_layout);

        // This row is looked up before the drawer check, so it is the only row assigned when the
        // drawer is missing, and even then it gets no click listener.
        llGameRate = getView().findViewById(R.id.llGameRate);

        // The rest of setup depends on the drawer, so a layout without it leaves the menu unbound
        // and the user details empty.
        if (drawerLayout == null)
            return;

        // Removing first keeps a repeated initializeComponent from registering the same listener
        // twice.
        drawerLayout.removeDrawerListener(drawerListener);
        drawerLayout.addDrawerListener(drawerListener);

        tv_name = getView().findViewById(R.id.tv_name);
        tv_email = getView().findViewById(R.id.tv_email);

        llLogout = getView().findViewById(R.id.llLogout);
        llShareApp = getView().findViewById(R.id.llShareApp);
        llWallet = getView().findViewById(R.id.llWallet);
        llWithdraw = getView().findViewById(R.id.llWithdraw);
        llBetHistory = getView().findViewById(R.id.llBetHistory);
        llFundHistory = getView().findViewById(R.id.llFundHistory);
        llProfile = getView().findViewById(R.id.llProfile);
        llFeedback = getView().findViewById(R.id.llFeedback);
        llHowToPlay = getView().findViewById(R.id.llHowToPlay);

        llBetHistory.setOnClickListener(this);
        llWithdraw.setOnClickListener(this);
        llFundHistory.setOnClickListener(this);
        llGameRate.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        llProfile.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        llHowToPlay.setOnClickListener(this);
        llShareApp.setOnClickListener(this);

        // Fills the header now; later changes come in through loggedInUserUpdate.
        setupUserDetail();
        getVersionCode();
    }


    @Override
    public void onClick(View v) {
        // Navigation rows close the drawer before swapping screens; the logout and share rows do
        // not close it.
        switch (v.getId()) {
            case R.id.llBetHistory:
                closeDrawer();
                goToBetHistoryFragment(null);
                break;
            case R.id.llWithdraw:
                closeDrawer();
                goToAddMoneyFragment(null);
                break;
            case R.id.llFundHistory:
                closeDrawer();
                goToFundHistoryFragment(null);
                break;
            case R.id.llGameRate:
                closeDrawer();
                goToGameRateFragment(null);
                break;
            case R.id.llWallet:
                closeDrawer();
                goToWalletHistoryFragment(null);
                break;
            case R.id.llProfile:
                closeDrawer();
                goToProfileFragment(null);
                break;
            case R.id.llFeedback:
                closeDrawer();
                goToFeedBackFragment(null);
                break;
            case R.id.llLogout:
                // Logout is handed to the host activity's callLogout.
                goToLoginActivity();
                break;
            case R.id.llHowToPlay:
                closeDrawer();
                goToHowToPlayFragment(null);
                break;
            case R.id.llShareApp:
                shareAppLink();
                break;
            default:
                break;
        }
    }

    private void getVersionCode(){
        try {
            // Reads the installed package's version name; a NameNotFoundException is printed and
            // the method returns.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String appVerCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException err) {
            err.printStackTrace();
        }
    }

    public void handleDrawer() {
        // Works as a toggle: a true result means the drawer was open and is now closing, and
        // otherwise it is opened. For example, with the drawer closed, closeDrawer returns false
        // and openDrawer runs.
        if (!closeDrawer()) {

            // closeDrawer also returns false when there is no activity, so this check stops the
            // open in that case.
            if (getActivity() == null)
                return;
            drawerLayout.openDrawer(getActivity().findViewById(R.id.fragment_navigation_drawer));
        }
    }

    /**
     * Returns true only when it actually closed an open drawer, and expects drawerLayout to have
     * been set by initializeComponent.
     */
    public boolean closeDrawer() {

        if (getActivity() == null)
            return false;

        if (drawerLayout.isDrawerOpen(getActivity().findViewById(R.id.fragment_navigation_drawer))) {
            // closeDrawers closes every open drawer in the layout, not just the menu.
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 104 with RESULT_OK is handled; any other result is ignored.
        if (requestCode == 104){
            if(resultCode == Activity.RESULT_OK){

                if (data == null) return;
                String message=data.getStringExtra("message");

                // Null, empty or whitespace-only messages show nothing; for example "  " trims to
                // "" and no toast appears.
                if (message == null || message.trim().isEmpty()) return;
                showCustomToast(message);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removing before adding avoids a second registration if the fragment resumes while it is
        // still registered.
        getUserPrefs().removeListener(this);
        getUserPrefs().addListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // User changes made while paused do not reach setupUserDetail.
        getUserPrefs().removeListener(this);
    }

    /**
     * True while the drawer is closed, and cleared on the first slide past the threshold so the
     * animation runs once per opening.
     */
    boolean needAnim = true;
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // slideOffset runs from 0 when closed to 1 when open. For example, a slide at 0.05
            // does nothing, the first at 0.12 starts the animation and clears needAnim, and later
            // ones such as 0.5 are skipped.
            if (needAnim && slideOffset > 0.10) {
                needAnim = false;
                // getView() is used without a null check, so the listener relies on the fragment
                // still having its view while the drawer moves.
                ViewGroup container = getView().findViewById(R.id.ll_data_lay);
                container.startLayoutAnimation();
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            // Reset so the next opening animates again.
            needAnim = true;
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    @Override
    public void loggedInUserUpdate(UserModel fUser) {
        super.loggedInUserUpdate(fUser);

        // Refreshes the header whenever the logged-in user changes.
        setupUserDetail();
    }

    private void setupUserDetail(){
        UserPrefs userPrefs = getUserPrefs();

        if (userPrefs.getLoggedInUser() != null){
            // Appending "" turns each value into a String, so a null field would show as the text
            // null.
            tv_name.setText(userPrefs.getLoggedInUser().getName()+"");
            tv_email.setText(userPrefs.getLoggedInUser().getUsername()+"");
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Hides the progress bar for any finished request.
        dismissProgressBar();

        webRequest.getWebRequestId();
    }

    private void handleResponse(WebRequest webRequest) {

        // Parses the body as a LoginResponseModel; a null model ends here, and when isError is
        // false the host activity's logout runs.
        LoginResponseModel model = webRequest.getResponsePojo(LoginResponseModel.class);

        if (model == null) return;


        if (!model.isError()){
            ((AppBaseActivity)getActivity()).callLogout();
        }
    }


    @Override
    public void notificationListUpdate(List<NotificationModel> notificationModels) {

    }

    @Override
    public void userLoggedIn(UserModel fUser) {

    }

    private void goToLoginActivity(){
        ((AppBaseActivity)getActivity()).callLogout();
    }

    /**
     * Opened by the llWithdraw row. Each goTo method here follows the same steps. It does nothing
     * without an activity and returns if the container already shows the target type. Otherwise it
     * replaces the container with a new instance, tagged and added to the back stack under its
     * simple class name, so Back returns to the previous screen.
     */
    private void goToAddMoneyFragment(Bundle bundle) {
        if (getActivity() == null) return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        if (fragment instanceof AddMoneyFragment) return;

        fragment = new AddMoneyFragment();
        // Callers pass null, so the new fragment starts without arguments.
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Opened by the llWallet row.
     */
    private void goToWalletHistoryFragment(Bundle bundle) {
        if (getActivity() == null) return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        if (fragment instanceof WalletHistoryFragment) return;

        fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Opened by the llFeedback row.
     */
    private void goToFeedBackFragment(Bundle bundle) {
        if (getActivity() == null) return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        if (fragment instanceof FeedbackFragment) return;

        fragment = new FeedbackFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Opened by the llGameRate row.
     */
    private void goToGameRateFragment(Bundle bundle) {
        if (getActivity() == null) return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        if (fragment instanceof GameRateFragment) return;

        fragment = new GameRateFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Opened by the llProfile row.
     */
    private void goToProfileFragment(Bundle bundle) {
        if (getActivity() == null) return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        if (fragment instanceof ProfileFragment) return;

        fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Opened by the llBetHistory row.
     */
    private void goToBetHistoryFragment(Bundle bundle) {
        if (getActivity() == null) return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        if (fragment instanceof BetHistoryFragment) return;

        fragment = new BetHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Opened by the llFundHistory row; the instanceof check also matches any subclass of
     * FundHistoryBaseFragment showing in the container.
     */
    private void goToFundHistoryFragment(Bundle bundle) {
        if (getActivity() == null) return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        if (fragment instanceof FundHistoryBaseFragment) return;

        fragment = new FundHistoryBaseFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Sends the user's share link as plain text through the system app chooser.
     */
    private void shareAppLink(){
        try
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String share_app_link = "";
            UserModel userModel = getUserModel();
            // With no user model the body stays an empty string, and the chooser still opens with
            // empty text.
            if (userModel != null) {
                share_app_link = userModel.getShare_link()+"";
                Log.e("DATATA", share_app_link+"");
            }
            shareIntent.setType("text/plain");
            String shareBody = share_app_link;
            String shareSub = "Test";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT,shareBody );
            // The chooser asks the user to pick the receiving app each time rather than using a
            // default.
            startActivity(Intent.createChooser(shareIntent, "Share With"));
        }
        catch(Exception e)
        {
            // Any exception while building or starting the intent is caught here, so a failed
            // share leaves the screen unchanged.
            e.toString();
        }
    }

    /**
     * Opened by the llHowToPlay row; the new HowToPlayFragment loads its rules by itself once its
     * view is created.
     */
    private void goToHowToPlayFragment(Bundle bundle) {
        if (getActivity() == null) return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        if (fragment instanceof HowToPlayFragment) return;

        fragment = new HowToPlayFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

}

/*
 * Shows the dashboard list of markets together with a contact number and custom text, and leads
 * the user from a market to the game screen. Once the view is created, it sets up the list and
 * requests the markets for the logged-in user, and swipe-to-refresh repeats that request. Tapping
 * Play on a row stores that market's id and name in fields, then requests its status for today's
 * date. The status reply opens a dialog of open, close and closed entries, and choosing one opens
 * GameFragment with the market id, name and chosen status. The market-list reply also updates the
 * toolbar wallet amount and the user's share link, and it may prompt for an app update.
 */
package com.app.ui.fragment.dashboard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.MarketListResponseModel;
import com.app.model.MarketModel;
import com.app.model.MarketStatusModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.MarketStatusRequestModel;
import com.app.model.webresponsemodel.MarketStatusResponseModel;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.dashboard.adapter.HomeAdapter;
import com.app.ui.fragment.dashboard.adapter.StatusAdapter;
import com.app.ui.fragment.game.GameFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.app.ui.fragment.toolbar.notiification.NotificationFragment;
import com.app.uitilites.Utils;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    SwipeRefreshLayout swipeRefresher;

    RecyclerView rvHome;

    HomeAdapter adapter;
    StatusAdapter statusAdapter;

    ArrayList<MarketModel> dataList;
    /**
     * Shared by every status dialog: it is cleared and refilled each time one opens, and read by
     * position when a status row is tapped.
     */
    ArrayList<String> statusList = new ArrayList<>();

    TextView tvMobileNumber, tvCustomText;
    LinearLayout llWhatsApp;

    /**
     * marketId and gameName are set when Play is tapped and read later by the status request, the
     * dialog title and the GameFragment arguments. They link the tap to the asynchronous status
     * reply.
     */
    String marketId = "";
    String gameName = "";

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Views are looked up through the activity rather than this fragment's own view, so these
        // ids must exist in the activity's current view hierarchy.
        swipeRefresher = getActivity().findViewById(R.id.swipeRefresher);
        tvMobileNumber = getActivity().findViewById(R.id.tvMobileNumber);
        tvCustomText = getActivity().findViewById(R.id.tvCustomText);
        llWhatsApp = getActivity().findViewById(R.id.llWhatsApp);
        rvHome = getActivity().findViewById(R.id.rvHome);

        llWhatsApp.setOnClickListener(this);

        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callMarketApi();
                // The swipe spinner is stopped at once; callMarketApi shows its own progress bar
                // instead.
                swipeRefresher.setRefreshing(false);
            }
        });
    }


    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        switch (view.getId()) {

            case R.id.llWallet:
                goToWalletFragment(null);
                break;

            case R.id.rl_notification:
                goToNotificationFragment(null);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWhatsApp:
                // Uses whatever number the last market-list reply put into tvMobileNumber; before
                // that reply, the layout's default text is used.
                goToWhatsApp(tvMobileNumber.getText().toString());
                break;
        }
    }

    private void setupRecyclerView() {
        adapter = new HomeAdapter(getActivity());
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvHome.setAdapter(adapter);
        rvHome.setHasFixedSize(true);

        // One listener on the whole list dispatches on the id of the tapped child view, so only
        // taps on tvPlay act.
        ItemClickSupport.addTo(rvHome).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                switch (v.getId()) {
                    case R.id.tvPlay:
                        // The adapter is filled from dataList in handleResponse, so the tapped
                        // position indexes this same list. The empty-string prefix turns the id
                        // and name into strings.
                        marketId = "" + dataList.get(position).getId();
                        gameName = "" + dataList.get(position).getName();
                        callMarketStatus(marketId);

                        break;
                }
            }
        });

        // The first market request is made only after the adapter and its click handling exist, so
        // the reply always has an adapter to fill.
        callMarketApi();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init View
        setupRecyclerView();

    }

    private void showSelectGameDialog(final MarketStatusModel marketStatus) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_select_bet_market);

        final RecyclerView rvMarketStatus = dialog.findViewById(R.id.rvMarketStatus);
        final TextView tvGameName = dialog.findViewById(R.id.tvGameName);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvGameName.setText(gameName);

        // Clearing drops the statuses from any earlier dialog before this market's entries are
        // added.
        if (statusList != null && statusList.size() > 0) {
            statusList.clear();
        }

        // Only non-null, non-empty values are added, in the order open, close, closed. For
        // example, open "A", close "" and closed "C" give two rows, A then C. A null marketStatus
        // gives a dialog with no rows.
        if (marketStatus != null) {
            if (marketStatus.getOpen() != null && !marketStatus.getOpen().isEmpty()) {
                statusList.add(marketStatus.getOpen());
            }
            if (marketStatus.getClose() != null && !marketStatus.getClose().isEmpty()) {
                statusList.add(marketStatus.getClose());
            }
            if (marketStatus.getClosed() != null && !marketStatus.getClosed().isEmpty()) {
                statusList.add(marketStatus.getClosed());
            }

        }

        statusAdapter = new StatusAdapter(getActivity());
        rvMarketStatus.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvMarketStatus.setAdapter(statusAdapter);
        rvMarketStatus.setHasFixedSize(true);

        statusAdapter.updateData(statusList);

        ItemClickSupport.addTo(rvMarketStatus).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                switch (v.getId()) {
                    case R.id.tvMarketStatus:
                        dialog.dismiss();
                        Bundle args = new Bundle();
                        args.putString("MARKET_ID", marketId);
                        args.putString("MARKET_NAME", gameName);
                        // The position matches statusList because the adapter was given this same
                        // list just above.
                        args.putString("MARKET_STATUS", statusList.get(position));
                        goToGameFragment(args);
                        break;
                }
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void goToGameFragment(Bundle extras) {
        if (getActivity() == null) {
            return;
        }
        // If a GameFragment already fills the container, a repeated tap does nothing, so no
        // duplicate is pushed onto the back stack.
        Fragment currentFragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        // check for previous fragment instance
        if (currentFragment instanceof GameFragment) {
            return;
        }
        GameFragment fragment = new GameFragment();
        fragment.setArguments(extras);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        // Replacing the fragment and adding the step to the back stack under the class's simple
        // name lets Back return to this dashboard.
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Uses the same guard and the same replace-and-back-stack steps as goToGameFragment, for the
     * notification screen.
     */
    private void goToNotificationFragment(Bundle extras) {
        if (getActivity() == null) {
            return;
        }
        Fragment currentFragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        // check for previous fragment instance
        if (currentFragment instanceof NotificationFragment) {
            return;
        }
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(extras);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Uses the same guard and the same transaction pattern, for the wallet history screen.
     */
    private void goToWalletFragment(Bundle extras) {
        if (getActivity() == null) {
            return;
        }
        Fragment currentFragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        // check for previous fragment instance
        if (currentFragment instanceof WalletHistoryFragment) {
            return;
        }
        WalletHistoryFragment fragment = new WalletHistoryFragment();
        fragment.setArguments(extras);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    private void callMarketApi() {
        if (!isOnline(getActivity())) {
            return;
        }

        displayProgressBar(false);
        // getUserId gives an empty string when no user is stored, and the request is then sent
        // with that empty id.
        getWebRequestHelper().marketRequest(getUserId(), this);
    }

    private void numberApi() {
        if (!isOnline(getActivity())) {
            return;
        }
        // Unlike the other requests, this one shows no progress bar.
        getWebRequestHelper().getContactNumberRequest(this);
    }

    private void callMarketStatus(String marketId) {
        if (!isOnline(getActivity())) {
            return;
        }

        // The status is asked for the current local date, so the reply reflects today's sessions
        // for this market.
        String currentDate = getCurrentDate();

        MarketStatusRequestModel receiver = new MarketStatusRequestModel();
        receiver.market_id = "" + marketId;
        receiver.date = "" + currentDate;

        displayProgressBar(false);
        getWebRequestHelper().marketStatusRequest(receiver, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest pObjWebRequest) {
        // Every response dismisses the progress bar first. handleResponse then dispatches on the
        // id: the market list or the market status.
        dismissProgressBar();
        handleResponse(pObjWebRequest);

    }

    private void handleResponse(WebRequest pObjWebRequest) {
        try {
            if (pObjWebRequest.getWebRequestId() == WebRequestConstants.ID_GET_MARKET) {
                MarketListResponseModel receiver = pObjWebRequest.getResponsePojo(MarketListResponseModel.class);
                if (receiver == null) {
                    return;
                }

                // Success needs status true and a non-empty data list. A true status with an empty
                // list falls to the else branch, which logs out only if user_status is false.
                if (receiver.isStatus() && receiver.getData().size() > 0) {
                    dataList = new ArrayList<>();
                    if (dataList != null && dataList.size() > 0) {
                        dataList.clear();
                    }

                    ((AppBaseActivity) getActivity()).getToolBarFragment().setWalletAmount("" + receiver.getWallet().get(0).getAmount());
                    tvMobileNumber.setText("" + receiver.getMobile_no().getMobile());

                    if (receiver.getCustom_text() != null && !receiver.getCustom_text().isEmpty()) {
                        tvCustomText.setText("" + receiver.getCustom_text());
                    } else {
                        tvCustomText.setText("Welcome DB Groups Online");
                    }

                    // Stores the server's share link on the current user model for other screens
                    // to read.
                    setShareLink(receiver.getShare_link());

                    // Each reply builds a new list, so a refresh replaces the rows instead of
                    // appending to them.
                    dataList.addAll(receiver.getData());
                    adapter.updateData(dataList);

                    // The version check runs after every successful list reply, so each refresh
                    // can show the update dialog again.
                    checkApkVersion(receiver.getVersion());


                } else {
                    // A false user_status means the account is disabled, so the activity logs out
                    // and a toast explains why. Otherwise the server's message is shown.
                    if (!receiver.isUser_status()) {
                        ((AppBaseActivity) getActivity()).callLogout();
                        showCustomToast("Your Account status is disabled, Please contact to admin.");
                    } else {
                        showErrorMsg(receiver.getMessage());
                    }
                }
            } else if (pObjWebRequest.getWebRequestId() == WebRequestConstants.ID_MARKET_STATUS) {
                MarketStatusResponseModel receiver = pObjWebRequest.getResponsePojo(MarketStatusResponseModel.class);
                if (receiver == null) {
                    return;
                }

                if (receiver.isStatus()) {
                    // If getMarketstatus() returns null, the exception is caught and logged and no
                    // dialog appears.
                    showSelectGameDialog(receiver.getMarketstatus().getStatus());
                } else {
                    showErrorMsg(receiver.getMessage());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // Formats the date as a two-digit day and month and a four-digit year separated by
        // slashes, in the device's time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        return df.format(c);
    }

    private String getUserId() {
        String id = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            // The empty-string prefix turns the id into a string; with no stored user the method
            // returns an empty string.
            id = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return id;
    }

    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // only that case yields false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void goToWhatsApp(String number) {
        boolean installed = isAppInstalled("com.whatsapp");
        if (installed) {
            try {
                Intent sendMsg = new Intent(Intent.ACTION_VIEW);

                // The number is concatenated unencoded into the phone query parameter of the chat
                // link.
                String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode("", "UTF-8");
                // Pinning the package sends the link only to that app. If resolveActivity finds no
                // handler, nothing happens and no message is shown.
                sendMsg.setPackage("com.whatsapp");
                sendMsg.setData(Uri.parse(url));
                if (sendMsg.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(sendMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showCustomToast("Please Install First WhatsApp Application on Google PlayStore.");
        }
    }

    public void setShareLink(String shareLink) {
        // Only the object returned by getUserModel is changed; nothing here writes it back to
        // UserPrefs.
        UserModel userModel = getUserModel();
        if (userModel != null) {
            userModel.setShare_link(shareLink);
        }
    }

    private void checkApkVersion(double version) {

        // The installed version code is truncated to an int and compared with the server's value.
        // For example, a server value of 12.0 against installed 11 shows the dialog, while 11.0
        // against 11 does not.
        double currentVersion = Utils.getAppInstalledVersionCode(getActivity()).intValue();
        if (version > currentVersion) {
            Log.e("URL", "" + currentVersion + " ," + version + " ");
            checkForAppUpdateDialog();
        } else {
            Log.e("serverCode", "FALSE");
        }
    }

    private void checkForAppUpdateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_update_available);
        // The dialog cannot be cancelled, so only Later or Update closes it.
        dialog.setCancelable(false);
        // Full width with a transparent window background, so the layout's own shape is what
        // shows.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout layout = dialog.findViewById(R.id.llMains);
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        TextView tvUpdate = dialog.findViewById(R.id.tvUpdate);

        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goToPlayStoreForUpdate();
            }
        });

        dialog.show();
    }

    private void goToPlayStoreForUpdate() {
        String packageName = getActivity().getPackageName();
        try {
            // Opens the store listing for this app's own package name with an ACTION_VIEW intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

}

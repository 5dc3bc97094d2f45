/*
 * Lets the user place bids on the numbers of one game. On view creation the game, market and
 * status are read from the fragment arguments, and the game's numbers are fetched and shown in a
 * five-column grid through GameDetailAdapter. Pressing Place bid collects the cells with typed
 * amounts, builds one JSON object per bid and sends them with the user and market ids. Both web
 * replies arrive in onWebRequestResponse; a successful bid triggers a fresh fetch of the numbers.
 * The toolbar wallet item opens the wallet history screen.
 */
package com.app.ui.fragment.gamedetail;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.GameNumberModel;
import com.app.model.webrequestmodel.GameNumbersRequestModel;
import com.app.model.webresponsemodel.AddBidRequestModel;
import com.app.model.webresponsemodel.GameNumbersResponseModel;
import com.app.model.webresponsemodel.PlaceBetResponseModel;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GameDetailFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    RecyclerView rvGameDetail;
    TextView tvGameName, tvPlaceBid, tvDate;

    GameDetailAdapter gameDetailAdapter;

    /**
     * Empty until getData copies them from the arguments; gameId is reused to reload numbers after
     * a bid is saved.
     */
    String gameId = "", gameName = "", marketId = "", marketStatus = "";
    /**
     * Holds a copy of the fetched models; the adapter edits its own list, not this one.
     */
    ArrayList<GameNumberModel> dataList;
    JsonArray dataString;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_game_detail;
    }

    /**
     * Looks up views through getView, so it only works once the fragment's view exists.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        rvGameDetail = getView().findViewById(R.id.rvGameDetail);
        tvGameName = getView().findViewById(R.id.tvGameName);
        tvPlaceBid = getView().findViewById(R.id.tvPlaceBid);
        tvDate = getView().findViewById(R.id.tvDate);

        tvDate.setText("" + getCurrentDate());

        tvPlaceBid.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPlaceBid:
                // Place bid only proceeds when at least one cell has a typed amount; otherwise the
                // user is prompted.
                if (gameDetailAdapter.placeBidData() != null && gameDetailAdapter.placeBidData().size() > 0) {
                    createBidJSON();
                } else {
                    showCustomToast("Enter bid data.");
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before getData starts the fetch, since the reply hands its list
        // to this adapter; both steps use views already found in initializeComponent.
        setupGameDetailAdapter();
        getData();
    }

    private void setupGameDetailAdapter() {
        gameDetailAdapter = new GameDetailAdapter(getActivity());
        // Five cells per row in the number grid.
        rvGameDetail.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvGameDetail.setAdapter(gameDetailAdapter);
        rvGameDetail.setHasFixedSize(true);
    }

    /**
     * When offline the method returns without a request or progress bar, so nothing is shown or
     * retried.
     */
    private void getGameNumberRequest(String gameId) {

        if (!isOnline(getActivity())) {
            return;
        }

        GameNumbersRequestModel requestModel = new GameNumbersRequestModel();
        requestModel.game_id = "" + gameId;

        displayProgressBar(false);
        getWebRequestHelper().getGameNumberRequest(requestModel, this);
    }

    private void placeBidRequest(JsonArray dataString) {

        if (!isOnline(getActivity())) {
            return;
        }

        // A logged-in user and a numeric marketId are needed here, since both values go through
        // Integer.parseInt.
        int userId = Integer.parseInt(getUserId());
        AddBidRequestModel requestModel = new AddBidRequestModel();
        requestModel.user_id = userId;
        requestModel.market_id = Integer.parseInt(marketId);
        // The market name sent is the game name shown on screen.
        requestModel.market_name = tvGameName.getText().toString();
        requestModel.data = dataString;

        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(requestModel, this);
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        switch (view.getId()) {
            case R.id.llWallet:
                goToWalletFragment(null);
                break;
        }
    }

    private void goToWalletFragment(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }

        // If the wallet screen is already in the container, nothing is added, so repeated taps do
        // not stack copies.
        Fragment frg = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (frg instanceof WalletHistoryFragment) {
            return;
        }
        WalletHistoryFragment walletHistoryFragment = new WalletHistoryFragment();
        walletHistoryFragment.setArguments(bundle);

        FragmentManager fragmentManager = ((AppBaseActivity) getActivity()).getFm();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, walletHistoryFragment, walletHistoryFragment.getClass().getSimpleName());
        // The back stack entry lets the back button return to this screen.
        fragmentTransaction.addToBackStack(walletHistoryFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        // The progress bar is dismissed for every reply, whichever request it answers.
        dismissProgressBar();
        switch (webRequest.getWebRequestId()) {
            // game numbers request
            case WebRequestConstants.ID_GET_GAME_NUMBERS:
                handleResponse(webRequest);
                break;
            // place bet request
            case WebRequestConstants.ID_PLACE_BET:
                handleResponse(webRequest);
                break;
            default:
                break;
        }
    }

    /**
     * Branches again on the request id; any exception while reading a reply is caught and printed,
     * so a bad reply leaves the screen as it was.
     */
    private void handleResponse(WebRequest webRequest) {
        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_GET_GAME_NUMBERS) {
                GameNumbersResponseModel responseModel = webRequest.getResponsePojo(
                        GameNumbersResponseModel.class);
                if (responseModel == null)
                    return;
                if (responseModel.isStatus()) {
                    dataList = new ArrayList<>();
                    if (dataList != null && dataList.size() > 0) {
                        dataList.clear();
                    }
                    dataList.addAll(responseModel.getData());
                    // The adapter gets the response's own list, so typed amounts land in those
                    // models.
                    gameDetailAdapter.updateData(responseModel.getData());
                } else {
                    showCustomToast(responseModel.getMessage());
                }
            } else if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
                PlaceBetResponseModel responseModel = webRequest.getResponsePojo(
                        PlaceBetResponseModel.class);
                if (responseModel == null)
                    return;
                if (responseModel.isStatus()) {
                    // Reloading the numbers replaces the adapter's list with newly fetched models.
                    getGameNumberRequest(gameId);
                    showCustomToast("Save Bet Successfully.");
                } else {
                    showCustomToast(responseModel.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without arguments no ids are set and no numbers are fetched.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameId = bundle.getString("GAME_ID");
            gameName = bundle.getString("GAME_NAME");
            tvGameName.setText(gameName);
            marketId = bundle.getString("MARKET_ID");
            marketStatus = bundle.getString("MARKET_STATUS");
            getGameNumberRequest(gameId);
        }
    }

    /**
     * Builds one JSON object per filled cell: "bid" carries the cell's digit and "point" the typed
     * text. Filling cells 2 and 7 yields an array of two objects.
     */
    private void createBidJSON() {
        dataString = new JsonArray();
        ArrayList<GameNumberModel> userBid_arr = new ArrayList<>();
        if (userBid_arr.size() > 0) {
            userBid_arr.clear();
        }
        // Takes only the cells with non-empty amounts, in grid order.
        userBid_arr.addAll(gameDetailAdapter.placeBidData());

        String currentDate = getCurrentDate();

        for (int i = 0; i < userBid_arr.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            // Each object also repeats the current date, market status and on-screen game name.
            jsonObject.addProperty("date", currentDate);
            jsonObject.addProperty("market_type", marketStatus);
            jsonObject.addProperty("game_type", tvGameName.getText().toString());
            jsonObject.addProperty("bid", userBid_arr.get(i).getDigit());
            // The amount is sent as the text typed, without a numeric check here.
            jsonObject.addProperty("point", userBid_arr.get(i).getEditTextValue());
            dataString.add(jsonObject);
        }

        Log.e("FinalArray", dataString.toString());
        // The built array is kept in the field and passed on as the request's data.
        placeBidRequest(dataString);
    }

    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // Formats as two-digit day and month and four-digit year separated by slashes, in the
        // device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(c);
    }

    /**
     * Returns an empty string when no user is logged in, otherwise the user id as text.
     */
    private String getUserId() {
        String userId = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            userId = userPrefs.getLoggedInUser().getUser_id() + "";
        }
        return userId;
    }
}

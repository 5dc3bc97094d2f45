/*
 * Runs the jodi bid screen. It shows a fixed top row of digits and a grid of numbers from
 * BetConstants("JODI"), each with an amount field handled by GameJodiAdapter. Game and market
 * details come from the fragment arguments, and the adapter keeps bidTotal current through
 * setBidTotal. Pressing place-bid first checks that some amount was entered and that the toolbar's
 * wallet amount covers bidTotal. It then builds one JSON object per bid and sends a place-bet
 * request only if every amount is at least 10. A successful response pops this fragment off the
 * back stack.
 */
package com.app.ui.fragment.gamedetail.jodi.singlejodi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.betconstants.BetConstants;
import com.app.model.SingleAankdaModel;
import com.app.model.webresponsemodel.AddBidRequestModel;
import com.app.model.webresponsemodel.PlaceBetResponseModel;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.gamedetail.GameCommonAdapter;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GameJodiFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    RecyclerView rvTop, rvGame;


    TextView tvGameName;

    GameJodiAdapter adapter;
    GameCommonAdapter commonAdapter;

    ArrayList<String> topDataList = new ArrayList<>();

    /**
     * This is the same list object that the adapter edits, so typed amounts are stored in these
     * models.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();
    String gameId = "";
    String gameName = "";
    String marketId = "";
    String marketStatus = "";
    String marketName = "";
    TextView tvPlaceBid;

    double walletAmount = 0;
    TextView tvTotal;
    /**
     * Holds the last sum the adapter pushed in, not a fresh calculation. onClick compares it
     * against the wallet.
     */
    double bidTotal = 0;

    TextView tvDate;

    JsonArray dataString;
    /**
     * Numbers joined with a trailing comma. For example, bids on 12 and 45 give "12,45,".
     */
    private String commaSepRatedNumbers = "";

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_jodi;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        rvTop = this.getView().findViewById(R.id.rvTop);
        rvGame = this.getView().findViewById(R.id.rvGame);
        tvGameName = this.getView().findViewById(R.id.tvGameName);
        tvPlaceBid = this.getView().findViewById(R.id.tvPlaceBid);
        tvTotal = this.getView().findViewById(R.id.tvTotal);

        tvDate = this.getView().findViewById(R.id.tvDate);
        // Shows today's date as dd/MM/yyyy in the default locale.
        tvDate.setText("" + getCurrentDate());
        tvPlaceBid.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();

        getData();
    }

    /**
     * loadData fills both lists before they are handed to the adapters. Each adapter then shares
     * its list rather than copying it.
     */
    private void setupRecyclerView() {

        loadData();

        commonAdapter = new GameCommonAdapter(getActivity());
        // Ten columns fit the ten digit labels on one row.
        rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 10));
        rvTop.setAdapter(commonAdapter);
        rvTop.setHasFixedSize(true);

        commonAdapter.updateData(topDataList);
        ItemClickSupport.addTo(rvTop).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {


            }
        });


        adapter = new GameJodiAdapter(getActivity(), this);
        rvGame.setLayoutManager(new GridLayoutManager(getActivity(), 10));
        rvGame.setAdapter(adapter);
        rvGame.setHasFixedSize(true);

        adapter.updateData(gameNumbers);

        ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
    }

    @Override
    public void onToolbarItemClick(View v) {
        super.onToolbarItemClick(v);
        // Only the wallet item is handled here; it opens the wallet history.
        if (v.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    /**
     * If the container already shows WalletHistoryFragment, nothing happens. Otherwise the screen
     * is replaced and a back-stack entry named after the class is added, so Back returns here.
     */
    private void goToWalletFragment(Bundle args) {
        if (getActivity() == null) return;

        Fragment exist_fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);

        if (exist_fragment instanceof WalletHistoryFragment)
            return;

        WalletHistoryFragment fragment = new WalletHistoryFragment();
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Both lists are cleared before refilling, so a repeat call does not add duplicates. The top
     * list ends as "1" to "9" then "0".
     */
    private void loadData() {

        if (topDataList != null && topDataList.size() > 0) {
            topDataList.clear();
        }
        for (int i = 1; i <= 9; i++) {
            topDataList.add("" + i);
        }

        topDataList.add("0");

        if (gameNumbers != null && gameNumbers.size() > 0) {
            gameNumbers.clear();
        }

        BetConstants betConstants = new BetConstants("JODI");

        if (betConstants.getData() != null) {
            for (int i = 0; i < betConstants.getData().size(); i++) {

                // Wraps each BetConstants entry in its own model. If the data is null, the grid
                // stays empty.
                gameNumbers.add(new SingleAankdaModel(betConstants.getData().get(i)));
            }
        }
    }

    private String getCurrentDate() {
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(currentTime);

    }

    private String getUserId() {
        String userId = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            // Returns an empty string when no user is logged in.
            userId = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return userId;
    }


    /**
     * With no arguments bundle, all ids and names keep their "" defaults. Otherwise the toolbar
     * header becomes "name/status", e.g. "Day/Open".
     */
    private void getData() {

        Bundle bundle = getArguments();

        if (bundle != null) {


            gameId = bundle.getString("GAME_ID");
            gameName = bundle.getString("GAME_NAME");
            tvGameName.setText(gameName);
            marketId = bundle.getString("MARKET_ID");
            marketName = bundle.getString("MARKET_NAME");
            marketStatus = bundle.getString("MARKET_STATUS");

            ((AppBaseActivity) getActivity()).getToolBarFragment().setHeader_name(marketName + "/" + marketStatus);


        }
    }

    /**
     * The adapter calls this after every edit. The double is printed as is, so a sum of 30 shows
     * "Total: 30.0".
     */
    public void setBidTotal(double total) {

        bidTotal = total;
        tvTotal.setText("Total: " + total);
    }


    @Override
    public void onClick(View v) {
        // An empty selection takes priority, so with no amounts entered the wallet is never
        // checked.
        if (v.getId() == R.id.tvPlaceBid) {
            if (adapter.placeBidData() != null && adapter.placeBidData().size() > 0) {
                walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                // A balance equal to the total covers it. With a wallet of 100 and a total of
                // 101, the bid is refused.
                if (walletAmount >= bidTotal) {
                    createBidJSON();

                } else {
                    showCustomToast("Insufficient Balance.");
                }

            } else {
                showCustomToast("Enter bid data.");
            }
        }
    }

    /**
     * Builds one JSON object per entered number, in grid order, and also fills
     * commaSepRatedNumbers for the request.
     */
    private void createBidJSON() {
        dataString = new JsonArray();

        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();

        if (userNumbers.size() > 0) {
            userNumbers.clear();
        }
        userNumbers.addAll(adapter.placeBidData());
        StringBuilder commaSepNumber = new StringBuilder();
        for (int i = 0; i < userNumbers.size(); i++) {
            commaSepNumber.append(userNumbers.get(i).getNumber() + ",");
        }
        commaSepRatedNumbers = commaSepNumber.toString();

        Log.e("LOCL", "" + commaSepRatedNumbers);

        String currentDate = getCurrentDate();
        for (int i = 0; i < userNumbers.size(); i++) {
            JsonObject object = new JsonObject();
            // The token is a random value from 1 to 999999, an underscore, then epoch
            // milliseconds, so every bid object gets its own token.
            object.addProperty("token_id", getRandomTokenId() + "_" + getCurrentTimeStamp());
            object.addProperty("date", currentDate);
            object.addProperty("market_type", marketStatus);
            // The game type is taken from the displayed name, which getData set from GAME_NAME.
            object.addProperty("game_type", tvGameName.getText().toString());
            object.addProperty("bid", "" + userNumbers.get(i).getNumber());

            // Bids below 10 points are flagged so the whole request is rejected below
            if (Integer.parseInt(userNumbers.get(i).getEditTextValue()) < 10) {
                object.addProperty("isValid", "False");

            } else {
                object.addProperty("point", "" + userNumbers.get(i).getEditTextValue());
            }


            dataString.add(object);
        }
        Log.e("FinalArray", dataString.toString());

        // Any one flagged object blocks the whole batch. For example, amounts 15 and 5 send
        // nothing and show the minimum-amount toast.
        boolean isValid = true;

        for (int i = 0; i < dataString.size(); i++) {
            if (dataString.get(i).getAsJsonObject().has("isValid"))
                isValid = false;

        }

        if (isValid) {
            placeBidRequest(dataString);
        } else {
            showCustomToast("Min bid amount is 10.");
        }


    }

    /**
     * When offline, this returns without a message. The user id and market id are parsed to ints,
     * and the request-level token is "dbg" plus epoch milliseconds.
     */
    private void placeBidRequest(JsonArray dataString) {

        if (!isOnline(getActivity())) return;

        int userId = Integer.parseInt(getUserId());

        AddBidRequestModel requestModel = new AddBidRequestModel();
        requestModel.user_id = userId;
        requestModel.market_id = Integer.parseInt(marketId);
        requestModel.market_name = marketName;
        requestModel.token_id = "dbg" + getCurrentTimeStamp();
        requestModel.numbers = commaSepRatedNumbers;
        requestModel.data = dataString;

        // The progress bar stays up until onWebRequestResponse dismisses it when the result comes
        // back to this fragment.
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();

        // The progress bar is dismissed for every response, but only ID_PLACE_BET is handled here.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(webRequest);
        }

    }

    /**
     * A null parsed response is ignored. A true status shows a success toast and pops back to the
     * previous screen, while false shows the server's message. Any exception is only printed.
     */
    private void handleResponse(WebRequest webRequest) {

        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
                PlaceBetResponseModel responseModel = webRequest.getResponsePojo(PlaceBetResponseModel.class);
                if (responseModel == null)
                    return;

                if (responseModel.isStatus()) {
                    showCustomToast("Save Bet Successfully.");
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    showCustomToast(responseModel.getMessage());
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns epoch milliseconds; the Timestamp wrapper adds nothing to System.currentTimeMillis.
     */
    private long getCurrentTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();
    }

    /**
     * Math.random gives a value in [0,1), so the result runs from 1 to 999999. For example, 0.5
     * gives 0.5 × 999999 + 1 = 500000.5, which truncates to 500000.
     */
    private int getRandomTokenId() {
        int min = 1;
        int max = 999999;

        int random_int = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(random_int);

        return random_int;
    }

}

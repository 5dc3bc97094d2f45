/*
 * Lets the user enter amounts against a fixed set of numbers and submit them as one bid request.
 * onViewCreated fills the number lists, attaches both grids and reads the game and market
 * arguments. While the user types, the adapter pushes running sums into bidTotal. Tapping place
 * bid checks that there are entries, compares the wallet with bidTotal, builds one JSON object per
 * entry, rejects the batch if any amount is below 10, then sends it. onWebRequestResponse passes
 * place-bet replies to handleResponse, which leaves the screen on success.
 */
package com.app.ui.fragment.gamedetail.patti.singlepatti;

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

public class GameSinglePanaFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    RecyclerView rvTop, rvGame;
    GameCommonAdapter commonAdapter;
    GameSinglePanaAdapter adapter;
    TextView tvGameName, tvPlaceBid, tvTotal, tvDate;
    /**
     * The same list object is handed to the adapter, which writes typed amounts into these models.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();
    /**
     * Column labels "1" to "9" followed by "0", matching the ten-column grid.
     */
    ArrayList<String> topDataList = new ArrayList<>();
    String gameId = "";
    String gameName = "";
    String marketId = "";
    String marketStatus = "";
    private String marketName = "";
    /**
     * bidTotal changes only through setBidTotal, so it stays 0 until the adapter reports a
     * keystroke.
     */
    double walletAmount = 0, bidTotal = 0;
    JsonArray dataString;
    /**
     * Set in createBidJSON and read in placeBidRequest, so it must be built before the request is
     * sent.
     */
    private String commaSepRatedNumbers = "";


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_single_pana;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        rvTop = getView().findViewById(R.id.rvTop);
        rvGame = getView().findViewById(R.id.rvGame);
        tvGameName = getView().findViewById(R.id.tvGameName);
        tvPlaceBid = getView().findViewById(R.id.tvPlaceBid);
        tvTotal = getView().findViewById(R.id.tvTotal);
        tvDate = getView().findViewById(R.id.tvDate);
        tvDate.setText("" + getCurrentDate());
        tvPlaceBid.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the views found in initializeComponent already being assigned, since both
        // calls use them.
        setupRecyclerView();
        getData();
    }

    private void setupRecyclerView() {
        // The lists must be filled before the adapters receive them, because updateData keeps
        // these same list references.
        loadData();
        commonAdapter = new GameCommonAdapter(getActivity());
        rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 10));
        rvTop.setAdapter(commonAdapter);
        rvTop.setHasFixedSize(true);
        commonAdapter.updateData(topDataList);
        ItemClickSupport.addTo(rvTop).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {


            }
        });


        adapter = new GameSinglePanaAdapter(getActivity(), this);
        rvGame.setLayoutManager(new GridLayoutManager(getActivity(), 10));
        rvGame.setAdapter(adapter);
        rvGame.setHasFixedSize(true);
        // Pressing place bid reads amounts from this shared list through the adapter.
        adapter.updateData(gameNumbers);
        ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }

        });

    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        if (view.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }


    /**
     * Navigate to {@link WalletHistoryFragment}
     *
     * @param bundle
     */
    private void goToWalletFragment(Bundle bundle) {
        // Navigation needs the hosting activity's fragment manager, so nothing happens when
        // detached.
        if (getActivity() == null) {
            return;
        }
        Fragment fragmentById = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        // Prevents stacking a second wallet screen on top of one already shown.
        if (fragmentById instanceof WalletHistoryFragment) {
            return;
        }
        WalletHistoryFragment fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        // Uses the class's simple name as both tag and back-stack name, so pressing back returns
        // to this screen.
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Clears before refilling, so repeated calls do not duplicate entries.
     */
    private void loadData() {
        if (topDataList != null && topDataList.size() > 0) {
            topDataList.clear();
        }
        for (int i = 1; i <= 9; i++) {
            topDataList.add(i + "");
        }
        topDataList.add("0");

        if (gameNumbers != null && gameNumbers.size() > 0) {
            gameNumbers.clear();
        }
        // Each value from BetConstants built with "S. P. PANEL" becomes one grid row; null data
        // leaves the grid empty.
        BetConstants betConstants = new BetConstants("S. P. PANEL");
        if (betConstants.getData() != null) {
            for (int i = 0; i < betConstants.getData().size(); i++) {
                gameNumbers.add(new SingleAankdaModel(betConstants.getData().get(i)));
            }
        }
    }

    /**
     * Formats the current time as day, month and four-digit year separated by slashes, in the
     * default locale.
     */
    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(c);
    }

    /**
     * Returns an empty string when no user is logged in.
     */
    private String getUserId() {
        String userId = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            userId = userPrefs.getLoggedInUser().getUser_id() + "";
        }

        return userId;
    }

    /**
     * Without arguments the ids keep their empty defaults and the toolbar header stays unchanged.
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
     * Called by the adapter on each keystroke; a total of 35.0 shows as "Total: 35.0".
     */
    public void setBidTotal(double total) {
        bidTotal = total;
        tvTotal.setText("Total: " + total);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPlaceBid) {
            // placeBidData builds a fresh list on each call, so this check filters the rows twice.
            if (adapter.placeBidData() != null && adapter.placeBidData().size() > 0) {
                // The wallet amount is read from the toolbar at tap time, not cached earlier.
                walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                // A balance equal to the total covers it. For example, a wallet of 100 with a
                // total of 101 shows "Insufficient Balance."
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
     * Builds the payload and commaSepRatedNumbers from rows with non-empty amounts, then sends it
     * only if every amount is at least 10.
     */
    private void createBidJSON() {
        dataString = new JsonArray();

        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();
        if (userNumbers.size() > 0) {
            userNumbers.clear();
        }
        userNumbers.addAll(adapter.placeBidData());
        String currentDate = getCurrentDate();
        StringBuilder commaSepNumber = new StringBuilder();
        for (int i = 0; i < userNumbers.size(); i++) {
            JsonObject object = new JsonObject();
            // Each entry gets its own token: a random number from 1 to 999999, an underscore, then
            // the current epoch milliseconds.
            object.addProperty("token_id", getRandomTokenId() + "_" + getCurrentTimeStamp());
            object.addProperty("date", currentDate);
            object.addProperty("market_type", marketStatus);
            object.addProperty("game_type", tvGameName.getText().toString());
            object.addProperty("bid", userNumbers.get(i).getNumber());
            // Amounts are parsed as int; an amount under 10 marks the entry with isValid "False"
            // and leaves out "point", so "5" is flagged while "20" gives point "20".
            if (Integer.parseInt(userNumbers.get(i).getEditTextValue()) < 10) {
                object.addProperty("isValid", "False");
            } else {
                object.addProperty("point", "" + userNumbers.get(i).getEditTextValue());
            }
            dataString.add(object);
            // Every number is followed by a comma, so numbers A and B produce "A,B," with a
            // trailing comma.
            commaSepNumber.append(userNumbers.get(i).getNumber() + ",");
        }
        Log.e("FinalArray", dataString.toString());
        commaSepRatedNumbers = commaSepNumber.toString();
        Log.e("LOCL", "" + commaSepRatedNumbers);

        boolean isValid = true;
        // A single flagged entry blocks the whole submission.
        for (int i = 0; i < dataString.size(); i++) {
            if (dataString.get(i).getAsJsonObject().has("isValid")) {
                isValid = false;
            }
        }
        if (isValid) {
            placeBidRequest(dataString);
        } else {
            showCustomToast("Min bid amount is 10.");
        }
    }

    private void placeBidRequest(JsonArray dataString) {
        // Nothing is sent and no progress is shown when offline.
        if (!isOnline(getActivity())) {
            return;
        }

        // Both ids are parsed from strings, so they must hold integers.
        int userId = Integer.parseInt(getUserId());
        AddBidRequestModel requestModel = new AddBidRequestModel();
        requestModel.user_id = userId;
        requestModel.market_id = Integer.parseInt(marketId);
        requestModel.market_name = marketName;
        // The request-level token is "dbg" plus epoch milliseconds, separate from the per-entry
        // tokens.
        requestModel.token_id = "dbg" + getCurrentTimeStamp();
        requestModel.numbers = commaSepRatedNumbers;
        requestModel.data = dataString;
        // The progress bar is dismissed in onWebRequestResponse for every reply.
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        // Dismissed before the id check, so replies to other requests also hide the progress bar.
        dismissProgressBar();
        // Only responses to ID_PLACE_BET are parsed as place-bet results.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(webRequest);
        }
    }

    /**
     * A null response model is ignored. A true status shows a toast and pops this screen off the
     * back stack; otherwise the server's message is shown. Any exception is printed and swallowed.
     */
    private void handleResponse(WebRequest webRequest) {

        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
                PlaceBetResponseModel responseModel = webRequest.getResponsePojo(PlaceBetResponseModel.class);
                if (responseModel == null) {
                    return;
                }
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

    private long getCurrentTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());

        // Milliseconds since the epoch.
        return timestamp.getTime();
    }

    private int getRandomTokenId() {
        int min = 1;
        int max = 999999;
        // Math.random gives [0, 1), so scaling by 999999 and adding 1 spans [1, 1000000) and
        // truncates to 1..999999; for example, 0.5 gives 500000.5, which becomes 500000.
        int b = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(b);
        return b;
    }
}

/*
 * Builds a ten-column grid of numbers from BetConstants("RED JODI"), lets the user type amounts
 * through GameRedJodiAdapter, and submits them as a bet request. The adapter calls setBidTotal on
 * each edit, which keeps bidTotal and the total label current. Tapping place bid checks that some
 * entries are filled and that the toolbar wallet amount covers bidTotal. It then builds a JSON
 * array with one object per entry and sends it only if every amount is at least 10. A successful
 * response pops this fragment off the back stack.
 */
package com.app.ui.fragment.gamedetail.jodi.redjodi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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

public class RedJodiFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {
    RecyclerView rvGame;
    TextView tvGameName,tvPlaceBid,tvTotal,tvDate;

    GameRedJodiAdapter adapter;
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();
    String gameId = "",gameName="",marketId="",marketStatus="";
    private String marketName="";
    /**
     * bidTotal changes only through setBidTotal, so it stays 0 until the user edits a cell.
     */
    double walletAmount = 0,bidTotal = 0;
    JsonArray dataString;
    private String commaSepRatedNumbers;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_redjodi;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        rvGame = getView().findViewById(R.id.rvGame);
        tvGameName = getView().findViewById(R.id.tvGameName);
        tvPlaceBid = getView().findViewById(R.id.tvPlaceBid);
        tvTotal = getView().findViewById(R.id.tvTotal);
        tvDate = getView().findViewById(R.id.tvDate);

        tvDate.setText(""+getCurrentDate());
        tvPlaceBid.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The grid is built before the arguments are read. Both steps use views that
        // initializeComponent must already have looked up.
        setupRecyclerView();
        getData();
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
        if (getActivity() == null)
            return;

        // Does nothing if the container already shows the wallet history, which avoids stacking a
        // duplicate on repeated taps.
        if (((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container) instanceof WalletHistoryFragment) {
            return;
        }

        WalletHistoryFragment walletHistoryFragment = new WalletHistoryFragment();
        walletHistoryFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, walletHistoryFragment, walletHistoryFragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(walletHistoryFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * The adapter is handed gameNumbers itself, not a copy, so edits in the grid land in this
     * fragment's list. The item click listener is empty, so taps on a cell only focus its edit
     * box.
     */
    private void setupRecyclerView() {

        loadData();

        adapter = new GameRedJodiAdapter(getActivity(),this);
        rvGame.setLayoutManager(new GridLayoutManager(getActivity(),10));
        rvGame.setAdapter(adapter);
        rvGame.setHasFixedSize(true);
        adapter.updateData(gameNumbers);

        ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
    }

    /**
     * Clears and refills gameNumbers, wrapping each string from BetConstants in a
     * SingleAankdaModel. If getData returns null, the list stays empty and the grid shows nothing.
     */
    private void loadData() {

        if (gameNumbers != null && gameNumbers.size() > 0) {
            gameNumbers.clear();
        }

        BetConstants betConstants = new BetConstants("RED JODI");

        if (betConstants.getData() != null) {
            for (int i = 0; i < betConstants.getData().size(); i++) {
                String number = betConstants.getData().get(i);
                gameNumbers.add(new SingleAankdaModel(number));
            }
        }

    }

    /**
     * Formats today's date as dd/MM/yyyy in the default locale. The same format goes to the date
     * label and to each bid's "date" field.
     */
    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(c);
    }

    /**
     * Returns an empty string when no user is logged in. placeBidRequest parses this value as an
     * int.
     */
    private String getUserId() {
        String user_id = "";

        UserPrefs userPrefs = this.getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            user_id = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return user_id;
    }

    /**
     * The header is shown as market name and status joined by "/". marketStatus is sent later as
     * each bid's "market_type".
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

    public void setBidTotal(double total) {
        bidTotal = total;
        tvTotal.setText("Total: " + total);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPlaceBid:

                // placeBidData never returns null, so in practice this only checks that at least
                // one cell has text.
                if (adapter.placeBidData() != null && adapter.placeBidData().size() > 0) {

                    walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                    // Compares against bidTotal as it stood after the last edit, using the wallet
                    // amount read from the toolbar at tap time.
                    if (walletAmount >= bidTotal) {

                        createBidJSON();

                    } else {
                        showCustomToast("Insufficient Balance.");
                    }

                } else {
                    showCustomToast("Enter bid data.");
                }
                break;
        }
    }

    /**
     * For example, number 12 with "50" and number 34 with "5" give two objects, and the second
     * gets isValid "False" and no point. The numbers string becomes "12,34," with a trailing
     * comma, and the request is not sent.
     */
    private void createBidJSON() {

        dataString = new JsonArray();

        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();

        if (userNumbers.size() > 0) {
            userNumbers.clear();
        }

        userNumbers.addAll(adapter.placeBidData());

        StringBuilder commaSepNumber = new StringBuilder();

        String currentDate = getCurrentDate();

        for (int i = 0 ; i<userNumbers.size(); i++){

            JsonObject jsonObj = new JsonObject();
            // Each bid gets its own token, built as a random number from 1 to 999999, an
            // underscore, and the current epoch milliseconds.
            jsonObj.addProperty("token_id", getRandomTokenId() + "_" + getCurrentTimeStamp());
            jsonObj.addProperty("date", currentDate);
            jsonObj.addProperty("market_type", marketStatus);
            jsonObj.addProperty("game_type", tvGameName.getText().toString());
            // game_type is taken from the label text, which getData filled from GAME_NAME.
            jsonObj.addProperty("bid", ""+userNumbers.get(i).getNumber());

            // Bids below 10 points are flagged and block the whole request
            if (Integer.parseInt(userNumbers.get(i).getEditTextValue()) < 10) {
                jsonObj.addProperty("isValid", "False");
            } else {
                jsonObj.addProperty("point", "" + userNumbers.get(i).getEditTextValue());
            }

            dataString.add(jsonObj);

            // commaSepRatedNumbers is stored in a field because placeBidRequest reads it from
            // there instead of taking it as a parameter.
            commaSepNumber.append(userNumbers.get(i).getNumber() + ",");
        }

        Log.e("FinalArray", "" + dataString.toString());
        commaSepRatedNumbers = "" + commaSepNumber.toString();
        Log.e("LOCL", "" + commaSepRatedNumbers);

        boolean isValidBids = true;

        // Any single flagged object blocks the whole submission; no partial request is sent.
        for (int i=0;i<dataString.size();i++){
            if (dataString.get(i).getAsJsonObject().has("isValid")){
                isValidBids = false;
            }
        }

        if (isValidBids){
            placeBidRequest(dataString);
        }else {
            showCustomToast("Min bid amount is 10.");
        }
    }

    /**
     * Returns silently when offline. It expects a logged-in user and a numeric MARKET_ID argument,
     * since both are parsed with Integer.parseInt.
     */
    private void placeBidRequest(JsonArray dataString) {
        if (!isOnline(getActivity()))
            return;

        int userId = Integer.parseInt(getUserId());

        AddBidRequestModel addBidRequestModel = new AddBidRequestModel();
        addBidRequestModel.user_id = userId;
        addBidRequestModel.market_id = Integer.parseInt(marketId);
        addBidRequestModel.market_name = marketName;
        // The request-level token is a fixed "dbg" prefix plus epoch milliseconds. It is separate
        // from the per-bid token_id values.
        addBidRequestModel.token_id = "dbg" + getCurrentTimeStamp();
        addBidRequestModel.numbers = commaSepRatedNumbers;
        addBidRequestModel.data = dataString;

        // The progress bar shown here is dismissed in onWebRequestResponse when the reply arrives.
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(addBidRequestModel, this);
    }

    /**
     * Dismisses the progress bar for every response but only acts on the place-bet request id.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(webRequest);
        }
    }

    /**
     * A null parsed body returns without any message. Any exception during parsing or handling is
     * caught and only printed.
     */
    private void handleResponse(WebRequest webRequest) {
        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
                PlaceBetResponseModel response = webRequest.getResponsePojo(PlaceBetResponseModel.class);

                if (response == null)
                    return;

                // On success, popping the back stack closes this screen, so the entered bids are
                // not shown again. On failure, the server's message is shown and the entries stay
                // in place.
                if(response.isStatus()){

                    showCustomToast("Save Bet Successfully.");
                    getActivity().getSupportFragmentManager().popBackStack();

                }else{
                    showCustomToast(response.getMessage());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private long getCurrentTimeStamp(){
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();
    }

    private int getRandomTokenId(){

        int min = 1;
        int max = 999999;

        // Math.random() is in [0, 1), so multiplying by 999999 and adding 1 before truncating
        // gives an int from 1 to 999999 inclusive.
        int b = (int) (Math.random()*(max-min+1)+min);
        System.out.println(b);
        return b;
    }
}

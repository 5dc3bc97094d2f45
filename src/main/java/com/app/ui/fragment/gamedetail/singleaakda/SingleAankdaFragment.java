/*
 * A betting screen where the user types points against the digits 0 to 9 and submits them as one
 * bid request. onViewCreated builds the ten digit models, hands them to the adapter, then reads
 * the game and market from the arguments and sets the toolbar header. The adapter calls
 * setBidTotal after each edit, which keeps bidTotal current. Place Bid checks three things in
 * turn: at least one entry exists, the wallet covers bidTotal, and every point value is at least
 * 10. It then builds a JSON array and sends it. The response shows a message and, on success, pops
 * back to the previous screen.
 */
package com.app.ui.fragment.gamedetail.singleaakda;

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

public class SingleAankdaFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {


    RecyclerView rvGame;
    TextView tvGameName;
    TextView tvPlaceBid;
    SingleAankdaAdapter adapter;
    TextView tvTotal, tvDate;

    /**
     * Shared with the adapter, which writes typed points into these models; filled with 1 to 9 and
     * then 0.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();

    /**
     * Set from the arguments bundle; Bundle.getString returns null for an absent key, which
     * replaces these empty defaults.
     */
    String gameId = "", gameName = "", marketId = "", marketStatus = "";
    private String marketName = "";
    /**
     * bidTotal changes only through setBidTotal; walletAmount is read from the toolbar at the
     * moment Place Bid is pressed.
     */
    double walletAmount = 0, bidTotal = 0;
    /**
     * Written by createBidJSON and read by placeBidRequest, so a request always carries the
     * numbers from the most recent build.
     */
    String commaSepRatedNumbers = "";
    JsonArray dataString;


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_single_aakda;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        rvGame = getView().findViewById(R.id.rvGame);
        tvGameName = getView().findViewById(R.id.tvGameName);
        tvPlaceBid = getView().findViewById(R.id.tvPlaceBid);
        tvTotal = getView().findViewById(R.id.tvTotal);
        tvDate = getView().findViewById(R.id.tvDate);
        // Shown as day/month/four-digit year in the device locale.
        tvDate.setText("" + getCurrentDate());


        tvPlaceBid.setOnClickListener(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        getData();
    }


    private void setupRecyclerView() {
        // Fills the list before the adapter gets it, so the first layout already has all ten
        // cells.
        loadData();
        adapter = new SingleAankdaAdapter(getActivity(), this);
        // Five columns lay the ten digits out in two rows.
        rvGame.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvGame.setAdapter(adapter);
        rvGame.setHasFixedSize(true);
        adapter.updateData(gameNumbers);
        // Item clicks do nothing; input comes only through each cell's text field.
        ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });

    }

    /**
     * Clears any earlier entries so repeated calls never duplicate cells, then adds "1" to "9"
     * followed by "0".
     */
    private void loadData() {
        if (gameNumbers != null)
            if (gameNumbers.size() > 0) gameNumbers.clear();

        for (int i = 1; i <= 9; i++) {
            gameNumbers.add(new SingleAankdaModel("" + i));
        }
        gameNumbers.add(new SingleAankdaModel("0"));
    }

    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(c);
    }

    /**
     * Returns an empty string when no user is logged in; otherwise the stored user id as text.
     */
    private String getUserId() {
        String userId = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            userId = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return userId;
    }


    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        // Only the wallet item gets handling beyond the base class.
        if (view.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    /**
     * Does nothing if the wallet screen already fills the container, which avoids stacking it
     * twice. Otherwise it replaces the container and adds to the back stack, so Back returns here.
     */
    private void goToWalletFragment(Bundle bundle) {
        if (getActivity() == null) return;
        Fragment fragmentById = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragmentById instanceof WalletHistoryFragment) {
            return;
        }
        WalletHistoryFragment fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    private void getData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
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
     * Called by the adapter on every edit; the stored value is what the wallet check compares
     * against.
     */
    public void setBidTotal(double toatl) {
        bidTotal = toatl;
        tvTotal.setText("Total: " + toatl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPlaceBid) {

            // placeBidData never returns null in the adapter, so the size test alone decides
            // between bidding and the "Enter bid data." message.
            if (adapter.placeBidData() != null)
                if (adapter.placeBidData().size() > 0) {

                    walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                    // A balance equal to the total covers it. With a wallet of 100 and bids
                    // totalling 101, the user sees "Insufficient Balance."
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
     * Each entered digit becomes one JSON object with its own token. That token is a random 1 to
     * 999999 value joined by "_" to the current millis. All objects share one date string, so a
     * midnight rollover cannot split a request.
     */
    private void createBidJSON() {

        dataString = new JsonArray();
        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();

        if (userNumbers.size() > 0) userNumbers.clear();
        userNumbers.addAll(adapter.placeBidData());

        // Entries on 3 and 7 give "3,7,", with a trailing comma after every number.
        StringBuilder commaSepNumber = new StringBuilder();
        for (int i = 0; i < userNumbers.size(); i++) {
            commaSepNumber.append(userNumbers.get(i).getNumber() + ",");
        }
        commaSepRatedNumbers = commaSepNumber.toString();
        Log.e("LOCL", "" + commaSepRatedNumbers);

        String currentDate = getCurrentDate();

        for (int i = 0; i < userNumbers.size(); i++) {
            JsonObject object = new JsonObject();
            object.addProperty("token_id", getRandomTokenId() + "_" + getCurrentTimeStamp());
            object.addProperty("date", currentDate);
            object.addProperty("market_type", marketStatus);
            object.addProperty("game_type", tvGameName.getText().toString());
            object.addProperty("bid", "" + userNumbers.get(i).getNumber());
            // Bids below 10 points are flagged so the whole request is rejected below
            if (Integer.parseInt(userNumbers.get(i).getEditTextValue()) < 10) {
                // An entry of "5" lands here with no point field; "10" goes to the else branch and
                // sends point "10".
                object.addProperty("isValid", "False");
            } else {
                object.addProperty("point", "" + userNumbers.get(i).getEditTextValue());
            }
            dataString.add(object);

        }

        Log.e("FinalArray", "" + dataString.toString());

        // One flagged object blocks the whole request: points 20 and 5 send nothing and show the
        // minimum-bid message.
        boolean isValid = true;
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


    /**
     * Returns without sending when isOnline reports false. The request-level token_id is "dbg"
     * plus the millis, separate from the per-bid tokens. marketId and the user id are parsed as
     * ints.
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
        // Dismissed in onWebRequestResponse when the reply arrives.
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        // The progress bar is dismissed for every response, but only ID_PLACE_BET is handled.
        dismissProgressBar();
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(webRequest);
        }
    }

    /**
     * A null body returns silently. A true status toasts and pops this screen off the back stack;
     * a false status shows the server's message. Any exception is printed and swallowed, so the
     * screen stays as it was.
     */
    private void handleResponse(WebRequest webRequest) {
        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
                PlaceBetResponseModel responseModel = webRequest.getResponsePojo(PlaceBetResponseModel.class);
                if (responseModel == null) return;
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
     * Milliseconds since the epoch, the same value System.currentTimeMillis gave.
     */
    private long getCurrentTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();
    }

    /**
     * Math.random in [0,1) scaled by 999999 and shifted by 1, then truncated, yields 1 to 999999
     * inclusive; 0.5 gives 499999.5 + 1 = 500000.5, returned as 500000.
     */
    private int getRandomTokenId() {
        int min = 1;
        int max = 999999;
        int randomId = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(randomId);
        return randomId;

    }


}

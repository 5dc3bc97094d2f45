/*
 * Runs the triple-panel bid screen: loadData turns the BetConstants values into models, which are
 * shown in a five-column grid through the adapter. getData reads game and market details from the
 * arguments into fields and the toolbar header. While the user types, the adapter calls
 * setBidTotal, which keeps bidTotal and the total label current. Tapping place bid checks that
 * something is entered and that the wallet covers bidTotal. createBidJSON then builds one JSON
 * object per filled row, and the request is sent only if every amount is at least 10. A successful
 * response shows a toast and pops this screen off the back stack.
 */
package com.app.ui.fragment.gamedetail.patti.tripplepatti;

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

public class GameTriplePanaFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    RecyclerView rvGame;
    TextView tvGameName, tvPlaceBid, tvTotal, tvDate;
    GameTriplePanaAdapter adapter;
    /**
     * The same list is handed to the adapter, so amounts typed in the grid are stored in these
     * model objects.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();

    String gameId = "";
    String gameName = "";

    String marketId = "";
    String marketStatus = "";
    private String marketName = "";

    double walletAmount = 0;
    /**
     * Changed only through setBidTotal, which the adapter calls on every edit; onClick compares
     * the wallet balance against it.
     */
    double bidTotal = 0;

    /**
     * Filled by createBidJSON just before placeBidRequest copies it into the request.
     */
    private String commaSepRatedNumbers = "";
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
     * loadData must fill gameNumbers before the list is handed to the adapter.
     */
    private void setupRecyclerView() {
        loadData();
        adapter = new GameTriplePanaAdapter(getActivity(), this);
        rvGame.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvGame.setAdapter(adapter);
        rvGame.setHasFixedSize(true);

        adapter.updateData(gameNumbers);

        // The listener body is empty, so tapping a cell triggers nothing here.
        ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });
    }

    @Override
    public void onToolbarItemClick(View v) {
        super.onToolbarItemClick(v);
        // Only the wallet item is handled here, after the base handling.
        if (v.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    /**
     * Returns early if the container already shows WalletHistoryFragment, so repeated taps do not
     * stack copies. The replace is added to the back stack under the class simple name, so back
     * returns to this screen.
     */
    private void goToWalletFragment(Bundle args) {
        if (getActivity() == null) {
            return;
        }
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof WalletHistoryFragment) {
            return;
        }

        fragment = new WalletHistoryFragment();
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Clearing first means repeated calls do not duplicate entries; each value from the "T. P.
     * PANEL" constants becomes one model, and null data leaves the list empty.
     */
    private void loadData() {
        if (gameNumbers != null && gameNumbers.size() > 0) {
            gameNumbers.clear();
        }
        BetConstants betConstants = new BetConstants("T. P. PANEL");
        if (betConstants.getData() != null) {
            for (int i = 0; i < betConstants.getData().size(); i++) {
                gameNumbers.add(new SingleAankdaModel(betConstants.getData().get(i)));
            }
        }
    }

    private String getCurrentDate() {
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        // Formats as day/month/four-digit year in the device locale; the same string is shown in
        // tvDate and sent as each entry's date.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(currentTime);
    }

    /**
     * Returns an empty string when no user is logged in; otherwise returns the user id as text.
     */
    private String getUserId() {
        String userId = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            userId = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return userId;
    }

    /**
     * Without arguments, the id and name fields keep their empty defaults and the header is left
     * unchanged.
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

    public void setBidTotal(double bidTotal){
        this.bidTotal = bidTotal;
        tvTotal.setText("Total: " + bidTotal);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvPlaceBid) {
            // Each call to placeBidData builds a new list; the check only asks whether any row has
            // an amount.
            if(adapter.placeBidData() == null || adapter.placeBidData().size() <= 0) {
                showCustomToast("Enter bid data.");
            } else {
                walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                // A balance equal to the total covers it.
                if (walletAmount >= bidTotal) {
                    createBidJSON();
                } else {
                    showCustomToast("Insufficient Balance.");
                }
            }
        }
    }

    /**
     * For each filled row, this builds token_id as a random number from 1 to 999999, an underscore
     * and the millisecond timestamp. An amount below 10 adds isValid "False" and no point, so "5"
     * is flagged while "10" sends point "10". The numbers are joined with a trailing comma, so 111
     * and 222 give "111,222,".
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
            JsonObject obj1 = new JsonObject();
            obj1.addProperty("token_id", getRandomTokenId() + "_" + getCurrentTimeStamp());
            obj1.addProperty("date", currentDate);
            obj1.addProperty("market_type", marketStatus);
            obj1.addProperty("game_type", tvGameName.getText().toString());
            obj1.addProperty("bid", userNumbers.get(i).getNumber());

            if (Integer.parseInt(userNumbers.get(i).getEditTextValue()) < 10) {
                obj1.addProperty("isValid", "False");
            } else {
                obj1.addProperty("point", "" + userNumbers.get(i).getEditTextValue());
            }

            dataString.add(obj1);

            commaSepNumber.append(userNumbers.get(i).getNumber() + ",");
        }

        Log.e("FinalArray", dataString.toString());

        commaSepRatedNumbers = commaSepNumber.toString();
        Log.e("LOCL", "" + commaSepRatedNumbers);

        // A single flagged entry blocks the whole submission and shows the minimum-amount toast
        // instead.
        boolean flag = true;
        for (int i = 0; i < dataString.size(); i++) {
            if (dataString.get(i).getAsJsonObject().has("isValid")) {
                flag = false;
            }
        }

        if (flag) {
            placeBidRequest(dataString);
        } else {
            showCustomToast("Min bid amount is 10.");
        }
    }

    private void placeBidRequest(JsonArray jsonArray) {
        // When offline, the method returns before building or sending anything.
        if (!isOnline(getActivity())) {
            return;
        }

        int userId = Integer.parseInt(getUserId());

        AddBidRequestModel requestModel = new AddBidRequestModel();
        requestModel.user_id = userId;
        requestModel.market_id = Integer.parseInt(marketId);
        requestModel.market_name = marketName;
        // This request-level token uses the "dbg" prefix plus the timestamp and is separate from
        // the per-entry tokens.
        requestModel.token_id = "dbg" + getCurrentTimeStamp();
        requestModel.numbers = commaSepRatedNumbers;

        requestModel.data = jsonArray;
        // The progress bar stays up until onWebRequestResponse dismisses it.
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        // The bar is dismissed for every response, but only place-bet responses are handled.
        dismissProgressBar();
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
                PlaceBetResponseModel responseModel = webRequest.getResponsePojo(PlaceBetResponseModel.class);
                if (responseModel == null) {
                    return;
                }

                // On success the back stack is popped to leave this screen; otherwise the server
                // message is shown. Any exception is only printed.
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
     * Returns milliseconds since the epoch; the Timestamp wrapper returns the same value as
     * System.currentTimeMillis.
     */
    private long getCurrentTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();
    }

    private int getRandomTokenId() {
        int Min = 1;
        int Max = 999999;
        // Math.random lies in [0,1), so the value scaled by 999999, plus 1 and truncated, falls in
        // 1 to 999999; 0.5 gives 500000.5 and truncates to 500000.
        int randomNum = (int) (Math.random() * (Max - Min + 1) + Min);
        System.out.println(randomNum);
        return randomNum;
    }
}

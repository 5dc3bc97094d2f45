/*
 * Collects family-jodi bid lines, shows the family numbers for a typed number and submits all
 * lines as one bet request. Typing two or more characters schedules a delayed lookup through
 * BetConstants.getFamilyJodi, which fills familyData, gameNumbers and the tvBetPatti label. tvAdd
 * appends a LineModel to dataModel, which the line adapter shows and getTotal sums into bidTotal.
 * tvPlaceBid checks that there are lines, that a lookup found numbers and that the wallet covers
 * bidTotal. createBidJSON then expands each line into one JSON object per family number, and
 * placeBidRequest sends them, with market data taken from the fragment arguments.
 */
package com.app.ui.fragment.gamedetail.jodi.familyjodi;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.betconstants.BetConstants;
import com.app.model.LineModel;
import com.app.model.SingleAankdaModel;
import com.app.model.webresponsemodel.AddBidRequestModel;
import com.app.model.webresponsemodel.PlaceBetResponseModel;
import com.app.preferences.UserPrefs;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.google.gson.Gson;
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

public class GameFamilyJodiFragment extends AppBaseFragment implements
        ToolBarFragment.ToolbarFragmentInterFace {

    /**
     * The fragment handles clicks for tvAdd and tvPlaceBid itself in onClick; the toolbar's wallet
     * item is handled in onToolbarItemClick.
     */
    RecyclerView rvGame;
    TextView tvAdd;
    EditText etBidNumber, etPoints;
    TextView tvGameName, tvBetPatti, tvPlaceBid, tvTotal, tvDate;
    GameFamilyJodiLineAdapter lineAdapter;
    /**
     * Filled from the arguments in getData. placeBidRequest parses marketId as an int, so it must
     * be a numeric string when a bid is placed.
     */
    String gameId = "", gameName = "", marketId = "", marketStatus = "";
    /**
     * Lines the user has added. The adapter is built on this same list, so adds and removes here
     * show after the next notify.
     */
    ArrayList<LineModel> dataModel = new ArrayList<>();
    /**
     * Numbers from the last lookup that ran, wrapped as models; placing a bid only checks that it
     * is non-empty. Emptying the field clears familyData but not this list.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();
    /**
     * Family numbers for the text currently in etBidNumber; tvAdd refuses to add a line while it
     * is empty.
     */
    ArrayList<String> familyData = new ArrayList<>();

    public int getLayoutResourceId() {
        return R.layout.fragment_family_jodi;
    }

    /**
     * getData later writes to tvGameName, so these views must be found before onViewCreated runs
     * getData.
     */
    public void initializeComponent() {
        super.initializeComponent();
        rvGame = getView().findViewById(R.id.rvGame);
        tvAdd = getView().findViewById(R.id.tvAdd);
        tvGameName = getView().findViewById(R.id.tvGameName);
        tvBetPatti = getView().findViewById(R.id.tvBetPatti);
        tvPlaceBid = getView().findViewById(R.id.tvPlaceBid);
        tvTotal = getView().findViewById(R.id.tvTotal);
        tvDate = getView().findViewById(R.id.tvDate);
        tvDate.setText("" + getCurrentDate());
        tvPlaceBid.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        etBidNumber = getView().findViewById(R.id.etBidNumber);
        etPoints = getView().findViewById(R.id.etPoints);

        etBidNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit empties familyData; lookups start from two characters. Shorter input
                // hides the label.
                if (s.length() > 1) {
                    tvBetPatti.setVisibility(View.VISIBLE);
                    familyData.clear();
                    getBetNumbers(s.toString());
                } else {
                    tvBetPatti.setVisibility(View.INVISIBLE);
                    familyData.clear();
                    Log.e("FASS", "" + familyData.size());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);

        switch (view.getId()) {
            case R.id.llWallet: {
                goToWalletFragment(null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Does nothing without an activity, or when the container already shows WalletHistoryFragment,
     * so repeated taps do not stack copies. Otherwise it replaces the container and adds the
     * change to the back stack under the class's simple name.
     */
    private void goToWalletFragment(Bundle bundle) {
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof WalletHistoryFragment) {
            return;
        }
        fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Runs 500 ms later on the UI thread's looper, so the lookup uses the text as typed at posting
     * time. A run whose text is no longer in the field does nothing.
     */
    private void getBetNumbers(String gameNumber) {
        try {
            // A Handler built without a looper uses the calling thread's looper; it is called from
            // onTextChanged on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Drops stale runs. Typing "12" and then "123" quickly posts two runs, and
                    // only the run for "123" still matches the field and does any work.
                    if (!gameNumber.equals(etBidNumber.getText().toString())) {
                        return;
                    }
                    if (gameNumbers != null && gameNumbers.size() > 0) {
                        gameNumbers.clear();
                    }
                    BetConstants betConstants = new BetConstants();
                    if (familyData != null && familyData.size() > 0) {
                        familyData.clear();
                    }
                    // Each entry is wrapped as a model and joined with a trailing comma, so
                    // entries "12" and "17" give "Bet Patties: 12,17,".
                    familyData.addAll(betConstants.getFamilyJodi(gameNumber));
                    if (familyData != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < familyData.size(); i++) {
                            gameNumbers.add(new SingleAankdaModel(familyData.get(i)));
                            stringBuilder.append(familyData.get(i));
                            stringBuilder.append(",");
                        }
                        // An empty builder means getFamilyJodi returned no entries.
                        if(stringBuilder.toString().length()>0){
                            tvBetPatti.setText("Bet Patties: " + stringBuilder.toString());
                        }else{
                            tvBetPatti.setText("Bet Patties: " +"Patti not found.");
                        }
                    } else {
                        tvBetPatti.setText("Patti not found.");
                    }
                }
            }, 500);
        } catch (Exception ew) {
            ew.printStackTrace();
        }
    }

    /**
     * Formats the device's current date as two-digit day, two-digit month and four-digit year,
     * separated by slashes. It is used for the date label and for each bid's "date" property.
     */
    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(c);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    /**
     * Returns an empty string when no user is logged in. placeBidRequest parses the result as an
     * int, so placing a bid needs a logged-in user.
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
     * Reads GAME_ID, GAME_NAME, MARKET_NAME, MARKET_ID and MARKET_STATUS, and sets the toolbar
     * header to marketName + "/" + marketStatus. Without arguments the fields keep their empty
     * defaults.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameId = bundle.getString("GAME_ID");
            gameName = bundle.getString("GAME_NAME");
            tvGameName.setText(gameName);
            marketName = bundle.getString("MARKET_NAME");
            marketId = bundle.getString("MARKET_ID");
            marketStatus = bundle.getString("MARKET_STATUS");
            ((AppBaseActivity) getActivity()).getToolBarFragment().setHeader_name(marketName + "/" + marketStatus);
        }
    }

    /**
     * The adapter is created on the first call and keeps that list; every caller passes dataModel,
     * so later calls only re-attach and notify. setResetView then clears the inputs and recomputes
     * the totals after each add or remove.
     */
    private void setMyLineAdapter(final ArrayList<LineModel> subMyLineArrayList) {
        if (rvGame == null) {
            return;
        }
        rvGame.setLayoutManager(getVerticalLinearLayoutManager());
        if (lineAdapter == null) {
            lineAdapter = new GameFamilyJodiLineAdapter(getActivity(), subMyLineArrayList);
        }
        rvGame.setAdapter(lineAdapter);
        lineAdapter.notifyDataSetChanged();
        setResetView();
        ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Only taps on the delete icon remove a line; the adapter passes the row position
                // taken from the icon's tag.
                if (v.getId() == R.id.ivDelete) {
                    Log.e("POSIITND", position + "");
                    removeAt(subMyLineArrayList.get(position));
                }
            }
        });
    }

    /**
     * Removes by equals from dataModel and rebuilds the list view, which also recomputes bidTotal
     * and the total label.
     */
    public void removeAt(LineModel lineModel) {
        dataModel.remove(lineModel);
        setMyLineAdapter(dataModel);
        Gson gson = new Gson();
        Log.e("dataModelSizeS", gson.toJson(dataModel));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAdd:
                if(isValidation()){
                    // familyData stays empty until the delayed lookup of the typed number has run,
                    // so adding right after typing is refused.
                    if (familyData.size() > 0) {
                        // The third value is the family count at add time, which getTotal
                        // multiplies by the points.
                        dataModel.add(new LineModel(etBidNumber.getText().toString(), etPoints.getText().toString(), familyData.size()));
                        setMyLineAdapter(dataModel);
                    } else {
                        showCustomToast("Patti not found.");
                    }
                }
                break;
            case R.id.tvPlaceBid:
                // placeBidData returns a copy of the adapter's list, so a non-empty result means
                // at least one line was added.
                if (lineAdapter != null && lineAdapter.placeBidData() != null && lineAdapter.placeBidData().size() > 0) {
                    if (gameNumbers != null && gameNumbers.size() > 0) {
                        walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                        // A balance equal to the total covers it. The bidTotal value is the one
                        // last computed in setResetView.
                        if (walletAmount >= bidTotal) {
                            createBidJSON();
                        } else {
                            showCustomToast("Insufficient Balance.");
                        }
                    } else {
                        showCustomToast("Patti not found.");
                    }
                } else {
                    showCustomToast("Enter bid data.");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only checks for blank input after trimming; the digits themselves are not checked here.
     */
    private boolean isValidation() {
        if (etBidNumber.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter number.");
            return false;
        }else if (etPoints.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter points.");
            return false;
        }
        return true;
    }

    /**
     * Clearing etBidNumber fires the text watcher with empty text, which empties familyData and
     * hides tvBetPatti, so the next line needs a fresh lookup.
     */
    private void setResetView() {
        etBidNumber.setText("");
        etPoints.setText("");
        etBidNumber.requestFocus();
        bidTotal = getTotal();
        tvTotal.setText("Total: " + getTotal());
    }

    JsonArray dataString;

    /**
     * Each line is expanded again through getFamilyJodi rather than reusing familyData. All bids
     * of one line share a token of the form random_millis. A line whose number has three family
     * entries and points "20" yields three objects with point "20". Every bid number is also
     * collected into commaSepRatedNumbers with a trailing comma.
     */
    private void createBidJSON() {
        dataString = new JsonArray();
        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();
        if (userNumbers.size() > 0) {
            userNumbers.clear();
        }
        if (gameNumbers != null && gameNumbers.size() > 0) {
            userNumbers.addAll(gameNumbers);
        }
        String currentDate = getCurrentDate();
        StringBuilder commaSepNumber = new StringBuilder();
        for (int j = 0; j < dataModel.size(); j++) {
            BetConstants betConstants = new BetConstants();
            ArrayList<String> dataList = new ArrayList<>();
            dataList.addAll(betConstants.getFamilyJodi(dataModel.get(j).getNumber()));
            String myToken = getRandomTokenId() + "_" + getCurrentTimeStamp();
            for (int i = 0; i < dataList.size(); i++) {
                JsonObject singleBet = new JsonObject();
                singleBet.addProperty("token_id", myToken);
                singleBet.addProperty("date", currentDate);
                singleBet.addProperty("market_type", marketStatus);
                singleBet.addProperty("game_type", "" + tvGameName.getText().toString());
                singleBet.addProperty("family_number", dataModel.get(j).getNumber());
                singleBet.addProperty("bid", "" + dataList.get(i));

                // bids under 10 points are flagged so the whole request is rejected below
                if(Integer.parseInt(dataModel.get(j).getPoint())<10){
                    singleBet.addProperty("isValid", "False");
                }else{
                    singleBet.addProperty("point", "" + dataModel.get(j).getPoint());
                }
                dataString.add(singleBet);
                commaSepNumber.append(dataList.get(i) + ",");
            }
        }
        Log.e("FinalArray", dataString.toString());
        commaSepRatedNumbers = commaSepNumber.toString();
        Log.e("LOCL", "" + commaSepRatedNumbers);
        // The request is sent only when no object carries the isValid flag.
        boolean isValid= true;
        for(int i=0;i<dataString.size();i++){
            if(dataString.get(i).getAsJsonObject().has("isValid")){
                isValid = false;
            }
        }
        if(isValid){
            placeBidRequest(dataString);
        }else{
            showCustomToast("Min bid amount is 10.");
        }
    }

    /**
     * Returns silently when offline. The request token is "dbg" plus the current millis, separate
     * from the per-line tokens inside the data. The progress bar shown here is dismissed in
     * onWebRequestResponse.
     */
    private void placeBidRequest(JsonArray dataString) {
        if (!isOnline(getActivity()))
            return;

        int userId = Integer.parseInt(getUserId());
        AddBidRequestModel addBidRequestModel = new AddBidRequestModel();
        addBidRequestModel.user_id = userId;
        addBidRequestModel.market_id = Integer.parseInt(marketId);
        addBidRequestModel.market_name = marketName;
        addBidRequestModel.token_id = "dbg" + getCurrentTimeStamp();
        addBidRequestModel.numbers = commaSepRatedNumbers;
        addBidRequestModel.data = dataString;
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(addBidRequestModel, this);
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

    private String marketName = "";

    double walletAmount = 0.0, bidTotal = 0.0;
    /**
     * A null response body is ignored. On success the fragment pops itself off the back stack;
     * otherwise the server's message is shown, and any exception is printed.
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
     * Sums each line's points times its family count. Lines of 10 points with 4 numbers and 25
     * points with 2 numbers give 10*4 + 25*2 = 90.
     */
    public Double getTotal() {
        double sum = 0;
        for (int i = 0; i < dataModel.size(); i++) {
            sum += Double.parseDouble(dataModel.get(i).getPoint()) * dataModel.get(i).getTotal();
        }
        return sum;
    }
    /**
     * Milliseconds since the epoch; it is used in both the per-line and the request tokens.
     */
    private long getCurrentTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();
    }

    /**
     * Math.random is in [0,1), so random * 999999 + 1 truncated gives an int from 1 to 999999
     * inclusive.
     */
    private int getRandomTokenId() {
        int min = 1;
        int max = 999999;
        int b = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(b);
        return b;
    }
    private String commaSepRatedNumbers = "";
}

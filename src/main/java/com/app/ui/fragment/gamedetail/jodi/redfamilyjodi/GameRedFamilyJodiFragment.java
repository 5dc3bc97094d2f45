/*
 * Collects red-family jodi bids and sends them as one place-bet request. Typing a number of two or
 * more characters triggers a delayed lookup through BetConstants.getRedFamilyJodi, which fills
 * familyData and gameNumbers and shows the family numbers. tvAdd turns the typed number and points
 * into a LineModel in dataModel, and GameRedFamilyJodiLineAdapter displays it. tvPlaceBid checks
 * the wallet against bidTotal, then createBidJSON expands every line into one JSON object per
 * family number and placeBidRequest sends them. The ID_PLACE_BET response leaves the screen on
 * success.
 */
package com.app.ui.fragment.gamedetail.jodi.redfamilyjodi;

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

public class GameRedFamilyJodiFragment extends AppBaseFragment implements ToolBarFragment
        .ToolbarFragmentInterFace {

    RecyclerView rvGame;
    TextView tvAdd, tvBetPatti, tvGameName, tvPlaceBid, tvTotal, tvDate;
    EditText etBidNumber, etPoints;
    GameRedFamilyJodiLineAdapter lineAdapter;
    /**
     * Filled from the fragment arguments by getData; they stay empty strings when no arguments
     * were set.
     */
    String gameId = "", gameName = "", marketId = "", marketStatus = "";
    /**
     * Lines added with tvAdd. The adapter is built with this same list, so edits here show after
     * notifyDataSetChanged.
     */
    ArrayList<LineModel> dataModel = new ArrayList<>();
    /**
     * One SingleAankdaModel per family number of the last completed lookup. Place bid only checks
     * that it is non-empty.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();
    /**
     * Raw family numbers of the last lookup. Its size is stored as the count of each new
     * LineModel.
     */
    ArrayList<String> familyData = new ArrayList<>();
    private String marketName = "";
    /**
     * bidTotal is the last value passed to setBidTotal. walletAmount is read from the toolbar when
     * a bid is placed.
     */
    double walletAmount = 0, bidTotal = 0;
    /**
     * Family numbers of all lines, each followed by a comma, built in createBidJSON and sent as
     * the request's numbers.
     */
    private String commaSepRatedNumbers = "";
    JsonArray dataString;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_red_family_jodi;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        rvGame = getView().findViewById(R.id.rvGame);

        tvAdd = getView().findViewById(R.id.tvAdd);
        tvBetPatti = getView().findViewById(R.id.tvBetPatti);
        tvGameName = getView().findViewById(R.id.tvGameName);
        tvPlaceBid = getView().findViewById(R.id.tvPlaceBid);

        tvTotal = getView().findViewById(R.id.tvTotal);
        tvDate = getView().findViewById(R.id.tvDate);

        // Shows today's date as dd/MM/yyyy in the device's default locale.
        tvDate.setText("" + getCurrentDate());

        tvPlaceBid.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        etBidNumber = getView().findViewById(R.id.etBidNumber);
        etPoints = getView().findViewById(R.id.etPoints);

        etBidNumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Every edit clears familyData; numbers shorter than 2 characters hide the label.
                // gameNumbers keeps the last lookup until the next one runs.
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
        });

    }

    /**
     * Looks up the red-family numbers for the typed number after a 500 ms delay on the calling
     * thread's Handler. A post whose number is no longer the field's text does nothing.
     */
    private void getBetNumbers(final String gameNumber) {

        // This catch only covers posting the Runnable, because run executes later on the Handler's
        // thread.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameNumber.equals(etBidNumber.getText().toString())) {
                        return;
                    }
                    // Previous lookup results are dropped so that entries from different numbers
                    // never mix.
                    if (gameNumbers != null && gameNumbers.size() > 0) {
                        gameNumbers.clear();
                    }

                    BetConstants betConstants = new BetConstants();
                    if (familyData != null && familyData.size() > 0) {
                        familyData.clear();
                    }
                    familyData.addAll(betConstants.getRedFamilyJodi(gameNumber));
                    if (familyData != null) {
                        StringBuilder builder = new StringBuilder();
                        // Each family number becomes a SingleAankdaModel and a comma-terminated
                        // entry, so a lookup returning "a" and "b" shows "Bet Patties: a,b,".
                        for (int i = 0; i < familyData.size(); i++) {
                            gameNumbers.add(new SingleAankdaModel(familyData.get(i)));
                            builder.append(familyData.get(i)).append(",");
                        }

                        // An empty lookup leaves the builder empty, which shows the not-found
                        // text.
                        if (builder.toString().length() > 0) {
                            tvBetPatti.setText("Bet Patties: " + builder.toString());
                        } else {
                            tvBetPatti.setText("Bet Patties: Patti not found.");
                        }

                    } else {
                        tvBetPatti.setText("Patti not found.");
                    }
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the wallet item is handled here; it opens the wallet history screen.
     */
    @Override
    public void onToolbarItemClick(View v) {
        super.onToolbarItemClick(v);
        switch (v.getId()) {
            case R.id.llWallet:
                goToWalletFragment(null);
                break;

        }
    }

    /**
     * Does nothing without an activity, or when the container already shows WalletHistoryFragment.
     * Otherwise it replaces the container and adds to the back stack under the class's simple
     * name, so Back returns here.
     */
    private void goToWalletFragment(Bundle bundle) {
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
     * Uses the device's default time zone and locale; the same string is sent as each bid's date.
     */
    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(c);
    }

    /**
     * Returns an empty string when no user is logged in; otherwise it returns the user id as text.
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
     * Without arguments the fields keep their empty defaults and the header is left alone. With
     * arguments the header reads "marketName/marketStatus".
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    /**
     * Stores the total used by the wallet check and shows it, e.g. 100.0 shows "Total: 100.0".
     */
    public void setBidTotal(double total) {
        bidTotal = total;
        tvTotal.setText("Total: " + total);
    }


    /**
     * The adapter is created only on the first call and keeps the list given then. Both callers
     * pass dataModel. Every call also clears the inputs and recomputes the total through
     * setResetView, and it attaches the click listener again.
     */
    private void setMyLineAdapter(final ArrayList<LineModel> subMyLineArrayList) {
        if (rvGame != null) {
            rvGame.setLayoutManager(getVerticalLinearLayoutManager());

            if (lineAdapter == null) {
                lineAdapter = new GameRedFamilyJodiLineAdapter(getActivity(), subMyLineArrayList);
            }

            rvGame.setAdapter(lineAdapter);
            lineAdapter.notifyDataSetChanged();
            setResetView();

            ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    switch (v.getId()) {
                        case R.id.ivDelete:
                            Log.e("POSIITND", "" + position);
                            // The position indexes the same list the adapter shows, so it picks
                            // the tapped row's LineModel.
                            removeAt(subMyLineArrayList.get(position));
                            break;
                    }
                }
            });
        }
    }

    /**
     * List.remove(Object) drops the first element equal to lineModel. Re-rendering then recomputes
     * the total shown.
     */
    public void removeAt(LineModel lineModel) {
        dataModel.remove(lineModel);
        setMyLineAdapter(dataModel);
        Log.e("dataModelSizeS", new Gson().toJson(dataModel));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAdd:
                if (isValidation()) {
                    // familyData is cleared on every edit and refilled only after the 500 ms
                    // lookup. Tapping add before that finishes therefore shows "Patti not found."
                    if (familyData.size() > 0) {
                        // The third value is the family-number count from the lookup of the typed
                        // number. getTotal multiplies points by it: 20 points with 4 family
                        // numbers adds 80.
                        dataModel.add(new LineModel(etBidNumber.getText().toString(), etPoints.getText().toString(), familyData.size()));
                        setMyLineAdapter(dataModel);
                    } else {
                        showCustomToast("Patti not found.");
                    }
                }
                break;
            case R.id.tvPlaceBid:
                // The adapter's placeBidData copies its list, so this checks that at least one
                // line was added.
                if (lineAdapter != null && lineAdapter.placeBidData() != null && lineAdapter.placeBidData().size() > 0) {

                    // Clearing the number field after an add empties familyData but not
                    // gameNumbers, so this passes while the last lookup had results.
                    if (gameNumbers != null && gameNumbers.size() > 0) {
                        walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                        // A balance equal to bidTotal covers it. bidTotal only changes through
                        // setBidTotal.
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
        }
    }

    /**
     * Only checks that both fields are non-blank; numeric parsing happens later in getTotal and
     * createBidJSON.
     */
    private boolean isValidation() {

        if (etBidNumber.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter number.");
            return false;
        } else if (etPoints.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter points.");
            return false;
        }
        return true;
    }

    /**
     * Clearing etBidNumber fires the watcher with empty text, which hides the label and clears
     * familyData.
     */
    private void setResetView() {
        etBidNumber.setText("");
        etPoints.setText("");
        etBidNumber.requestFocus();
        setBidTotal(getTotal());
    }

    /**
     * Each line's number is looked up again, giving one object per family number. For example, a
     * line of 20 points with 4 family numbers yields 4 objects, each with point "20", and adds 4
     * entries to commaSepRatedNumbers.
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
            dataList.addAll(betConstants.getRedFamilyJodi(dataModel.get(j).getNumber()));

            // Random number from 1 to 999999, then "_", then the current milliseconds; all objects
            // of one line share it.
            String tokenId = getRandomTokenId() + "_" + getCurrentTimeStamp();

            for (int i = 0; i < dataList.size(); i++) {

                JsonObject object = new JsonObject();
                object.addProperty("token_id", tokenId);
                object.addProperty("date", currentDate);
                object.addProperty("market_type", marketStatus);
                object.addProperty("game_type", tvGameName.getText().toString());
                object.addProperty("family_number", dataModel.get(j).getNumber());
                object.addProperty("bid", "" + dataList.get(i));

                // bids under 10 points are flagged and block the request below
                if (Integer.parseInt(dataModel.get(j).getPoint()) < 10) {
                    object.addProperty("isValid", "False");
                } else {
                    object.addProperty("point", "" + dataModel.get(j).getPoint());
                }
                dataString.add(object);
                commaSepNumber.append(dataList.get(i)).append(",");
            }
        }

        Log.e("FinalArray", dataString.toString());
        commaSepRatedNumbers = commaSepNumber.toString();

        Log.e("LOCL", "" + commaSepRatedNumbers);
        boolean isSucess = true;
        // A single flagged object blocks the whole request.
        for (int i = 0; i < dataString.size(); i++) {
            if (dataString.get(i).getAsJsonObject().has("isValid")) {
                isSucess = false;
            }
        }

        if (isSucess) {
            placeBidRequest(dataString);
        } else {
            showCustomToast("Min bid amount is 10.");
        }
    }

    /**
     * Returns without a message when isOnline reports false. Passing this as the callback routes
     * the reply to onWebRequestResponse, which also dismisses the progress bar shown here.
     */
    private void placeBidRequest(JsonArray datas) {

        if (!isOnline(getActivity())) {
            return;
        }

        int userId = Integer.parseInt(getUserId());

        AddBidRequestModel requestModel = new AddBidRequestModel();
        requestModel.user_id = userId;
        requestModel.market_id = Integer.parseInt(marketId);
        requestModel.market_name = marketName;
        // The request-level token is "dbg" followed by the current milliseconds, separate from the
        // per-line token ids.
        requestModel.token_id = "dbg" + getCurrentTimeStamp();
        requestModel.numbers = commaSepRatedNumbers;
        requestModel.data = datas;
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(requestModel, this);

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();
        // Only responses to ID_PLACE_BET are handled here; handleResponse checks the id again.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(webRequest);
        }
    }

    /**
     * A null response body is ignored. On success the fragment is popped off the back stack;
     * otherwise the server message is shown. Exceptions are only printed.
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
     * Sums points times family count. Lines of (20 points, 4) and (10 points, 2) give 80 + 20 =
     * 100.0.
     */
    public Double getTotal() {
        double total = 0.0;
        for (int i = 0; i < dataModel.size(); i++) {
            total += (Double.parseDouble(dataModel.get(i).getPoint()) * dataModel.get(i).getTotal());
        }

        return total;
    }

    /**
     * Same value as System.currentTimeMillis(), also printed to standard output.
     */
    private static long getCurrentTimeStamp() {

        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();

    }

    /**
     * Math.random() is below 1, so the result runs from 1 to 999999 inclusive.
     */
    private static int getRandomTokenId() {
        int randomNum = 0;
        int min = 1;
        int max = 999999;
        randomNum = min + (int) (Math.random() * ((max - min) + 1));
        System.out.println(randomNum);
        return randomNum;
    }

}

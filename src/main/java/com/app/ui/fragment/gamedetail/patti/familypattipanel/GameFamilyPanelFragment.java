/*
 * Builds a family-panel bet from a typed number and points, shows the added lines in a list, and
 * submits them as one place-bet request. Typing more than two characters in etBidNumber starts a
 * delayed lookup that fills familyPanel and gameNumbers with that number's pattis. Add turns the
 * fields and the current familyPanel size into a LineModel in dataModel and redraws the list.
 * Place Bid checks the wallet against getTotal, then createBidJSON expands each line into one JSON
 * object per patti. placeBidRequest sends those objects, and handleResponse leaves the screen when
 * the server accepts them.
 */
package com.app.ui.fragment.gamedetail.patti.familypattipanel;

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

public class GameFamilyPanelFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    TextView tvAdd, tvBetPatti, tvGameName, tvPlaceBid, tvTotal, tvDate;
    RecyclerView rvGame;
    /**
     * One SingleAankdaModel per patti from the most recent lookup; Place Bid refuses to continue
     * while this is empty.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();
    String gameId = "", gameName = "", marketId = "", marketStatus = "";
    private String marketName = "";
    double walletAmount = 0, bidTotal = 0;

    //EditTexts
    EditText etBidNumber, etPoints;
    GameFamilyPanelLineAdapter lineAdapter;

    /**
     * Lines added with Add; the same list object is handed to lineAdapter, so edits here show
     * after notifyDataSetChanged.
     */
    ArrayList<LineModel> dataModel = new ArrayList<>();
    /**
     * Pattis for the number currently typed, or empty while a lookup is pending or found nothing;
     * its size becomes each new line's multiplier.
     */
    ArrayList<String> familyPanel = new ArrayList<>();

    //commasepratednumber
    private String commaSepRatedNumbers = "";

    //JSON
    JsonArray dataString;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_family_panel;
    }

    /**
     * Binds the views, writes today's date, routes both buttons to onClick and attaches the
     * watcher that drives the patti lookup.
     */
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
        tvDate.setText("" + getCurrentDate());

        tvPlaceBid.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        etBidNumber = getView().findViewById(R.id.etBidNumber);
        etPoints = getView().findViewById(R.id.etPoints);

        etBidNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit clears familyPanel but leaves gameNumbers as it was; lookup runs only
                // once more than two characters are typed, and shorter input hides the label.
                if (s.length() > 2) {
                    tvBetPatti.setVisibility(View.VISIBLE);
                    familyPanel.clear();
                    getBetNumbers(s.toString());
                } else {
                    tvBetPatti.setVisibility(View.INVISIBLE);
                    familyPanel.clear();
                    Log.e("FASS", "" + familyPanel.size());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        // The toolbar wallet item opens the wallet history screen.
        if (view.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    /**
     * Does nothing when detached or when the container already shows WalletHistoryFragment, so
     * repeated taps don't stack copies; otherwise it replaces the container and adds to the back
     * stack so Back returns here.
     */
    private void goToWalletFragment(Bundle data) {
        if (getActivity() == null) {
            return;
        }
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof WalletHistoryFragment) {
            return;
        }
        fragment = new WalletHistoryFragment();
        fragment.setArguments(data);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Replaces gameNumbers and familyPanel with the pattis for betNumber and lists them in
     * tvBetPatti, each followed by a comma; two pattis P1 and P2 show "Bet Patties: P1,P2,".
     */
    private void getBetNumbers(String betNumber) {
        try {
            // Each keystroke posts its own runnable 500 ms later; one whose number is no longer the
            // field's text does nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!betNumber.equals(etBidNumber.getText().toString())) {
                        return;
                    }
                    if (gameNumbers != null && gameNumbers.size() > 0) {
                        gameNumbers.clear();
                    }
                    BetConstants betConstants = new BetConstants();
                    if (familyPanel != null && familyPanel.size() > 0) {
                        familyPanel.clear();
                    }
                    familyPanel.addAll(betConstants.getFamilyPanel(betNumber));
                    // bidTotal holds the panel count here, not points, until setResetView or
                    // Place Bid recomputes it from the added lines.
                    bidTotal = familyPanel.size();
                    if (familyPanel != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < familyPanel.size(); i++) {
                            gameNumbers.add(new SingleAankdaModel(familyPanel.get(i)));
                            stringBuilder.append(familyPanel.get(i));
                            stringBuilder.append(",");
                        }
                        // An empty lookup shows "Patti not found." and leaves familyPanel empty,
                        // so Add will refuse this number.
                        if (stringBuilder.toString().length() > 0) {
                            tvBetPatti.setText("Bet Patties: " + stringBuilder.toString());
                        } else {
                            tvBetPatti.setText("Bet Patties: " + "Patti not found.");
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
     * The adapter is created only on the first call and keeps that list; both callers pass
     * dataModel, so later calls just rebind and notify before clearing the inputs.
     */
    private void setMyLineAdapter(final ArrayList<LineModel> subMyLineArrayList) {

        if (rvGame == null) {
            return;
        }

        rvGame.setLayoutManager(getVerticalLinearLayoutManager());

        if (lineAdapter == null) {
            lineAdapter = new GameFamilyPanelLineAdapter(getActivity(), subMyLineArrayList);
        }

        rvGame.setAdapter(lineAdapter);
        lineAdapter.notifyDataSetChanged();
        setResetView();

        ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                if (v.getId() == R.id.ivDelete) {
                    Log.e("POSIITND", "" + position);
                    // position comes from the tag the adapter's ViewHolder set at bind time; the
                    // matching LineModel is removed from dataModel.
                    removeAt(subMyLineArrayList.get(position));
                }
            }
        });
    }

    /**
     * Clearing etBidNumber fires the watcher with empty text, which empties familyPanel, so the
     * next Add needs a fresh lookup; gameNumbers keeps the last lookup's pattis.
     */
    private void setResetView() {
        etBidNumber.setText("");
        etPoints.setText("");
        etBidNumber.requestFocus();
        bidTotal = getTotal();
        tvTotal.setText("Total: " + getTotal());
    }

    public void removeAt(LineModel data) {
        // Removes the first line equal to data, then redraws through setMyLineAdapter, which also
        // clears both fields and refreshes the total.
        dataModel.remove(data);
        // Notify the adapter of the change
        setMyLineAdapter(dataModel);
        Log.e("dataModelSizeS", new Gson().toJson(dataModel));
    }

    /**
     * Formats as dd/MM/yyyy in the device locale; used for tvDate and for each bid object's date.
     */
    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(c);
    }

    /**
     * Returns an empty string when no user is logged in, and Integer.parseInt in placeBidRequest
     * throws on an empty string.
     */
    private String getUserId() {
        String id = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            id = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return id;
    }

    /**
     * Without arguments the ids and names stay empty strings; marketId is later parsed as an int
     * and marketStatus is sent as market_type.
     */
    private void getData() {
        Bundle b = getArguments();
        if (b != null) {
            gameId = b.getString("GAME_ID");
            gameName = b.getString("GAME_NAME");
            tvGameName.setText(gameName);
            marketId = b.getString("MARKET_ID");
            marketName = b.getString("MARKET_NAME");
            marketStatus = b.getString("MARKET_STATUS");

            ((AppBaseActivity) getActivity()).getToolBarFragment().setHeader_name(marketName + "/" + marketStatus);
        }
    }

    /**
     * Recomputes the pattis for each line from its stored number instead of using familyPanel, and
     * gives all of that line's objects one token, a random id, an underscore and the current
     * milliseconds. A line with points 5 and three pattis yields three objects that each carry
     * isValid, so no request is sent and the minimum-amount toast shows.
     */
    private void createBidJSON() {
        dataString = new JsonArray();

        //Game Numbers
        ArrayList<SingleAankdaModel> gameNumber = new ArrayList<>();

        if (gameNumber.size() > 0) {
            gameNumber.clear();
        }

        if (gameNumbers != null && gameNumbers.size() > 0) {
            gameNumber.addAll(gameNumbers);
        }

        String currentDate = getCurrentDate();
        StringBuilder commaSepNumber = new StringBuilder();

        for (int j = 0; j < dataModel.size(); j++) {
            BetConstants betConstants = new BetConstants();
            ArrayList<String> data = new ArrayList<>();
            data.addAll(betConstants.getFamilyPanel(dataModel.get(j).getNumber()));

            final String token_id = "" + getRandomTokenId() + "_" + getCurrentTimeStamp();

            for (int i = 0; i < data.size(); i++) {
                JsonObject obj = new JsonObject();
                obj.addProperty("token_id", token_id);
                obj.addProperty("date", currentDate);
                obj.addProperty("market_type", marketStatus);
                obj.addProperty("game_type", tvGameName.getText().toString());
                obj.addProperty("family_number", dataModel.get(j).getNumber());
                obj.addProperty("bid", "" + data.get(i));
                obj.addProperty("point", "" + dataModel.get(j).getPoint());
                // Points are parsed as an int here, so non-integer points text throws
                // NumberFormatException.
                if (Integer.parseInt(dataModel.get(j).getPoint()) < 10) {
                    obj.addProperty("isValid", "False");
                } else {
                    obj.addProperty("point", "" + dataModel.get(j).getPoint());
                }
                dataString.add(obj);
                commaSepNumber.append(data.get(i)).append(",");
            }
        }

        Log.e("FinalArray", dataString.toString());
        // Every patti of every line, each followed by a comma; sent as the request's numbers
        // field.
        commaSepRatedNumbers = commaSepNumber.toString();
        Log.e("LOCL", "" + commaSepRatedNumbers);
        boolean isValid = true;
        // A single object marked isValid blocks the whole submission.
        for (int k = 0; k < dataString.size(); k++) {
            if (dataString.get(k).getAsJsonObject().has("isValid")) {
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
     * Only rejects blank fields; whether the text is a valid number or amount is not checked here.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAdd) {
            if (isValidation()) {
                // Empty while the 500 ms lookup is still pending or when the number has no pattis.
                if (familyPanel.size() > 0) {
                    // Stores the number, the points and the patti count; getTotal multiplies
                    // points by that count.
                    dataModel.add(new LineModel(etBidNumber.getText().toString(), etPoints.getText().toString(), familyPanel.size()));
                    setMyLineAdapter(dataModel);
                } else {
                    showCustomToast("Patti not found.");
                }
            }
        } else if (id == R.id.tvPlaceBid) {
            // placeBidData is a fresh copy of the adapter's lines, so this only checks that at
            // least one line was added.
            if (lineAdapter != null && lineAdapter.placeBidData() != null && lineAdapter.placeBidData().size() > 0) {

                if (gameNumbers != null && gameNumbers.size() > 0) {
                    walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                    bidTotal = getTotal();
                    // A balance equal to the total covers it.
                    if (walletAmount >= (bidTotal)) {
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
        }
    }

    /**
     * Stops when isOnline reports no connection; otherwise sends the built objects with a request
     * token of "dbg" plus the current milliseconds, separate from each line's token. The reply
     * arrives in onWebRequestResponse.
     */
    private void placeBidRequest(JsonArray data) {
        if (!isOnline(getActivity())) {
            return;
        }

        int user_id = Integer.parseInt(getUserId());
        AddBidRequestModel requestModel = new AddBidRequestModel();
        requestModel.user_id = user_id;
        requestModel.market_id = Integer.parseInt(marketId);
        requestModel.market_name = marketName;
        requestModel.token_id = "dbg" + getCurrentTimeStamp();
        requestModel.numbers = commaSepRatedNumbers;
        requestModel.data = data;

        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(webRequest);
        }

    }

    /**
     * A null response body is ignored; success pops this screen off the back stack, and failure
     * shows the server's message. Any exception is printed and swallowed.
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

    /**
     * Sums points times patti count over the lines; lines (10 points, 4 pattis) and (20 points, 2
     * pattis) give 10*4 + 20*2 = 80.0, shown as "Total: 80.0". Points that don't parse as a double
     * throw.
     */
    public Double getTotal() {
        double total = 0;
        for (int i = 0; i < dataModel.size(); i++) {
            total += Double.parseDouble(dataModel.get(i).getPoint()) * dataModel.get(i).getTotal();
        }

        return total;
    }

    /**
     * Milliseconds since the epoch; the value is also printed to standard output.
     */
    private long getCurrentTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();
    }

    private int getRandomTokenId() {
        int min = 1;
        int max = 999999;
        // Math.random() is below 1, so the result spans 1 to 999999 inclusive.
        int b = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(b);
        return b;
    }
}

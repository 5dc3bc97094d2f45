/*
 * Lets a user build a list of full sangam bids from an open panna, close panna and points, then
 * submit them all as one place-bet request. Tapping add validates the three inputs, appends a
 * SangamModel to dataModel and rebinds the adapter, which clears the inputs and recomputes
 * bidTotal. The row delete icon removes an entry the same way. Tapping place bid checks the
 * toolbar wallet against bidTotal, builds a JSON array of bids in createBidJSON and sends it
 * through placeBidRequest. The ID_PLACE_BET response shows a toast and, on success, pops this
 * screen off the back stack.
 */
package com.app.ui.fragment.gamedetail.sangam.fullsangam;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.SangamModel;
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

public class GameFullSangamFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    TextView tvGameName, tvDate;
    RecyclerView rvGame;
    TextView tvAdd, tvPlaceBid, tvTotal;
    LinearLayout llCheckBox;

    GameFullSangamLineAdapter lineAdapter;
    String gameId = "";
    String gameName = "";
    String marketId = "";
    String marketStatus = "";
    /**
     * Rebuilt on each place-bid tap; an entry under 10 points carries an isValid flag instead of a
     * point value.
     */
    JsonArray dataString;
    EditText etOpenDigit, etCloseDigit, etPoints;

    /**
     * Shared with the adapter by reference: the adapter is built on this list, so adds and removes
     * here change what it shows.
     */
    ArrayList<SangamModel> dataModel = new ArrayList<>();
    private String marketName = "";
    double walletAmount = 0;
    /**
     * Sum of all row points, refreshed by setResetView after every add or delete, and compared
     * with the wallet before submitting.
     */
    double bidTotal = 0;
    /**
     * Filled by createBidJSON and read by placeBidRequest, so it is built before each request is
     * sent.
     */
    private String commaSepRatedNumbers = "";

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_full_sangam;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        llCheckBox = getView().findViewById(R.id.llCheckBox);
        updateViewVisibility(llCheckBox, View.GONE);
        rvGame = getView().findViewById(R.id.rvGame);
        tvAdd = getView().findViewById(R.id.tvAdd);
        tvGameName = getView().findViewById(R.id.tvGameName);
        tvPlaceBid = getView().findViewById(R.id.tvPlaceBid);
        tvTotal = getView().findViewById(R.id.tvTotal);
        tvDate = getView().findViewById(R.id.tvDate);
        tvDate.setText("" + getCurrentDate());

        tvPlaceBid.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        etOpenDigit = getView().findViewById(R.id.etOpenDigit);
        etCloseDigit = getView().findViewById(R.id.etCloseDigit);
        etPoints = getView().findViewById(R.id.etPoints);
    }

    /**
     * Formats today as day/month/year in the device locale; used both for the header date and for
     * each bid's date field.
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
     * Returns the logged-in user's id as text, or an empty string when no user is stored.
     */
    private String getUserId() {
        String user_id = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            user_id = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return user_id;
    }

    @Override
    public void onToolbarItemClick(View v) {
        super.onToolbarItemClick(v);
        if (v.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    /**
     * Opens the wallet history screen in the container and adds it to the back stack. Does nothing
     * without an activity or when that screen is already shown, so repeated taps don't stack
     * copies.
     */
    private void goToWalletFragment(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }

        Fragment fragmentById = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragmentById instanceof WalletHistoryFragment) {
            return;
        }

        WalletHistoryFragment fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();

    }

    /**
     * Reads game and market details from the arguments; without arguments the fields keep their
     * empty defaults. The toolbar header becomes market name and status joined by a slash.
     * tvGameName must already be bound.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameId = bundle.getString("GAME_ID");
            gameName = bundle.getString("GAME_NAME");
            tvGameName.setText("FULL SUNGUM");
            marketId = bundle.getString("MARKET_ID");
            marketName = bundle.getString("MARKET_NAME");
            marketStatus = bundle.getString("MARKET_STATUS");
            ((AppBaseActivity) getActivity()).getToolBarFragment().setHeader_name(marketName + "/" + marketStatus);
        }
    }


    /**
     * Stores the total used by the wallet check and shows it; for example, rows of 10 and 25
     * points display Total: 35.0.
     */
    public void setBidTotal(double total) {
        this.bidTotal = total;
        tvTotal.setText("Total: " + total);
    }

    /**
     * The adapter is built only once, so later calls keep the list it was first given. The
     * fragment always passes dataModel, so rebinding plus notifyDataSetChanged shows the current
     * rows. setResetView then clears the inputs and refreshes the total.
     */
    private void setMyLineAdapter(final ArrayList<SangamModel> subMyLineArrayList) {
        if (rvGame != null) {
            rvGame.setLayoutManager(getVerticalLinearLayoutManager());
            if (lineAdapter == null) {
                lineAdapter = new GameFullSangamLineAdapter(getActivity(), subMyLineArrayList);
            }
            rvGame.setAdapter(lineAdapter);
            lineAdapter.notifyDataSetChanged();
            setResetView();
            ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    if (v.getId() == R.id.ivDelete) {

                        Log.e("POSIITND", "" + position);

                        // Looks the row up by its position in the passed list and removes that
                        // model from dataModel.
                        removeAt(subMyLineArrayList.get(position));
                    }

                }
            });
        }
    }

    /**
     * Removes the first entry equal to the given model and rebinds, which also recomputes the
     * total.
     */
    public void removeAt(SangamModel sangamModel) {
        dataModel.remove(sangamModel);
        setMyLineAdapter(dataModel);
        Log.e("dataModelSizeS", "" + new Gson().toJson(dataModel));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvPlaceBid:
                // The bid list must be non-empty, and the wallet amount is read fresh from the
                // toolbar at tap time.
                if (lineAdapter != null && lineAdapter.placeBidData() != null && lineAdapter.placeBidData().size() > 0) {
                    walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                    // A wallet equal to bidTotal covers it.
                    if (walletAmount >= bidTotal) {
                        createBidJSON();

                    } else {
                        showCustomToast("Insufficient Balance.");
                    }
                } else {
                    showCustomToast("Enter bid data.");
                }

                break;

            case R.id.tvAdd:
                if (isValidation()) {
                    dataModel.add(new SangamModel(etOpenDigit.getText().toString(), etCloseDigit.getText().toString(), etPoints.getText().toString().trim()));
                    setMyLineAdapter(dataModel);
                }
                break;
        }
    }

    /**
     * Only checks that each field is non-blank; the digits are stored untrimmed, the points trimmed.
     */
    private boolean isValidation() {
        if (etOpenDigit.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter open patti number.");
            return false;
        } else if (etCloseDigit.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter close patti number.");
            return false;
        } else if (etPoints.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter points.");
            return false;
        }
        return true;
    }

    private void setResetView() {
        etOpenDigit.setText("");
        etCloseDigit.setText("");
        etPoints.setText("");
        etOpenDigit.requestFocus();
        setBidTotal(lineAdapter.getTotal());
    }

    /**
     * Builds one JSON object per row with a fresh token, today's date, market status, game name,
     * both pannas and their pair as bid_set; for example, open 123 and close 456 give bid_set
     * 123-456. Points are parsed as an integer, so a value that isn't an integer throws here.
     */
    private void createBidJSON() {
        dataString = new JsonArray();
        ArrayList<SangamModel> userNumbers = new ArrayList<>();
        if (userNumbers.size() > 0) {
            userNumbers.clear();
        }
        userNumbers.addAll(lineAdapter.placeBidData());

        String currentDate = getCurrentDate();
        StringBuilder commaSepOpenNumber = new StringBuilder();
        StringBuilder commaSepCloseNumber = new StringBuilder();
        for (int i = 0; i < userNumbers.size(); i++) {
            JsonObject object = new JsonObject();
            object.addProperty("token_id", getRandomTokenId() + "_" + getCurrentTimeStamp());
            object.addProperty("date", currentDate);
            object.addProperty("market_type", marketStatus);
            object.addProperty("game_type", gameName);
            object.addProperty("open_digit", "" + userNumbers.get(i).getOpenNumber());
            object.addProperty("bid", "");
            object.addProperty("close_panna", "" + userNumbers.get(i).getCloseNumber());
            object.addProperty("bid_set", userNumbers.get(i).getOpenNumber() + "-" + userNumbers.get(i).getCloseNumber());
            // Bids under 10 points are marked invalid instead of carrying a point value
            if (Integer.parseInt(userNumbers.get(i).getPoint()) < 10) {
                object.addProperty("isValid", "False");
            } else {
                object.addProperty("point", "" + userNumbers.get(i).getPoint());
            }
            dataString.add(object);
            commaSepOpenNumber.append(userNumbers.get(i).getOpenNumber() + ",");
            commaSepCloseNumber.append(userNumbers.get(i).getCloseNumber() + ",");
        }
        Log.e("FinalArray", dataString.toString());

        // Both lists keep a trailing comma, so rows 123/456 and 789/111 give
        // Open_Number:123,789,,Close_Number:456,111,.
        commaSepRatedNumbers = "Open_Number:" + commaSepOpenNumber.toString() + ","
                + "Close_Number:" + commaSepCloseNumber.toString();

        Log.e("LOCL", "" + commaSepRatedNumbers);
        boolean isValid = true;
        // Any flagged row blocks the whole submit, so nothing is sent unless every row has at
        // least 10 points.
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
     * Needs a logged-in user and a numeric market id, since both are parsed as int; when isOnline
     * is false nothing is sent. The progress bar stays up until onWebRequestResponse dismisses it.
     */
    private void placeBidRequest(JsonArray dataString) {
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
        requestModel.data = dataString;

        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();
        // ID_PLACE_BET is the one placeBetRequest answers to; other responses are ignored here.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(webRequest);
        }
    }

    /**
     * On a true status the bet screen is popped off the back stack. A null body is ignored, and a
     * false status shows the server message. Any exception while reading the response is only
     * printed.
     */
    private void handleResponse(WebRequest webRequest) {
        try {
            switch (webRequest.getWebRequestId()) {

                case WebRequestConstants.ID_PLACE_BET:
                    PlaceBetResponseModel betResponseModel = webRequest.getResponsePojo(PlaceBetResponseModel.class);
                    if (betResponseModel == null) {
                        return;
                    }
                    if (betResponseModel.isStatus()) {
                        showCustomToast("Save Bet Successfully.");
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        showCustomToast(betResponseModel.getMessage());
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Current time in milliseconds since the epoch, used as the suffix of each bid token and of
     * the request token.
     */
    private long getCurrentTimeStamp() {
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        System.out.println(ts.getTime());
        return ts.getTime();
    }

    /**
     * Picks a whole number from 1 to 999999: Math.random stays below 1, so the product stays below
     * 999999, and adding 1 and then truncating gives that range.
     */
    private int getRandomTokenId() {
        int min = 1;
        int max = 999999;
        int b = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(b);
        return b;
    }
}

/*
 * Collects bids for one market's CYCLE game as lines of a number and a point value, and submits
 * them to the server in a single request. Typing a number triggers a delayed lookup through
 * BetConstants that fills gameNumbers and shows the result. Add stores the number and points as a
 * LineModel in dataModel and redraws the list. Place Bid checks the wallet against the adapter
 * total, expands every line into one JSON object per looked-up bid, and posts the array. The
 * server's reply either closes the screen or shows its message.
 */
package com.app.ui.fragment.gamedetail.cycle;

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

public class GameCycleFragment extends AppBaseFragment implements
        ToolBarFragment.ToolbarFragmentInterFace {

    /**
     * Views looked up in initializeComponent; tvGameName's text is later copied into every bid's
     * game_type.
     */
    TextView tvAdd, tvTotal, tvPlaceBid, tvBetPatti, tvGameName, tvDate;

    RecyclerView rvGame;

    /**
     * Last array built by createBidJSON, one object per expanded bid.
     */
    JsonArray dataString;

    String gameId = "", gameName = "", marketId = "", marketStatus = "";

    /**
     * Lookup result for the number currently typed; Add and Place Bid both refuse to act while it
     * is empty.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();

    EditText etBidNumber, etPoints;
    GameCycleLineAdapter lineAdapter;
    /**
     * Lines the user has added; the same list object is handed to the adapter, so changes here are
     * what the list shows.
     */
    ArrayList<LineModel> dataModel = new ArrayList<>();
    private String marketName = "";
    /**
     * Both are read when Place Bid is pressed: the toolbar's wallet balance and the adapter's
     * total.
     */
    double walletAmount = 0.0, bidTotal = 0.0;
    /**
     * Filled by createBidJSON and sent as the request's numbers field, so it must be built before
     * placeBidRequest runs.
     */
    private String commaSepRatedNumbers = "";

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_cycle;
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

        // The date is shown once, when the view is set up, and is not refreshed.
        tvDate.setText("" + getCurrentDate());

        tvPlaceBid.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        etBidNumber = getView().findViewById(R.id.etBidNumber);
        etPoints = getView().findViewById(R.id.etPoints);

        // Every non-empty edit empties gameNumbers and schedules a lookup; clearing the field
        // schedules nothing, so the last expansion stays in gameNumbers.
        etBidNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    gameNumbers.clear();
                    getBetNumbers(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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
        switch (view.getId()) {
            case R.id.llWallet:
                goToWalletFragment(null);
                break;
        }
    }

    private void goToWalletFragment(Bundle bundle) {

        // A detached fragment has no activity or fragment manager to use.
        if (getActivity() == null)
            return;

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        // Leaves the screen unchanged if the wallet history is already shown in the container.
        if (fragment instanceof WalletHistoryFragment)
            return;

        WalletHistoryFragment myFragment = new WalletHistoryFragment();
        myFragment.setArguments(bundle);

        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, myFragment, myFragment.getClass()
                .getSimpleName());

        // The back-stack entry lets Back return to this bid screen.
        transaction.addToBackStack(myFragment.getClass().getSimpleName());
        transaction.commit();
    }

    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // Formats as day/month/four-digit year with zero padding, the same string that goes into
        // each bid's date field.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(c);
    }

    private String getUserId() {
        // Stays empty when no user is logged in.
        String user_id = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            user_id = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return user_id;
    }

    private void getData() {
        Bundle bundle = getArguments();
        // Without arguments, the ids and names keep their empty defaults.
        if (bundle != null) {
            gameId = bundle.getString("GAME_ID");
            gameName = bundle.getString("GAME_NAME");
            tvGameName.setText(gameName);
            // placeBidRequest later parses marketId as an int, so it has to be numeric.
            marketId = bundle.getString("MARKET_ID");
            marketName = bundle.getString("MARKET_NAME");
            marketStatus = bundle.getString("MARKET_STATUS");

            ((AppBaseActivity) getActivity()).getToolBarFragment().setHeader_name(marketName + "/" + marketStatus);
        }
    }

    /**
     * The no-argument Handler posts to the calling thread's looper. A run whose number is no longer
     * the field's text does nothing, so gameNumbers only ever holds the field's expansion.
     */
    private void getBetNumbers(String gameNumber) {

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameNumber.equals(etBidNumber.getText().toString())) {
                        return;
                    }
                    if (gameNumbers != null && gameNumbers.size() > 0)
                        gameNumbers.clear();

                    BetConstants betConstants = new BetConstants("CYCLE", gameNumber);
                    if (betConstants.getData() != null) {
                        StringBuilder betDigits = new StringBuilder();
                        for (int i = 0; i < betConstants.getData().size(); i++) {
                            gameNumbers.add(new SingleAankdaModel(betConstants.getData().get(i)));
                            betDigits.append(betConstants.getData().get(i)).append(",");
                        }
                        tvBetPatti.setText("Bet Patties: " + betDigits.toString());
                    } else {
                        tvBetPatti.setText("Patti not found.");
                    }
                }
            }, 500);

        } catch (Exception ew) {
            ew.printStackTrace();
        }
    }

    private void setMyLineAdapter(final ArrayList<LineModel> subMyLineArrayList) {
        if (rvGame != null) {
            // A new layout manager is set on every call, including each add or delete.
            rvGame.setLayoutManager(getVerticalLinearLayoutManager());

            // The adapter is created once with the list given first and keeps it; every caller
            // here passes dataModel, so later calls only refresh it.
            if (lineAdapter == null)
                lineAdapter = new GameCycleLineAdapter(getActivity(), subMyLineArrayList);

            rvGame.setAdapter(lineAdapter);
            lineAdapter.notifyDataSetChanged();
            // Clearing etBidNumber fires the text watcher with empty text, which schedules no
            // lookup, so gameNumbers keeps its last expansion and Place Bid's check still passes
            // after an add.
            setResetView();
            ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // Only taps on the delete icon remove a line; the position comes from the tag
                    // the adapter set on that icon.
                    if (v.getId() == R.id.ivDelete) {
                        Log.e("POSIITND", "" + position);
                        removeAt(subMyLineArrayList.get(position));

                    }
                }
            });
        }
    }

    public void removeAt(LineModel lineModel) {
        // Removes the first line equal to the given model, then redraws the list and recomputes
        // the total.
        dataModel.remove(lineModel);
        setMyLineAdapter(dataModel);
        Log.e("dataModelSizeS", new Gson().toJson(dataModel));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAdd:
                if (isValidation()) {
                    // gameNumbers fills only 500 ms after the last edit, so pressing Add sooner
                    // finds it empty and shows the toast.
                    if (gameNumbers != null && gameNumbers.size() > 0) {
                        // The raw field text is stored, not the looked-up bids; createBidJSON
                        // repeats the lookup for each line.
                        dataModel.add(new LineModel(etBidNumber.getText().toString(), etPoints.getText().toString()));
                        setMyLineAdapter(dataModel);
                    } else {
                        showCustomToast("Patti not found.");
                    }
                }
                break;
            case R.id.tvPlaceBid:
                if (lineAdapter != null && lineAdapter.placeBidData() != null && lineAdapter.placeBidData().size() > 0) {
                    if (gameNumbers != null && gameNumbers.size() > 0) {
                        // The balance is read from the toolbar fragment at tap time, not kept in
                        // sync here.
                        walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                        bidTotal = lineAdapter.getTotal();

                        // A balance equal to the total covers it. With lines of 20 and 30 points
                        // the total is 500, and the wallet must hold at least 500.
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

    private boolean isValidation() {
        // Whitespace-only input counts as empty, but the untrimmed text is what Add stores.
        if (etBidNumber.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter number.");
            return false;
        } else if (etPoints.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter points.");
            return false;
        }
        return true;
    }

    private void setResetView() {
        etBidNumber.setText("");
        etPoints.setText("");
        etBidNumber.requestFocus();
        tvTotal.setText("Total: " + lineAdapter.getTotal());
    }

    private void createBidJSON() {
        // A fresh array on each attempt, so a rejected attempt leaves nothing behind for the next
        // one.
        dataString = new JsonArray();
        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();

        if (userNumbers.size() > 0)
            userNumbers.clear();

        if (gameNumbers != null && gameNumbers.size() > 0) {
            userNumbers.addAll(gameNumbers);
        }

        String formattedDate = getCurrentDate();

        StringBuilder commaSepNumber = new StringBuilder();

        for (int j = 0; j < dataModel.size(); j++) {
            // One token per line: each object expanded from the same line shares it. The token is
            // a random number from 1 to 999999, an underscore, and the epoch milliseconds.
            String tokenId = getRandomTokenId() + "_" + getCurrentTimeStamp();
            // The line's number is expanded again here; a line with three looked-up bids yields
            // three objects that differ only in bid.
            BetConstants betConstants = new BetConstants("CYCLE", dataModel.get(j).getNumber());
            for (int i = 0; i < betConstants.getData().size(); i++) {
                JsonObject eachObject = new JsonObject();
                eachObject.addProperty("token_id", tokenId);
                eachObject.addProperty("date", formattedDate);
                eachObject.addProperty("market_type", marketStatus);
                eachObject.addProperty("game_type", tvGameName.getText().toString());
                eachObject.addProperty("family_number", dataModel.get(j).getNumber());
                eachObject.addProperty("bid", "" + betConstants.getData().get(i));
                eachObject.addProperty("point", "" + dataModel.get(j).getPoint());
                int point = Integer.parseInt(dataModel.get(j).getPoint());
                // Lines under 10 points are flagged rather than dropped, so the check below can
                // refuse the whole submission.
                if (point < 10) {
                    eachObject.addProperty("isValid", "False");
                } else {
                    eachObject.addProperty("point", "" + dataModel.get(j).getPoint());
                }
                dataString.add(eachObject);
                // Each bid is followed by a comma, so the string ends with one, for example "a,b,"
                // for two bids.
                commaSepNumber.append(betConstants.getData().get(i)).append(",");
            }
        }

        Log.e("FinalArray", dataString.toString());
        commaSepRatedNumbers = commaSepNumber.toString();
        Log.e("LOCL", "" + commaSepRatedNumbers);
        boolean isValid = true;
        // A single flagged object from any line blocks the request; nothing is sent partially.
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

        // When offline, the method returns without showing a progress bar or sending anything.
        if (!(isOnline(getActivity())))
            return;

        int user_id = Integer.parseInt(getUserId());
        AddBidRequestModel model = new AddBidRequestModel();
        model.user_id = user_id;
        model.market_id = Integer.parseInt(marketId);
        model.market_name = marketName;
        // The request-level token is "dbg" plus epoch milliseconds, separate from the per-line
        // tokens inside data.
        model.token_id = "dbg" + getCurrentTimeStamp();
        model.numbers = commaSepRatedNumbers;
        model.data = dataString;
        // The progress bar stays up until onWebRequestResponse dismisses it.
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        super.onWebRequestResponse(request);
        dismissProgressBar();
        // The progress bar is dismissed for every response, but only the place-bet reply is
        // handled here.
        if (request.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(request);
        }
    }

    private void handleResponse(WebRequest result) {

        try {
            switch (result.getWebRequestId()) {
                case WebRequestConstants.ID_PLACE_BET:
                    PlaceBetResponseModel response = result
                            .getResponsePojo(PlaceBetResponseModel.class);

                    // A reply that cannot be read as PlaceBetResponseModel is ignored without any
                    // message.
                    if (response == null) {
                        break;
                    }

                    if (response.isStatus()) {
                        // On success, popping the back stack closes this screen and discards the
                        // entered lines.
                        getActivity().getSupportFragmentManager().popBackStack();
                        showCustomToast("Save Bet Successfully.");
                    } else {
                        showCustomToast(response.getMessage());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long getCurrentTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();
    }

    private int getRandomTokenId() {
        int min = 1;
        int max = 999999;
        // Math.random() is in [0, 1), so scaling by 999999 and adding 1 gives 1 to 999999 after
        // truncation; 0.5 gives 500000.5, which becomes 500000.
        int random_int = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(random_int);
        return random_int;
    }
}

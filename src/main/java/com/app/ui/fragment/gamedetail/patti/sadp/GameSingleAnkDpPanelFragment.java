/*
 * Lets the user build SADP bets and send them. A typed number is looked up after 500 ms, and its
 * patti list goes into gameNumbers and is shown. Add appends a LineModel of number, points and
 * patti count to dataModel and shows it through the line adapter. Place Bid checks the wallet
 * against getTotal, then createBidJSON turns each line into one JSON object per patti, and
 * placeBidRequest sends them. The reply pops the fragment on success or shows the server message.
 * Market and game details come from the fragment arguments.
 */
package com.app.ui.fragment.gamedetail.patti.sadp;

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

public class GameSingleAnkDpPanelFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    TextView tvDate, tvTotal, tvPlaceBid, tvAdd,tvBetPatti;
    EditText etBidNumber, etPoints;

    TextView tvGameName;
    RecyclerView rvGame;
    GameSingleAnkDPLineAdapter lineAdapter;
    String gameId = "", gameName = "";
    String marketId = "", marketStatus = "";
    /**
     * This is the list the line adapter holds once it is created, so adds and removals here are
     * what the rows, getTotal and the bid JSON all read.
     */
    ArrayList<LineModel> dataModel= new ArrayList<>();
    /**
     * Holds the patti of the currently typed number, filled by the delayed lookup. Both Add and
     * Place Bid refuse to proceed while it is empty.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();
    private String marketName = "";
    ArrayList<String> sAData = new ArrayList<>();
    double walletAmount = 0.0;
    double bidTotal = 0.0;
    /**
     * Holds the comma-joined patti of every line, each followed by a comma. It is built in
     * createBidJSON and sent as the request's numbers field.
     */
    private String commaSepRatedNumbers = "";

    /**
     * Rebuilt from scratch on each createBidJSON call, then passed to placeBidRequest as the
     * request's data.
     */
    JsonArray dataString;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_sasap;
    }

    /**
     * Finds the views in the inflated layout and routes Add and Place Bid taps to this fragment's
     * onClick.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();

        rvGame = getView().findViewById(R.id.rvGame);
        tvAdd = getView().findViewById(R.id.tvAdd);

        tvGameName = getView().findViewById(R.id.tvGameName);
        tvBetPatti = getView().findViewById(R.id.tvBetPatti);

        tvPlaceBid = getView().findViewById(R.id.tvPlaceBid);
        tvTotal = getView().findViewById(R.id.tvTotal);

        tvDate = getView().findViewById(R.id.tvDate);
        // The date is formatted once here and is not refreshed while the screen stays open.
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
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A typed number empties gameNumbers until its lookup runs. Clearing the field hides
                // the patti label but leaves gameNumbers as it was.
                if(charSequence.length() >0){
                    tvBetPatti.setVisibility(View.VISIBLE);
                    gameNumbers.clear();
                    getBetNumbers(charSequence.toString());
                } else {
                    tvBetPatti.setVisibility(View.GONE);
                    sAData.clear();
                    Log.e("FASS", ""+sAData.size());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


    }

    private void getBetNumbers(String gameNumber) {
        try {
            // Each keystroke posts its own 500 ms task; one whose number is no longer the field's
            // text does nothing, so the field's number decides gameNumbers and the shown patti
            // list. Until its task runs, gameNumbers is empty.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameNumber.equals(etBidNumber.getText().toString())) {
                        return;
                    }
                    if(gameNumbers != null && gameNumbers.size() > 0){
                        gameNumbers.clear();
                    }
                    // The lookup key is the pair "SADP" and the typed text. A null result shows
                    // "Patti not found." and leaves gameNumbers empty, so Add is refused.
                    BetConstants betConstants = new BetConstants("SADP", gameNumber);

                    if(betConstants.getData() !=null){
                    // Here bidTotal holds the count of patti for the typed number, not money,
                    // until setResetView or Place Bid puts the money total back.
                    bidTotal=betConstants.getData().size();
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < betConstants.getData().size(); i++) {
                            gameNumbers.add(new SingleAankdaModel(betConstants.getData().get(i)));
                            // Every patti is followed by a comma, so the label text ends with one.
                            builder.append(betConstants.getData().get(i));
                            builder.append(",");
                        }
                        tvBetPatti.setText("Bet Patties: "+builder.toString());
                    } else {
                        tvBetPatti.setText("Patti not found.");
                    }
                }
            },500);
        }catch (Exception ew){
            ew.printStackTrace();
        }
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        if (view.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    /**
     * Returns early when wallet history is already in the container, so repeated taps do not stack
     * copies. The back stack entry makes Back return to this screen.
     */
    private void goToWalletFragment(Bundle b) {

        if (getActivity() == null) {
            return;
        }
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof WalletHistoryFragment) {
            return;
        }

        fragment = new WalletHistoryFragment();
        fragment.setArguments(b);
        final FragmentTransaction ft = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        ft.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commit();
    }

    /**
     * Formats the current time as dd/MM/yyyy in the device's default locale. The result fills
     * tvDate and each bid object's date field.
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

        // Loads market and game details from the arguments. tvGameName's text is later read back
        // as every bid's game_type.
        getData();
    }

    /**
     * Returns an empty string when no user is logged in.
     */
    private String getUserId() {
        String user_id = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            user_id = "" + userPrefs.getLoggedInUser().getUser_id();
        }
        return user_id;
    }

    private void getData() {
        Bundle b = getArguments();
        if (b != null) {
            gameId = b.getString("GAME_ID");
            gameName = b.getString("GAME_NAME");
            tvGameName.setText(gameName);
            marketName = b.getString("MARKET_NAME");
            marketId = b.getString("MARKET_ID");
            marketStatus = b.getString("MARKET_STATUS");
            ((AppBaseActivity) getActivity()).getToolBarFragment().setHeader_name(marketName + "/" + marketStatus);
        }
    }

    /**
     * Changes only the field and the label; dataModel is left as it is.
     */
    public void setBidTotal(double bidTotal) {
        this.bidTotal = bidTotal;
        tvTotal.setText("Total: " + bidTotal);
    }

    /**
     * The adapter is created only on the first call, with the list passed then. Every call here
     * passes dataModel, so later calls just refresh that same list. Each call also sets the layout
     * manager, resets the inputs through setResetView and registers the delete listener again
     * through ItemClickSupport.
     */
    private void setMyLineAdapter(ArrayList<LineModel> subMyLineArrayList) {
        if (rvGame != null) {
            rvGame.setLayoutManager(getVerticalLinearLayoutManager());
            if (lineAdapter == null) {
                lineAdapter = new GameSingleAnkDPLineAdapter(getActivity(), subMyLineArrayList);
            }
            rvGame.setAdapter(lineAdapter);
            lineAdapter.notifyDataSetChanged();
            setResetView();
            ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    if (v.getId() == R.id.ivDelete) {
                        Log.e("POSIITND", position+"");
                        // The list captured here is dataModel, so the line under the tapped
                        // position is removed from the list the adapter shows.
                        removeAt(subMyLineArrayList.get(position));
                    }
                }
            });
        }
    }

    /**
     * ArrayList.remove(Object) drops the first element equal to the given line, then the list and
     * total are refreshed.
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
                    if (gameNumbers != null && gameNumbers.size()> 0) {
                        // The stored count is the patti count for the typed number, and getTotal
                        // multiplies it by the points. For example, 10 points on a number with 4
                        // patti adds 40 to the total.
                        dataModel.add(new LineModel(etBidNumber.getText().toString(), etPoints.getText().toString(),gameNumbers.size()));
                        setMyLineAdapter(dataModel);
                    } else {
                        showCustomToast("Patti not found.");
                    }
                }
                break;

            case R.id.tvPlaceBid:
                // placeBidData returns a new list each call. This branch covers an adapter that
                // was never created or a list with no lines.
                if (lineAdapter == null || (lineAdapter.placeBidData() == null || !(lineAdapter.placeBidData().size() > 0))) {
                    showCustomToast("Enter bid data.");
                } else {
                    // Each line's patti are looked up again in createBidJSON, but this check still
                    // needs the current gameNumbers to be non-empty.
                    if(gameNumbers != null && gameNumbers.size()> 0){
                        walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                        bidTotal = getTotal();
                        // A balance equal to the total covers it.
                        if (walletAmount >= bidTotal) {
                            createBidJSON();
                        } else {
                            showCustomToast("Insufficient Balance.");
                        }
                    } else {
                        showCustomToast("Patti not found.");
                    }
                }
                break;
        }
    }

    /**
     * Trimming is used only for the emptiness test; the untrimmed text is what gets stored in the
     * line.
     */
    private boolean isValidation() {
        if (etBidNumber.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter number.");
            return false;
        }
        if (etPoints.getText().toString().trim().isEmpty()) {
            showCustomToast("Please enter points.");
            return false;
        }
        return true;
    }

    /**
     * Clears the inputs and replaces bidTotal (possibly a patti count) with the money total, as the
     * wallet check does.
     */
    private void setResetView() {
        etBidNumber.setText("");
        etPoints.setText("");
        etBidNumber.requestFocus();
        bidTotal = getTotal();
        tvTotal.setText("Total: "+getTotal());
    }

    /**
     * For each line, its number is looked up once and one object is made per patti, all sharing
     * one token_id. Any line whose points parse below 10 marks its objects with isValid, and then
     * nothing is sent. Points that are not an integer, such as "10.5", make Integer.parseInt throw
     * NumberFormatException.
     */
    private void createBidJSON() {
        dataString = new JsonArray();
        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();
        if (userNumbers.size() > 0) {
            userNumbers.clear();
        }
        if (gameNumbers != null && gameNumbers.size()> 0) {
            userNumbers.addAll(gameNumbers);
        }
        String cDate = getCurrentDate();
        StringBuilder commaSepNumber = new StringBuilder();
        for (int i = 0; i < dataModel.size(); i++) {
            BetConstants betConstants = new BetConstants("SADP", dataModel.get(i).getNumber());
            // The token is a random number, an underscore and the current milliseconds, made once
            // per line rather than per patti.
            String tokenId = getRandomTokenId() + "_" + getCurrentTimeStamp();
            for (int k = 0; k < betConstants.getData().size(); k++) {

                JsonObject object = new JsonObject();
                object.addProperty("token_id", tokenId);
                object.addProperty("date", cDate);
                object.addProperty("market_type", marketStatus);
                object.addProperty("game_type", tvGameName.getText().toString());
                object.addProperty("family_number", dataModel.get(i).getNumber());
                object.addProperty("bid", betConstants.getData().get(k)+"");
                object.addProperty("point", dataModel.get(i).getPoint() + "");
                // Only the presence of the isValid key matters; the check below never reads its
                // value.
                if (Integer.parseInt(dataModel.get(i).getPoint()) < 10) {
                    object.addProperty("isValid", "False");
                } else {
                    object.addProperty("point", dataModel.get(i).getPoint() + "");
                }
                dataString.add(object);
                commaSepNumber.append(betConstants.getData().get(k)+ ",");
            }
        }
        Log.e("FinalArray", dataString.toString());
        // Saved in a field so placeBidRequest can send it as numbers.
        commaSepRatedNumbers = commaSepNumber.toString();
        Log.e("LOCL", commaSepRatedNumbers + "");

        boolean isPointValid = true;
        for (int i = 0; i < dataString.size(); i++) {
            if (dataString.get(i).getAsJsonObject().has("isValid")) {
                isPointValid = false;
            }
        }

        if (isPointValid) {
            placeBidRequest(dataString);
        } else {
            showCustomToast("Min bid amount is 10.");
        }
    }

    /**
     * Returns without sending when isOnline reports no connection. The request's own token_id is
     * "dbg" plus the current milliseconds, separate from the per-line tokens inside data.
     */
    private void placeBidRequest(JsonArray jsonArray) {
        if (!isOnline(getActivity())) {
            return;
        }

        int user_Id = Integer.parseInt(getUserId());
        AddBidRequestModel addBidRequestModel = new AddBidRequestModel();
        addBidRequestModel.user_id = user_Id;
        // marketId comes from the arguments as a string and is parsed to an int here.
        addBidRequestModel.market_id = Integer.parseInt(marketId);
        addBidRequestModel.market_name = marketName;
        addBidRequestModel.token_id = "dbg" + getCurrentTimeStamp();
        addBidRequestModel.numbers = commaSepRatedNumbers;
        addBidRequestModel.data = jsonArray;

        // The progress bar shown here is dismissed in onWebRequestResponse before the request id
        // is checked.
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(addBidRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();
        switch (webRequest.getWebRequestId()) {
            // Only ID_PLACE_BET is handled; other ids only reach the base class.
            case WebRequestConstants.ID_PLACE_BET:
                handleResponse(webRequest);
                break;
        }
    }

    /**
     * A null parsed reply returns without any message. Any exception thrown while handling the
     * reply is printed and swallowed.
     */
    private void handleResponse(WebRequest webRequest) {
        try {
            switch (webRequest.getWebRequestId()) {
                case WebRequestConstants.ID_PLACE_BET:
                    PlaceBetResponseModel placeBetResponseModel = webRequest.getResponsePojo(PlaceBetResponseModel.class);
                    if (placeBetResponseModel == null) return;
                    if (placeBetResponseModel.isStatus()) {
                        showCustomToast("Save Bet Successfully.");
                        // Popping the back stack leaves this screen once the bet is saved.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        showCustomToast(placeBetResponseModel.getMessage());
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sums points times patti count over dataModel. For example, lines of (10 points, 4 patti) and
     * (20 points, 2 patti) give 40 + 40 = 80.0. The adapter's getTotal ignores the count.
     */
    public Double getTotal() {
        double sum = 0;
        for (int i = 0; i < dataModel.size(); i++) {
            sum += Double.parseDouble(dataModel.get(i).getPoint()) * dataModel.get(i).getTotal();
        }
        return sum;
    }

    /**
     * Returns the current time in epoch milliseconds.
     */
    private long getCurrentTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();
    }

    /**
     * Math.random() is in [0,1), so scaling by 999999, adding 1 and truncating gives a value from
     * 1 to 999999 inclusive.
     */
    private int getRandomTokenId() {
        int min = 1;
        int max = 999999;
        int tokenId = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(tokenId);
        return tokenId;
    }


}

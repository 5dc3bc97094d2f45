/*
 * Lets a user build a list of bet lines and submit them as one bet request. Typing a number posts
 * a delayed lookup that fills gameNumbers with its patties. Add then stores the number, points and
 * patti count as a LineModel in dataModel, which the line adapter shows, and clears the inputs.
 * Place Bid compares the wallet balance with the sum of points times patti count, expands each
 * line into one JSON entry per patti, rejects the whole batch if any line has under 10 points, and
 * sends it. A successful response leaves the screen by popping the back stack.
 */
package com.app.ui.fragment.gamedetail.patti.sasp;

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

public class GameSingleAnkSpPanelFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {
    RecyclerView rvGame;
    GameSingleAnkLineAdapter lineAdapter;
    String gameId = "", gameName = "", marketId = "",marketStatus="";
    /**
     * Holds the lines added with Add. The adapter is built on this same list, and removeAt and
     * getTotal work on it.
     */
    ArrayList<LineModel> dataModel = new ArrayList<>();
    /**
     * Holds the patties from the latest finished lookup. Clearing the number field after Add does
     * not empty it, so Place Bid's check sees the patties of the last number typed, not of the
     * lines being sent.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<SingleAankdaModel>();
    private String marketName = "";
    ArrayList<String> sAData = new ArrayList<String>();
    /**
     * walletAmount is read from the toolbar on Place Bid. bidTotal holds either a patti count or a
     * points total, depending on which of getBetNumbers or setResetView ran last.
     */
    double walletAmount = 0.0, bidTotal=0.0;
    ArrayList<String> familyPanel = new ArrayList<>();
    /**
     * Holds the comma-joined patties of every line, with a trailing comma. createBidJSON must fill
     * it before placeBidRequest reads it.
     */
    private String commaSepRatedNumbers = "";
    /**
     * Holds the entries of the request being built and is replaced on each createBidJSON call.
     */
    JsonArray dataString;
    EditText etBidNumber, etPoints;
    TextView tvAdd, tvGameName, tvBetPatti, tvPlaceBid,tvTotal,tvDate;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_sasap;
    }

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
        // Shows the date in the same dd/MM/yyyy form that each request row's date uses.
        tvDate.setText(""+getCurrentDate());
        // Both buttons route to this fragment's onClick, which switches on the view id.
        tvPlaceBid.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        etBidNumber = getView().findViewById(R.id.etBidNumber);
        etPoints = getView().findViewById(R.id.etPoints);
        // A non-empty edit empties gameNumbers and schedules a patti lookup. Clearing the field
        // hides the patti label and empties sAData.
        etBidNumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvBetPatti.setVisibility(View.VISIBLE);
                    gameNumbers.clear();
                    getBetNumbers(s.toString());
                }else {
                    tvBetPatti.setVisibility(View.GONE);
                    sAData.clear();
                    Log.e("FASS", "" + sAData.size());
                }
            }
        });
    }

    @Override
    public void onToolbarItemClick(View itemView) {
        super.onToolbarItemClick(itemView);
        if (itemView.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    /**
     * Skips when the fragment is detached, and when the container already shows the wallet
     * history, so a second copy is not stacked. The back stack entry lets Back return to this
     * screen.
     */
    private void goToWalletFragment(Bundle args) {
        if (getActivity() == null)
            return;
        Fragment currentFragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (currentFragment instanceof WalletHistoryFragment)
            return;
        WalletHistoryFragment walletHistoryFragment = new WalletHistoryFragment();
        walletHistoryFragment.setArguments(args);
        FragmentTransaction ft = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        ft.replace(R.id.container, walletHistoryFragment, walletHistoryFragment.getClass().getSimpleName());
        ft.addToBackStack(walletHistoryFragment.getClass().getSimpleName());
        ft.commit();
    }

    /**
     * The Handler belongs to the calling thread's looper, here the text watcher's, and runs 500 ms
     * after the keystroke. The try only covers posting, not the runnable's work.
     */
    private void getBetNumbers(final String gameNumber){
        try {
            // One runnable is posted per keystroke; one whose number is no longer the field's text
            // does nothing, so gameNumbers only holds the patties of the field's number.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameNumber.equals(etBidNumber.getText().toString())) {
                        return;
                    }
                    if(gameNumbers != null && gameNumbers.size() >0) {
                        gameNumbers.clear();
                    }
                    // A null data list from this "SASP" lookup means the number has no patties;
                    // the label then says so and gameNumbers stays empty.
                    BetConstants betConstants = new BetConstants("SASP", gameNumber);

                    if(betConstants.getData() != null) {
                    // bidTotal here is the patti count, e.g. 4 patties give 4.0. setResetView and
                    // Place Bid overwrite it with the points total.
                    bidTotal = betConstants.getData().size();
                        StringBuilder stringBuilder = new StringBuilder();
                            for (int j = 0; j < betConstants.getData().size(); j++) {
                                gameNumbers.add(new SingleAankdaModel(betConstants.getData().get(j)));
                                stringBuilder.append(betConstants.getData().get(j)).append(",");
                            }
                            // Two patties p1 and p2 show as "Bet Patties: p1,p2,", with the
                            // trailing comma kept.
                            tvBetPatti.setText("Bet Patties: "+stringBuilder.toString());
                    }else {
                        tvBetPatti.setText("Patti not found.");
                    }
                }
            }, 500);
        }catch (Exception ew) {
            ew.printStackTrace();
        }
    }

    /**
     * Formats the current time as day/month/year with zero padding, e.g. 5 March gives "05/03/"
     * plus the year, and also prints the raw time to stdout.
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
        // getData writes into tvGameName, so it relies on initializeComponent having bound the
        // views already.
        getData();
    }

    /**
     * Returns "" when no user is logged in. placeBidRequest parses this with Integer.parseInt, so
     * sending needs a logged-in user.
     */
    private String getUserId() {
        String str_user_id = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            str_user_id = userPrefs.getLoggedInUser().getUser_id() + "";
        }
        return str_user_id;
    }

    private void getData() {
        Bundle bundle = getArguments();
        // Without arguments the ids and names stay "". A missing key gives null from getString,
        // and the header then reads "MARKET/STATUS" from the two values.
        if (bundle != null) {
            gameId = bundle.getString("GAME_ID");
            gameName = bundle.getString("GAME_NAME");
            tvGameName.setText(gameName);
            marketName = bundle.getString("MARKET_NAME");
            marketId = bundle.getString("MARKET_ID");
            marketStatus = bundle.getString("MARKET_STATUS");
            ((AppBaseActivity) getActivity()).getToolBarFragment().setHeader_name(marketName+"/"+marketStatus);
        }
    }

    /**
     * The adapter is created only on the first call, with the list passed then; later calls reuse
     * it and only re-attach and refresh it. Every call also clears the inputs through
     * setResetView, which fires the number watcher's empty branch.
     */
    private void setMyLineAdapter(final ArrayList<LineModel> subMyLineArrayList) {
        if (rvGame != null) {
            rvGame.setLayoutManager(getVerticalLinearLayoutManager());
            if (lineAdapter == null)
                lineAdapter = new GameSingleAnkLineAdapter(getActivity(), subMyLineArrayList);
            rvGame.setAdapter(lineAdapter);
            lineAdapter.notifyDataSetChanged();
            setResetView();
            ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // Only taps on the delete icon remove a line, and the position indexes the
                    // list passed on this call.
                    if (v.getId() == R.id.ivDelete) {
                        Log.e("POSIITND", "" + position);
                        removeAt(subMyLineArrayList.get(position));
                    }
                }
            });


        }
    }

    public void removeAt(LineModel lineModel) {
        // ArrayList.remove(Object) drops the first element equal to lineModel; the list is then
        // redrawn and the inputs reset.
        dataModel.remove(lineModel);
        setMyLineAdapter(dataModel);
        Log.e("dataModelSizeS", new Gson().toJson(dataModel));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // If Add is tapped within 500 ms of the last keystroke, the watcher has just emptied
            // gameNumbers and the lookup has not run yet, so "Patti not found." shows.
            case R.id.tvAdd:
                if (isValidation()) {
                    if(gameNumbers != null && gameNumbers.size() >0) {
                        // The line keeps the patti count of the typed number's lookup. getTotal
                        // multiplies by it.
                        dataModel.add(new LineModel(etBidNumber.getText().toString(), etPoints.getText().toString(), gameNumbers.size()));
                        setMyLineAdapter(dataModel);
                    }else {
                        showCustomToast("Patti not found.");
                    }
                }
                break;
            case R.id.tvPlaceBid:
                // placeBidData builds a fresh copy on each call; here it only tests that at least
                // one line exists.
                if (lineAdapter != null && lineAdapter.placeBidData() != null && lineAdapter.placeBidData().size() > 0) {
                    if(gameNumbers != null && gameNumbers.size() >0) {
                        // A balance equal to the total covers it.
                        walletAmount = ((AppBaseActivity)getActivity()).getToolBarFragment().getWalletAmount();
                        // A balance of 99.5 against a total of 100.0 shows the balance toast.
                        bidTotal = getTotal();
                        if(walletAmount >= bidTotal) {
                            createBidJSON();
                        }else {
                            showCustomToast("Insufficient Balance.");
                        }
                    }else {
                        showCustomToast("Patti not found.");
                    }
                }else {
                    showCustomToast("Enter bid data.");
                }
                break;
        }
    }

    /**
     * Checks only that both fields have non-blank text. The 10-point minimum is checked later, in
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
     * Setting etBidNumber to "" hides the patti label through the watcher. The shown total is
     * recomputed from dataModel, e.g. "Total: 100.0".
     */
    private void setResetView() {
        etBidNumber.setText("");
        etPoints.setText("");
        etBidNumber.requestFocus();
        bidTotal= getTotal();
        tvTotal.setText("Total: "+ getTotal());

    }

    /**
     * Expands every line into one JSON object per patti of its number, found again with
     * BetConstants, so 2 lines with 4 and 3 patties give 7 objects sharing the market, game name
     * and date. All objects of one line share one token id, made of a random number, an underscore
     * and the millisecond time.
     */
    private void createBidJSON() {
        dataString = new JsonArray();
       ArrayList<SingleAankdaModel> userNumbers= new ArrayList<SingleAankdaModel>();
       if(userNumbers.size() > 0) {
           userNumbers.clear();
       }
       if(gameNumbers != null && gameNumbers.size() > 0) {
           userNumbers.addAll(gameNumbers);
       }
        StringBuilder stringBuilder = new StringBuilder();
        String currentDate = getCurrentDate();
        for (int i = 0; i < dataModel.size(); i++) {
            BetConstants betConstants = new BetConstants("SASP", dataModel.get(i).getNumber());
            String tokenId = getRandomTokenId() + "_" + getCurrentTimeStamp();
            for (int j = 0; j < betConstants.getData().size(); j++) {
                JsonObject object = new JsonObject();
                object.addProperty("token_id", tokenId);
                object.addProperty("date", ""+currentDate);
                object.addProperty("market_type", marketStatus);
                object.addProperty("game_type", tvGameName.getText().toString());
                object.addProperty("family_number", dataModel.get(i).getNumber());
                object.addProperty("bid", ""+betConstants.getData().get(j));
                object.addProperty("point", ""+dataModel.get(i).getPoint());
                // Points must parse as an int. A single line under 10 marks its objects, and that
                // blocks the request for all lines, e.g. one 5-point line stops the others too.
                if(Integer.parseInt(dataModel.get(i).getPoint()) < 10){
                    object.addProperty("isValid", "False");
                }else {
                    object.addProperty("point", ""+dataModel.get(i).getPoint());
                }
                dataString.add(object);

                    // Each patti is appended once per line it belongs to, so the same patti from
                    // two lines appears twice.
                    stringBuilder.append(betConstants.getData().get(j)).append(",");

            }
        }
        Log.e("FinalArray", dataString.toString());
        commaSepRatedNumbers = stringBuilder.toString();
        Log.e("LOCL", ""+commaSepRatedNumbers);
        // Any entry marked "isValid" has points below the minimum bid
        boolean isValidDataPresent = true;
        for (int i = 0; i < dataString.size(); i++) {
            JsonObject jsonObject= dataString.get(i).getAsJsonObject();
            if(jsonObject.has("isValid")){
                isValidDataPresent= false;
            }
        }
        if(isValidDataPresent) {
            placeBidRequest(dataString);
        }else {
            showCustomToast("Min bid amount is 10.");
        }
    }

    /**
     * Returns silently when offline, so no progress bar shows. user_id and market_id must be
     * integer strings. The request's token_id is "dbg" plus the time, separate from the per-row
     * ones, and the response comes back through onWebRequestResponse because this fragment is
     * passed as the listener.
     */
    private void placeBidRequest(JsonArray array) {
        if (!isOnline(getActivity()))
            return;
        int userId = Integer.parseInt(getUserId());
        AddBidRequestModel requestModel = new AddBidRequestModel();
        requestModel.user_id = userId;
        requestModel.market_id = Integer.parseInt(marketId);
        requestModel.market_name = marketName;
        requestModel.token_id = "dbg" + getCurrentTimeStamp();
        requestModel.numbers = commaSepRatedNumbers;
        requestModel.data = array;
        displayProgressBar(false);
        getWebRequestHelper().placeBetRequest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();
        switch (webRequest.getWebRequestId()) {
            // Only ID_PLACE_BET reaches handleResponse; other ids get only the progress dismissal.
            case WebRequestConstants.ID_PLACE_BET:
                handleResponse(webRequest);
                break;
        }
    }

    /**
     * A null pojo ends handling quietly. On success a toast shows and this screen is popped;
     * otherwise the server's message is shown. Any exception, such as getActivity() returning
     * null, is only printed.
     */
    private void handleResponse(WebRequest webRequest) {
        try {
            switch (webRequest.getWebRequestId()) {
                case WebRequestConstants.ID_PLACE_BET:
                    PlaceBetResponseModel pojo = webRequest.getResponsePojo(PlaceBetResponseModel.class);
                    if (pojo == null) {
                        return;
                    }
                    if (pojo.isStatus()) {
                        showCustomToast("Save Bet Successfully.");
                        getActivity().getSupportFragmentManager().popBackStack();
                    }else {
                        showCustomToast(pojo.getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Multiplies each line's points by the patti count stored at Add time, e.g. ("20", 4) and
     * ("10", 2) give 80 + 20 = 100.0. An empty list gives 0.0, and a non-numeric point throws.
     */
    public Double getTotal() {
        Double price = 0d;
        for (int i = 0; i < dataModel.size(); i++) {
            price = price + (Double.parseDouble(dataModel.get(i).getPoint()) * dataModel.get(i).getTotal());
        }
        return price;
    }

    /**
     * Returns milliseconds since the epoch and also prints them to stdout.
     */
    private long getCurrentTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());
        return timestamp.getTime();
    }

    /**
     * Math.random() is in [0, 1), so rand falls in 1..999999; e.g. 0.5 gives (int)499999.5 + 1 =
     * 500000.
     */
    private int getRandomTokenId() {
        int max = 999999;
        int min = 1;
        int range = max - min + 1;
        int rand = (int) (Math.random() * range) + min;
        System.out.println(rand);
        return rand;
    }

}

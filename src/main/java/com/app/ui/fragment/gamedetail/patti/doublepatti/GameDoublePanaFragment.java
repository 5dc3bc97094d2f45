/*
 * Drives a double-pana bid screen. It shows a ten-column header of the digits 1 to 9 then 0, and a
 * ten-column grid of the numbers BetConstants returns for "D. P. PANEL", each with a bid field.
 * The game and market details come from the fragment arguments. The adapter keeps bidTotal current
 * through setBidTotal. Tapping place-bid checks for entries, then the wallet balance, then the
 * minimum of 10 per bid, builds a JSON array and sends placeBetRequest. A successful response pops
 * this screen off the back stack. createBidJSON must run before placeBidRequest, because it fills
 * commaSepRatedNumbers, which the request reads.
 */
package com.app.ui.fragment.gamedetail.patti.doublepatti;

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
import com.app.ui.fragment.gamedetail.GameCommonAdapter;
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

public class GameDoublePanaFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {

    RecyclerView rvTop;
    RecyclerView rvGame;

    TextView tvGameName;
    TextView tvPlaceBid;
    TextView tvTotal;
    TextView tvDate;

    /**
     * The same list object is handed to the adapter, so the typed bid amounts end up in these
     * models.
     */
    ArrayList<SingleAankdaModel> gameNumbers = new ArrayList<>();
    GameDoublePanaAdapter adapter;

    String gameId="";
    String gameName="";
    String marketId = "";
    String marketStatus = "";
    ArrayList<String> topDataList=new ArrayList<>();
    GameCommonAdapter commonAdapter;
    private String marketName = "";
    JsonArray dataString;
    double walletAmount = 0;
    /**
     * Updated by the adapter on every edit, and compared against the wallet balance when place-bid
     * is tapped.
     */
    double bidTotal = 0;
    /**
     * Built by createBidJSON and sent as the request's numbers field.
     */
    private String commaSepRatedNumbers = "";

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_single_pana;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        rvTop=getView().findViewById(R.id.rvTop);
        rvGame=getView().findViewById(R.id.rvGame);
        tvGameName=getView().findViewById(R.id.tvGameName);
        tvPlaceBid=getView().findViewById(R.id.tvPlaceBid);
        tvTotal=getView().findViewById(R.id.tvTotal);
        tvDate=getView().findViewById(R.id.tvDate);
        tvDate.setText(""+getCurrentDate());

        // Clicks on the place-bid label are routed to this fragment's onClick.
        tvPlaceBid.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grids are filled before getData, which only sets the labels and the toolbar header
        // from the arguments.
        setupRecyclerView();
        getData();
    }

    private void setupRecyclerView() {
        // Lists are filled first so that both adapters receive populated lists.
        loadData();
        commonAdapter = new GameCommonAdapter(getActivity());
        // Ten columns fit the ten digit labels on one row.
        rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 10));
        rvTop.setAdapter(commonAdapter);
        rvTop.setHasFixedSize(true);
        commonAdapter.updateData(topDataList);

        ItemClickSupport.addTo(rvTop)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    }
                });

        adapter = new GameDoublePanaAdapter(getActivity(),GameDoublePanaFragment.this);
        rvGame.setLayoutManager(new GridLayoutManager(getActivity(), 10));
        rvGame.setAdapter(adapter);
        rvGame.setHasFixedSize(true);
        // Passes the list itself, so placeBidData later sees the amounts typed into these same
        // models.
        adapter.updateData(gameNumbers);

        ItemClickSupport.addTo(rvGame)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    }
                });
    }

    private void loadData() {
        if(topDataList!=null&&gameNumbers.size()>0){
            topDataList.clear();
        }
        // Adds "1" to "9" and then "0", giving ten header labels.
        for(int i=1;i<=9;i++) {
            topDataList.add(""+i);
        }
        topDataList.add("0");

        if(gameNumbers!=null&&gameNumbers.size()>0){
            gameNumbers.clear();
        }
        // The numbers come from BetConstants for this label.
        BetConstants betConstants = new BetConstants("D. P. PANEL");
        // If BetConstants has no data, the bid grid stays empty.
        if (betConstants.getData() != null)
        {
            for (int i=0; i< betConstants.getData().size(); i++)
                gameNumbers.add(new SingleAankdaModel(betConstants.getData().get(i)));
        }
    }

    /**
     * Formats as day/month/four-digit year in the device locale. The result is shown on screen and
     * sent as each bid's date.
     */
    private String getCurrentDate(){
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return df.format(c);
    }

    /**
     * Returns an empty string when no user is logged in.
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
        // Only the wallet item is handled here, after the base class has seen the click.
        if (view.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    private void goToWalletFragment(final Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        // Leaves early if the wallet history screen is already in the container, so tapping again
        // doesn't stack a second copy.
        Fragment fragmentById = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragmentById instanceof WalletHistoryFragment) {
            return;
        }
        final WalletHistoryFragment fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        // Replaces the container and records it on the back stack under the class's simple name,
        // so Back returns to this screen.
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Keys missing from the bundle leave the fields null, since Bundle.getString returns null for
     * absent keys. The toolbar header reads "marketName/marketStatus".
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

    /**
     * Called by the adapter on each text change, so the label always shows the latest sum.
     */
    public void setBidTotal(double total){
        bidTotal = total;
        tvTotal.setText("Total: " + total);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPlaceBid) {
            // Checks run in order: at least one amount entered, then the balance, then the per-bid
            // minimum in createBidJSON. For example, with a wallet of 50 and a total of 60, the
            // user gets "Insufficient Balance." and nothing is sent.
            if (adapter.placeBidData() != null && adapter.placeBidData().size() > 0){
                ToolBarFragment toolBarFragment = ((AppBaseActivity) getActivity()) .getToolBarFragment();
                walletAmount = toolBarFragment.getWalletAmount();
                // A balance exactly equal to the total covers it.
                if (walletAmount >= bidTotal){
                    createBidJSON();
                }else{
                    showCustomToast("Insufficient Balance.");
                }
            }else{
                showCustomToast("Enter bid data.");
            }
        }
    }

    private void createBidJSON() {
        dataString = new JsonArray();
        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();
        if (userNumbers.size() > 0) userNumbers.clear();
        userNumbers.addAll(adapter.placeBidData());

        String currentDate = getCurrentDate();

        StringBuilder commaSepNumber = new StringBuilder();

        for (int i=0; i<userNumbers.size(); i++)
        {
            JsonObject object = new JsonObject();
            // Each bid's token is a random number from 1 to 999999, an underscore, and the current
            // epoch milliseconds.
            object.addProperty("token_id", getRandomTokenId() + "_" + getCurrentTimeStamp());
            object.addProperty("date", currentDate);
            object.addProperty("market_type", marketStatus);
            object.addProperty("game_type", tvGameName.getText().toString());
            object.addProperty("bid", userNumbers.get(i).getNumber());

            // Bids under the minimum are flagged instead of getting a point value
            if (Integer.parseInt(userNumbers.get(i).getEditTextValue()) < 10){
                object.addProperty("isValid", "False");
            }else{
                object.addProperty("point", "" + userNumbers.get(i).getEditTextValue());
            }

            dataString.add(object);

            // Every number is followed by a comma, including the last, so two bids on 112 and 220
            // give "112,220,".
            commaSepNumber.append(userNumbers.get(i).getNumber() + ",");
        }
        Log.e("FinalArray", dataString.toString());
        commaSepRatedNumbers = commaSepNumber.toString();
        Log.e("LOCL", ""+ commaSepRatedNumbers);

        boolean isValid = true;

        // A single flagged bid blocks the whole batch, and nothing is sent.
        for (int i=0; i<dataString.size(); i++)
        {
            if (dataString.get(i).getAsJsonObject().has("isValid")){
                isValid = false;
            }
        }

        if (isValid){
            placeBidRequest(dataString);
        }else{
            showCustomToast("Min bid amount is 10.");
        }
    }

    private void placeBidRequest(JsonArray jsonArray)
    {
        // Sends nothing if isOnline reports false.
        if (!isOnline(getActivity())) return;
        int userId = Integer.parseInt(getUserId());
        AddBidRequestModel requestModel = new AddBidRequestModel();
        requestModel.user_id = userId;
        requestModel.market_id = Integer.parseInt(marketId);
        requestModel.market_name = marketName;
        // The request-level token is "dbg" plus the epoch milliseconds, separate from the per-bid
        // tokens inside data.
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
        // Dismissed for every response, before the request id is checked.
        dismissProgressBar();
        // 8 is the place-bet request id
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
                // On success the user sees a toast and the screen is popped. On failure the
                // server's message is shown and the screen stays open for changes.
                if (responseModel.isStatus())
                {
                    showCustomToast("Save Bet Successfully.");
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                else
                {
                    showCustomToast(responseModel.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long getCurrentTimeStamp()
    {
        // Epoch milliseconds, used both in per-bid tokens and in the request token.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp.getTime());

        return timestamp.getTime();
    }

    private int getRandomTokenId()
    {
        int min = 1, max = 999999;
        // Math.random lies in [0, 1), so the product plus 1 lies in [1, 1000000), and the int cast
        // gives 1 to 999999 inclusive.
        int b = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(b);

        return b;
    }
}

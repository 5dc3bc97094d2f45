/*
 * Collects half-sangam bids for one game and market and submits them in one request. The open and
 * close numbers and points are typed into three fields, and Add validates them and appends an
 * entry to dataModel, which GameHalfSangamLineAdapter lists; each add or delete refreshes the
 * list, clears the fields and updates the running total. Place Bid compares the wallet amount held
 * by the toolbar fragment with that total, turns every listed entry into a JSON object and sends
 * them through placeBetRequest. The checkbox decides which side takes the three-digit panna, and
 * game and market values come from the fragment arguments.
 */
package com.app.ui.fragment.gamedetail.sangam.halfsangam;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class GameHalfSangamFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {


    RecyclerView rvGame;
    TextView tvAdd, tvOpenAnk, tvCloseAnk, tvGameName, tvPlaceBid, tvTotal, tvDate;
    CheckBox checkBox;
    LinearLayout llCheckBox;
    EditText etOpenDigit, etCloseDigit, etPoints;
    /**
     * Rebuilt from scratch on each Place Bid and sent as the request's data array, one object per
     * listed entry.
     */
    JsonArray dataString;

    String gameId = "";
    String gameName = "";
    String marketId = "";
    String marketStatus = "";
    private String marketName = "";

    /**
     * The one list of entries; the adapter is built on this same instance, so adapter rows and
     * indexes into dataModel line up.
     */
    ArrayList<SangamModel> dataModel = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_half_sangam;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        llCheckBox = getView().findViewById(R.id.llCheckBox);
        // The side-swap checkbox row is shown for this game.
        updateViewVisibility(llCheckBox, View.VISIBLE);

        rvGame = getView().findViewById(R.id.rvGame);
        tvAdd = getView().findViewById(R.id.tvAdd);
        tvOpenAnk = getView().findViewById(R.id.tvOpenAnk);
        tvCloseAnk = getView().findViewById(R.id.tvCloseAnk);
        checkBox = getView().findViewById(R.id.checkBox);
        tvGameName = getView().findViewById(R.id.tvGameName);
        tvPlaceBid = getView().findViewById(R.id.tvPlaceBid);
        tvTotal = getView().findViewById(R.id.tvTotal);
        tvDate = getView().findViewById(R.id.tvDate);
        // Shows today's date in the same dd/MM/yyyy form that each bid entry carries in its "date"
        // property.
        tvDate.setText("" + getCurrentDate());


        tvPlaceBid.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        etOpenDigit = getView().findViewById(R.id.etOpenDigit);
        etCloseDigit = getView().findViewById(R.id.etCloseDigit);
        etPoints = getView().findViewById(R.id.etPoints);

        // Swaps which side takes the three-digit panna and which the single digit
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvOpenAnk.setText("Open Patti");
                    tvCloseAnk.setText("Close Ank");

                    etOpenDigit.setHint("Open Panna");
                    etOpenDigit.setText("");
                    etCloseDigit.setText("");
                    // Clearing both fields above matters here: a one-character entry left over
                    // from the other mode would otherwise still sit under the new three-character
                    // limit.
                    etOpenDigit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});


                    // Flags are ORed into the current input type, so whatever type the layout set
                    // is kept and only suggestions are turned off.
                    etOpenDigit.setInputType(
                            etOpenDigit.getInputType()
                                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                                    | InputType.TYPE_TEXT_VARIATION_FILTER);

                    etCloseDigit.setHint("Close Digit");
                    etCloseDigit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

                    etCloseDigit.setInputType(
                            etOpenDigit.getInputType()
                                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                                    | InputType.TYPE_TEXT_VARIATION_FILTER);


                } else {

                    tvOpenAnk.setText("Open Ank");
                    tvCloseAnk.setText("Close Panna");

                    etOpenDigit.setHint("Open Digit");
                    etOpenDigit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    etCloseDigit.setHint("Close Panna");
                    etCloseDigit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});


                    etOpenDigit.setText("");
                    etCloseDigit.setText("");

                    etOpenDigit.setInputType(
                            etOpenDigit.getInputType()
                                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                                    | InputType.TYPE_TEXT_VARIATION_FILTER);

                    etCloseDigit.setInputType(
                            etOpenDigit.getInputType()
                                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                                    | InputType.TYPE_TEXT_VARIATION_FILTER);
                }
            }
        });
    }




    /**
     * Formats the device's current time with the default locale as a two-digit day, two-digit
     * month and four-digit year joined by slashes.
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
     * Returns an empty string when no user is logged in, otherwise the stored user id as text.
     */
    private String getUserId() {
        String userId = "";
        UserPrefs userPrefs = getUserPrefs();
        if (userPrefs.getLoggedInUser() != null) {
            userId = userPrefs.getLoggedInUser().getUser_id() + "";
        }
        return userId;
    }


    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);

        if (view.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    /**
     * Opens the wallet history screen in the activity's container, adding it to the back stack so
     * Back returns here.
     */
    private void goToWalletFragment(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }

        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        // Does nothing if the wallet screen is already showing, so repeated taps never stack
        // copies of it.
        if (fragment instanceof WalletHistoryFragment) {
            return;
        }

        fragment = new WalletHistoryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Reads the game and market values passed in the arguments; it writes to tvGameName, so it
     * relies on initializeComponent having found the views first.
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

    double walletAmount = 0;
    /**
     * Stores the total used by the Place Bid balance check and shows it; a total of 35.0 displays
     * as "Total: 35.0".
     */
    public void setBidTotal(double total) {
        bidTotal = total;
        tvTotal.setText("Total: " + total);
    }

    GameHalfSangamLineAdapter lineAdapter;


    /**
     * Always called with dataModel; the adapter is created once and keeps that list, so later
     * calls only re-attach it and refresh the rows.
     */
    private void setMyLineAdapter(final ArrayList<SangamModel> subMyLineArrayList) {
        if (rvGame != null) {
            rvGame.setLayoutManager(getVerticalLinearLayoutManager());
            if (lineAdapter == null) {
                lineAdapter = new GameHalfSangamLineAdapter(getActivity(), subMyLineArrayList);
            }
            rvGame.setAdapter(lineAdapter);
            lineAdapter.notifyDataSetChanged();
            // Each refresh also clears the inputs and recomputes the total from the adapter's
            // points.
            setResetView();

            ItemClickSupport.addTo(rvGame).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // Only taps on a row's delete icon are handled; the position comes from the
                    // tag the adapter set when binding that row.
                    if (v.getId() == R.id.ivDelete) {
                        Log.e("POSIITND", "" + position);
                        GameHalfSangamFragment.this.removeAt(subMyLineArrayList.get(position));

                    }
                }
            });
        }
    }

    /**
     * List.remove(Object) drops the first element equal to the given entry, then the list, fields
     * and total are refreshed.
     */
    public void removeAt(SangamModel sangamModel) {
        dataModel.remove(sangamModel);
        setMyLineAdapter(dataModel);

        Log.e("dataModelSizeS", new Gson().toJson(dataModel));

    }


    /**
     * Kept in step with the listed entries by setBidTotal.
     */
    double bidTotal = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPlaceBid: {
                // An empty list means there is nothing to submit.
                if (lineAdapter != null && lineAdapter.placeBidData() != null
                        && lineAdapter.placeBidData().size() > 0) {

                    // Reads the balance at tap time rather than caching it, so a balance changed
                    // since the screen opened is used.
                    walletAmount = ((AppBaseActivity) getActivity()).getToolBarFragment().getWalletAmount();
                    // A balance equal to bidTotal covers it.
                    if (walletAmount >= bidTotal) {
                        createBidJSON();
                    } else {
                        showCustomToast("Insufficient Balance.");
                    }
                } else {
                    showCustomToast("Enter bid data.");
                }
            }
            break;

            case R.id.tvAdd: {
                if (isValidation()) {
                    // Fields are stored as strings, the points trimmed. Only emptiness is checked
                    // here, and the digit lengths come from the input filters.
                    dataModel.add(new SangamModel(
                            etOpenDigit.getText().toString(),
                            etCloseDigit.getText().toString(),
                            etPoints.getText().toString().trim()));
                    setMyLineAdapter(dataModel);
                }
            }
            break;

        }
    }


    /**
     * Checks the fields in order (open, close, points) and shows a toast for the first empty one
     * only.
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


    /**
     * Focus returns to the open field so the next entry can be typed straight away.
     */
    private void setResetView() {
        etOpenDigit.setText("");
        etCloseDigit.setText("");
        etPoints.setText("");
        etOpenDigit.requestFocus();
        setBidTotal(lineAdapter.getTotal());
    }

    /**
     * Builds one JSON object per listed entry and sends the array only if every entry has at least
     * 10 points.
     */
    private void createBidJSON() {
        dataString = new JsonArray();
        ArrayList<SangamModel> userNumbers = new ArrayList<>();
        if (userNumbers.size() > 0) userNumbers.clear();

        userNumbers.addAll(lineAdapter.placeBidData());
        String currentDate = getCurrentDate();

        StringBuilder commaSepOpenNumber = new StringBuilder();
        StringBuilder commaSepCloseNumber = new StringBuilder();

        for (int i = 0; i < userNumbers.size(); i++) {
            JsonObject object = new JsonObject();

            // Each entry gets its own token: a random number from 1 to 999999, an underscore and
            // the current time in milliseconds.
            object.addProperty("token_id", getRandomTokenId() + "_" + getCurrentTimeStamp());
            object.addProperty("date", currentDate);
            object.addProperty("market_type", marketStatus);
            object.addProperty("game_type", tvGameName.getText().toString());
            object.addProperty("open_digit", userNumbers.get(i).getOpenNumber() + "");
            object.addProperty("bid", "");
            object.addProperty("close_panna", userNumbers.get(i).getCloseNumber() + "");
            object.addProperty("bid_set", userNumbers.get(i).getOpenNumber() + "-" + userNumbers.get(i).getCloseNumber());
            // Points below 10 mark the entry with isValid "False" and leave out "point"; for
            // example points "5" gives such an entry and blocks the whole submission.
            if (Integer.parseInt(dataModel.get(i).getPoint()) < 10) {
                object.addProperty("isValid", "False");
            } else {
                object.addProperty("point", dataModel.get(i).getPoint() + "");
            }

            dataString.add(object);
            commaSepOpenNumber.append(userNumbers.get(i).getOpenNumber() + ",");
            commaSepCloseNumber.append(userNumbers.get(i).getCloseNumber() + ",");

        }

        Log.e("FinalArray", dataString.toString());


        // With open numbers "1","2" and close numbers "123","456" this becomes
        // "Open_Number:1,2,,Close_Number:123,456," because each number keeps its trailing comma.
        commaSepRatedNumbers = "Open_Number:" + commaSepOpenNumber.toString() + "," +
                "Close_Number:" + commaSepCloseNumber.toString();

        Log.e("LOCL", "" + commaSepRatedNumbers);

        boolean isValid = true;

        // Any one marked entry makes the whole request invalid.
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
     * Filled by createBidJSON just before placeBidRequest reads it, so the two must run in that
     * order.
     */
    private String commaSepRatedNumbers = "";

    /**
     * Returns without sending when isOnline reports no connection; otherwise the progress bar
     * stays up until onWebRequestResponse.
     */
    private void placeBidRequest(JsonArray dataString) {
        if (!isOnline(getActivity())) {
            return;
        }


        // Parses the id, so a logged-in user is expected here.
        int userId = Integer.parseInt(getUserId());

        AddBidRequestModel requestModel = new AddBidRequestModel();
        requestModel.user_id = userId;
        requestModel.market_id = Integer.parseInt(marketId);
        requestModel.market_name = marketName;
        // The request-level token is "dbg" followed by the current time in milliseconds, separate
        // from the per-entry tokens.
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
        // Only responses to ID_PLACE_BET reach handleResponse.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
            handleResponse(webRequest);
        }
    }


    /**
     * A true status leaves the screen by popping the back stack; a false status shows the server's
     * message, and a null response changes nothing.
     */
    private void handleResponse(WebRequest webRequest) {
        try {
            if (webRequest.getWebRequestId() == WebRequestConstants.ID_PLACE_BET) {
                PlaceBetResponseModel responseModel = webRequest.getResponsePojo(PlaceBetResponseModel.class);
                if (responseModel != null) {
                    if (responseModel.isStatus()) {
                        showCustomToast("Save Bet Successfully.");
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        showCustomToast(responseModel.getMessage());
                    }
                }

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

    /**
     * Math.random() is in [0, 1), so the cast gives a whole number from 1 to 999999.
     */
    private int getRandomTokenId() {
        int min = 1, max = 999999;
        int b = (int) (Math.random() * (max - min + 1) + min);
        System.out.println(b);
        return b;
    }
}

/*
 * Shows one market's game menu. It reads the market id, status and name from its arguments,
 * requests the game list, and splits the returned games by position into a single aankda tile and
 * three four-column grids for jodi, patti and sangam games. onViewCreated builds the three
 * adapters and sends the request before reading the arguments. The response handler fills the
 * shared list fields, which the click listeners later index by adapter position. A tap writes the
 * game id, game name and market name into this fragment's own argument bundle and opens a detail
 * fragment chosen by the game name; when the market status is close, the jodi and sangam sections
 * are hidden.
 */
package com.app.ui.fragment.game;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.GameModel;
import com.app.model.webresponsemodel.GameResponseModel;
import com.app.ui.fragment.game.adapter.LGameJackpotAdapter;
import com.app.ui.fragment.game.adapter.LGameJodiAdapter;
import com.app.ui.fragment.game.adapter.LGamePattiAdapter;
import com.app.ui.fragment.gamedetail.GameDetailFragment;
import com.app.ui.fragment.gamedetail.cycle.GameCycleFragment;
import com.app.ui.fragment.gamedetail.jodi.familyjodi.GameFamilyJodiFragment;
import com.app.ui.fragment.gamedetail.jodi.redfamilyjodi.GameRedFamilyJodiFragment;
import com.app.ui.fragment.gamedetail.jodi.redjodi.RedJodiFragment;
import com.app.ui.fragment.gamedetail.jodi.singlejodi.GameJodiFragment;
import com.app.ui.fragment.gamedetail.patti.doublepatti.GameDoublePanaFragment;
import com.app.ui.fragment.gamedetail.patti.familypattipanel.GameFamilyPanelFragment;
import com.app.ui.fragment.gamedetail.patti.sadp.GameSingleAnkDpPanelFragment;
import com.app.ui.fragment.gamedetail.patti.sasp.GameSingleAnkSpPanelFragment;
import com.app.ui.fragment.gamedetail.patti.singlepatti.GameSinglePanaFragment;
import com.app.ui.fragment.gamedetail.patti.tripplepatti.GameTriplePanaFragment;
import com.app.ui.fragment.gamedetail.sangam.fullsangam.GameFullSangamFragment;
import com.app.ui.fragment.gamedetail.sangam.halfsangam.GameHalfSangamFragment;
import com.app.ui.fragment.gamedetail.singleaakda.SingleAankdaFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;

/**
 * Acts as the toolbar callback, so a tap on the toolbar's wallet item arrives in
 * onToolbarItemClick and opens wallet history from this screen.
 */
public class GameFragment extends AppBaseFragment implements ToolBarFragment.ToolbarFragmentInterFace {
    SwipeRefreshLayout swipeRefresher;
    /**
     * llSingleAankda is the single tile's click target; getData shows or hides llJodi and llSangam
     * according to the market status.
     */
    LinearLayout llSingleAankda, llSangam, llJodi;
    ImageView ivGame;
    TextView tvGameName;

    /**
     * Each grid is bound to its adapter in setGameArray, setPattiAdapter or setJackpotAdapter, and
     * each grid's click listener reads the list field that matches it.
     */
    RecyclerView rvJodi, rvPatti, rvJackpot;
    LGameJodiAdapter jodiAdapter;
    LGamePattiAdapter pattiAdapter;
    LGameJackpotAdapter jackpotAdapter;

    /**
     * These are filled from the arguments in getData. marketName is also copied into every bundle
     * passed to a detail fragment, and marketStatus decides which sections show.
     */
    private String marketId;
    private String marketStatus;
    private String marketName;


    /**
     * These are rebuilt on each successful game list response and stay null until the first one
     * arrives, so the single tile ignores taps until then. Grid click positions index these lists
     * directly, so each list must match what its adapter was last given.
     */
    ArrayList<GameModel> singleAankdaList, jodiList, pattiList, sangamList;

    /**
     * The framework recreates fragments through a public no-argument constructor, so state arrives
     * through the arguments bundle rather than constructor parameters.
     */
    public GameFragment() {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_game;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // setGameArray and getData dereference the views found here, so these lookups have to
        // happen before they run; a wrong id would leave a field null until first use.
        swipeRefresher = getView().findViewById(R.id.swipeRefresher);
        llSingleAankda = getView().findViewById(R.id.llSingleAankda);
        llSangam = getView().findViewById(R.id.llSangam);
        llJodi = getView().findViewById(R.id.llJodi);
        ivGame = getView().findViewById(R.id.ivGame);
        tvGameName = getView().findViewById(R.id.tvGameName);

        rvJodi = getView().findViewById(R.id.rvJodi);
        rvPatti = getView().findViewById(R.id.rvPatti);
        rvJackpot = getView().findViewById(R.id.rvJackpot);

        // The fragment itself receives the click, and onClick filters by view id.
        llSingleAankda.setOnClickListener(this);

        swipeRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refetches the game list. The pull spinner is switched off at once, so the
                // progress bar from callGameListApi shows the wait instead; when offline, nothing
                // is refetched.
                callGameListApi();
                swipeRefresher.setRefreshing(false);
            }
        });
    }

    private void getData(){
        // With no arguments bundle, the three market fields stay null and the header and section
        // visibility are left as they were.
        Bundle bundle = getArguments();
        if (bundle != null) {
            marketId = bundle.getString("MARKET_ID");
            marketStatus = bundle.getString("MARKET_STATUS");
            marketName = bundle.getString("MARKET_NAME");
            ((AppBaseActivity) getActivity()).getToolBarFragment().setHeader_name(marketName+"/"+marketStatus);
            Log.e("dATA",marketId+" "+marketStatus+" ");
            // The comparison ignores case, so both Close and CLOSE hide the jodi and sangam
            // sections; any other status shows them again.
            if (marketStatus.equalsIgnoreCase("Close")){
                updateViewVisibility(llJodi,View.GONE);
                updateViewVisibility(llSangam,View.GONE);
            }else {
                updateViewVisibility(llJodi,View.VISIBLE);
                updateViewVisibility(llSangam,View.VISIBLE);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setGameArray runs first: it creates the adapters and sends the request whose handler
        // feeds them. getData then sets the header and the section visibility from the arguments.
        setGameArray();
        getData();
    }


    //on toolbar click
    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        // The base class's handling runs first; here only the wallet item is handled, and other
        // toolbar ids do nothing more.
        if (view.getId() == R.id.llWallet) {
            goToWalletFragment(null);
        }
    }

    //wallet history fragment
    private void goToWalletFragment(Bundle bundle) {
        // Returns when detached, because the fragment manager comes from the hosting activity. If
        // the container already shows a wallet history screen nothing is pushed, so repeated taps
        // do not stack copies. Otherwise the new screen replaces the container's fragment and is
        // added to the back stack under its simple class name, so Back returns here.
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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llSingleAankda) {
            // Acts only after a response has stored the single aankda entry from data index 0. The
            // bundle is this fragment's own arguments, so the game keys written into it stay there
            // and are overwritten on the next tap. With null arguments, the detail screen gets
            // none.
            if (singleAankdaList != null && singleAankdaList.size() > 0) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    bundle.putString("GAME_ID", singleAankdaList.get(0).getId());
                    bundle.putString("GAME_NAME", singleAankdaList.get(0).getName());
                    bundle.putString("MARKET_NAME",marketName);
                }
                goToGameSingleAankdaFragment(bundle);
            }

        }
    }

    //jodi fragment
    private void goToJodiFragment(Bundle bundle) {
        // Opened for a jodi item named JODI; it uses the same detach guard, duplicate check,
        // replace and back-stack steps as goToWalletFragment.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameJodiFragment) {
            return;
        }
        fragment = new GameJodiFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //gameplay fragment
    private void goToGameDetailFragment(Bundle bundle) {
        // Follows the same guard, replace and back-stack steps as the other navigation helpers,
        // targeting the game detail screen.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameDetailFragment) {
            return;
        }
        fragment = new GameDetailFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //familyJodi fragment
    private void goToFamilyJodiFragment(Bundle bundle) {
        // Opened for a jodi item named FAMILY JODI, with the same duplicate check and back-stack
        // entry as the other helpers.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameFamilyJodiFragment) {
            return;
        }
        fragment = new GameFamilyJodiFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //singleAankda fragment
    private void goToGameSingleAankdaFragment(Bundle bundle) {
        // Opened by the single aankda tile in onClick.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof SingleAankdaFragment) {
            return;
        }
        fragment = new SingleAankdaFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //RedJodi fragment
    private void goToRedJodiFragment(Bundle bundle) {
        // Opened for a jodi item named RED JODI.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof RedJodiFragment) {
            return;
        }
        fragment = new RedJodiFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //RedFamilyJodi fragment
    private void goToRedFamilyJodiFragment(Bundle bundle) {
        // Opened for a jodi item named RED FAMILY JODI.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameRedFamilyJodiFragment) {
            return;
        }
        fragment = new GameRedFamilyJodiFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //GameSinglePanaFragment fragment
    private void goToGameSinglePanaFragment(Bundle bundle) {
        // Opened for a patti item named S. P. PANEL.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameSinglePanaFragment) {
            return;
        }
        fragment = new GameSinglePanaFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //GameDoublePanaFragment fragment
    private void goToGameDoublePanaFragment(Bundle bundle) {
        // Opened for a patti item named D. P. PANEL.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameDoublePanaFragment) {
            return;
        }
        fragment = new GameDoublePanaFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //GameTriplePattiFragment fragment
    private void goToGameTriplePattiFragment(Bundle bundle) {
        // Opened for a patti item named T. P. PANEL.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameTriplePanaFragment) {
            return;
        }
        fragment = new GameTriplePanaFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //CyclePattiFragment fragment
    private void goToCyclePattiFragment(Bundle bundle) {
        // Opened for a patti item named CYCLE PANEL.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameCycleFragment) {
            return;
        }
        fragment = new GameCycleFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //GameSingleAnkSpPanelFragment
    private void goToGameSingleAnkSpPanelFragment(Bundle bundle) {
        // Opened for a patti item named SINGLE ANK SP PANEL.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameSingleAnkSpPanelFragment) {
            return;
        }
        fragment = new GameSingleAnkSpPanelFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //GameSingleAnkDpPanelFragment
    private void goToGameSingleAnkDpPanelFragment(Bundle bundle) {
        // Opened for a patti item named SINGLE ANK DP PANEL.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameSingleAnkDpPanelFragment) {
            return;
        }
        fragment = new GameSingleAnkDpPanelFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //GameHalfSangamFragment fragment
    private void goToGameHalfSangamFragment(Bundle bundle) {
        // Opened for any sangam item whose name contains HALF.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameHalfSangamFragment) {
            return;
        }
        fragment = new GameHalfSangamFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //GameFullSangamFragment fragment
    private void goToGameFullSangamFragment(Bundle bundle) {
        // Opened for the sangam item whose trimmed name matches the full sangam text.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameFullSangamFragment) {
            return;
        }
        fragment = new GameFullSangamFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //goToFamilyPanelFragment fragment
    private void goToFamilyPanelFragment(Bundle bundle) {
        // Opened for a patti item named FAMILY PANEL.
        if (getActivity() == null) return;
        Fragment fragment = ((AppBaseActivity) getActivity()).getFm().findFragmentById(R.id.container);
        if (fragment instanceof GameFamilyPanelFragment) {
            return;
        }
        fragment = new GameFamilyPanelFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = ((AppBaseActivity) getActivity()).getFm().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    //request the game list
    private void callGameListApi() {
        // When isOnline reports no connection, nothing is requested and no progress bar is shown,
        // so the lists keep their previous contents.
        if (!isOnline(getActivity())) {
            return;
        }
        displayProgressBar(false);
        // This fragment is passed as the callback, so the result comes back through
        // onWebRequestResponse, which dismisses the progress bar shown just above.
        getWebRequestHelper().gameListRequest(this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        super.onWebRequestResponse(webRequest);
        dismissProgressBar();
        // Only the game list response is handled here. The progress bar is dismissed for
        // every response before this check.
        if (webRequest.getWebRequestId() == WebRequestConstants.ID_GAME_LIST) {
            handleResponse(webRequest);
        }
    }

    // data index 0 is single aankda, 1-4 jodi games, 5-11 patti games, the rest sangam games
    private void handleResponse(WebRequest webRequest) {
        try {
            // The id is checked again here, so handleResponse ignores any other request even when
            // called directly.
            int id = webRequest.getWebRequestId();
            if (id == WebRequestConstants.ID_GAME_LIST) {
                GameResponseModel responseModel = webRequest.getResponsePojo(GameResponseModel.class);
                // A response that cannot be read into the model returns silently, with no error
                // message.
                if (responseModel == null) {
                    return;
                }
                // The lists are filled only when the status is true and there is at least one
                // game. Otherwise the server's message is shown, and the previous lists and
                // adapter contents are kept.
                if (responseModel.isStatus() && responseModel.getData().size() > 0) {
                    singleAankdaList = new ArrayList<>();
                    if (singleAankdaList != null && singleAankdaList.size() > 0) {
                        singleAankdaList.clear();
                    }
                    // Data index 0 becomes the single tile's only entry, and its name is shown in
                    // tvGameName.
                    singleAankdaList.add(responseModel.getData().get(0));
                    tvGameName.setText(responseModel.getData().get(0).getName());
                    // When the image name is present and not empty, it is appended to the server's
                    // image path. Otherwise an empty address is passed; both branches pass the
                    // same drawable resource.
                    if (responseModel.getData().get(0).getImage()!= null && !responseModel.getData().get(0).getImage().isEmpty())
                        ((AppBaseActivity) getActivity()).loadImage(getActivity(), ivGame, null, "https://backend.example/admin/images/" + responseModel.getData().get(0).getImage(), R.drawable.hukum_png);
                    else
                        ((AppBaseActivity) getActivity()).loadImage(getActivity(), ivGame, null, "", R.drawable.hukum_png);

                    jodiList = new ArrayList<>();
                    if (jodiList != null && jodiList.size() > 0) {
                        jodiList.clear();
                    }
                    // Takes data indexes 1 to 4 and stops early if the data is shorter. With 3
                    // games, jodiList holds indexes 1 and 2; with 20 games it holds 1 through 4,
                    // so position p maps to data index p + 1.
                    for (int i = 1; i < responseModel.getData().size(); i++) {
                        if (i == 5) {
                            break;
                        }
                        jodiList.add(responseModel.getData().get(i));
                    }

                    jodiAdapter.updateData(jodiList);

                    pattiList = new ArrayList<>();
                    if (pattiList != null && pattiList.size() > 0) {
                        pattiList.clear();
                    }
                    // Takes data indexes 5 to 11, at most seven games. With 9 games, pattiList
                    // holds indexes 5 to 8, and position p maps to data index p + 5; with 5 or
                    // fewer games it stays empty.
                    for (int i = 5; i < responseModel.getData().size(); i++) {
                        if (i == 12) {
                            break;
                        }
                        pattiList.add(responseModel.getData().get(i));
                    }

                    pattiAdapter.updateData(pattiList);

                    sangamList = new ArrayList<>();
                    if (sangamList != null && sangamList.size() > 0) {
                        sangamList.clear();
                    }
                    // A blank GameModel goes first, so server games start at position 1 and
                    // position p maps to data index p + 11. With 15 games, sangamList holds the
                    // blank entry plus indexes 12 to 14, four entries in all.
                    sangamList.add(new GameModel());
                    for (int i = 12; i < responseModel.getData().size(); i++) {
                        sangamList.add(responseModel.getData().get(i));
                    }

                    jackpotAdapter.updateData(sangamList);
                } else
                    showErrorMsg(responseModel.getMessage());

            }
        } catch (Exception e) {
            // Any exception while reading the response or filling the lists is printed and
            // dropped. The progress bar was already dismissed, and any list assigned before the
            // failure keeps its new contents.
            e.printStackTrace();
        }
    }

    private void setGameArray() {
        jodiAdapter = new LGameJodiAdapter(getActivity());
        // Shows four items per row. setHasFixedSize tells the RecyclerView that changes to its
        // items do not change its own size.
        rvJodi.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvJodi.setAdapter(jodiAdapter);
        rvJodi.setHasFixedSize(true);

        // ItemClickSupport reports the tapped item view, and only a view with id rlTop leads to
        // navigation.
        ItemClickSupport.addTo(rvJodi).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                if (v.getId() == R.id.rlTop) {
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        // As with the single tile, the game keys are written into this fragment's
                        // own arguments before the bundle is handed on.
                        bundle.putString("GAME_ID", jodiList.get(position).getId());
                        bundle.putString("GAME_NAME", jodiList.get(position).getName());
                        bundle.putString("MARKET_NAME",marketName);
                    }

                    // The target screen is chosen by the game's name, ignoring case; a name that
                    // matches none of the four opens nothing.
                    if (jodiList.get(position).getName().equalsIgnoreCase("JODI")) {
                        goToJodiFragment(bundle);
                    } else if (jodiList.get(position).getName().equalsIgnoreCase("FAMILY JODI")) {
                        goToFamilyJodiFragment(bundle);
                    } else if (jodiList.get(position).getName().equalsIgnoreCase("RED JODI")) {
                        goToRedJodiFragment(bundle);
                    } else if (jodiList.get(position).getName().equalsIgnoreCase("RED FAMILY JODI")) {
                        goToRedFamilyJodiFragment(bundle);
                    }
                }
            }
        });

        // handleResponse uses all three adapters, so each must be assigned before a game list
        // response is handled. The patti and sangam adapters are set up right after the request is
        // sent.
        callGameListApi();
        setPattiAdapter();
        setJackpotAdapter();
    }

    private void setPattiAdapter() {
        // Uses the same four-column grid and rlTop click filter as the jodi grid, but reads
        // positions from pattiList.
        pattiAdapter = new LGamePattiAdapter(getActivity());
        rvPatti.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvPatti.setAdapter(pattiAdapter);
        rvPatti.setHasFixedSize(true);

        ItemClickSupport.addTo(rvPatti).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                if (v.getId() == R.id.rlTop) {
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        bundle.putString("GAME_ID", pattiList.get(position).getId());
                        bundle.putString("GAME_NAME", pattiList.get(position).getName());
                        bundle.putString("MARKET_NAME",marketName);
                    }
                    // Seven names, matched ignoring case and including the dots and spaces exactly
                    // as written, each open their own screen; any other name opens nothing.
                    if (pattiList.get(position).getName().equalsIgnoreCase("S. P. PANEL")) {
                        goToGameSinglePanaFragment(bundle);
                    } else if (pattiList.get(position).getName().equalsIgnoreCase("D. P. PANEL")) {
                        goToGameDoublePanaFragment(bundle);
                    } else if (pattiList.get(position).getName().equalsIgnoreCase("T. P. PANEL")) {
                        goToGameTriplePattiFragment(bundle);
                    } else if (pattiList.get(position).getName().equalsIgnoreCase("CYCLE PANEL")) {
                        goToCyclePattiFragment(bundle);
                    } else if (pattiList.get(position).getName().equalsIgnoreCase("SINGLE ANK SP PANEL")) {
                        goToGameSingleAnkSpPanelFragment(bundle);
                    } else if (pattiList.get(position).getName().equalsIgnoreCase("SINGLE ANK DP PANEL")) {
                        goToGameSingleAnkDpPanelFragment(bundle);
                    } else if (pattiList.get(position).getName().equalsIgnoreCase("FAMILY PANEL")) {
                        goToFamilyPanelFragment(bundle);
                    }
                }
            }
        });
    }

    private void setJackpotAdapter() {
        // Uses the same grid setup as the other two, but positions index sangamList, whose first
        // entry is the blank model added in handleResponse.
        jackpotAdapter = new LGameJackpotAdapter(getActivity());
        rvJackpot.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvJackpot.setAdapter(jackpotAdapter);
        rvJackpot.setHasFixedSize(true);

        ItemClickSupport.addTo(rvJackpot).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                if (v.getId() == R.id.rlTop) {
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        bundle.putString("GAME_ID", sangamList.get(position).getId());
                        bundle.putString("GAME_NAME", sangamList.get(position).getName());
                        bundle.putString("MARKET_NAME",marketName);
                    }
                    // The HALF check is case-sensitive and matches anywhere in the name. The full
                    // sangam screen needs the trimmed name to equal its text ignoring case, so
                    // extra inner spaces or other wording open nothing.
                    if (sangamList.get(position).getName().contains("HALF")) {
                        goToGameHalfSangamFragment(bundle);
                    } else if (sangamList.get(position).getName().trim().equalsIgnoreCase("FULL SUNGUM ( JACKPOT)")) {
                        goToGameFullSangamFragment(bundle);
                    }
                }
            }
        });
    }
}

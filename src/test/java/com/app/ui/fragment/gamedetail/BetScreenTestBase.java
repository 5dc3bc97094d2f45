package com.app.ui.fragment.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.R;
import com.app.model.BetHistoryModel;
import com.app.model.webrequestmodel.BetHistoryRequestModel;
import com.app.model.webrequestmodel.GetWalletRequestModel;
import com.app.model.webresponsemodel.BetHistoryResponseModel;
import com.app.model.webresponsemodel.GetWalletResponseModel;
import com.calbetro.MainActivity;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import support.App;
import support.Wait;

/**
 * What the bet screen tests share: MainActivity with the demo user and its markets loaded (toolbar
 * wallet 1000), a bet screen put in R.id.container with the arguments GameFragment passes, and
 * what the server recorded, read back through the app's bet-history and wallet-amount endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BetScreenTestBase {

    protected MainActivity activity;

    @Before
    public void openMainScreen() {
        App.resetBackend();
        App.logInDemo();
        activity = App.startMain();
        assertEquals("1000", ((TextView) activity.findViewById(R.id.tvWalletAmount)).getText().toString());
    }

    /** Opens the screen for a game of market 1 ("Open" session), as GameFragment does. */
    protected View open(Fragment screen, String gameId, String gameName) {
        Bundle arguments = market("Open");
        arguments.putString("GAME_ID", gameId);
        arguments.putString("GAME_NAME", gameName);
        return show(screen, arguments);
    }

    /** The arguments HomeFragment gives GameFragment for market 1 and a session. */
    protected static Bundle market(String status) {
        Bundle arguments = new Bundle();
        arguments.putString("MARKET_ID", "1");
        arguments.putString("MARKET_NAME", "MIDNIGHT STAR");
        arguments.putString("MARKET_STATUS", status);
        return arguments;
    }

    protected View show(Fragment screen, Bundle arguments) {
        screen.setArguments(arguments);
        activity.getFm().beginTransaction().replace(R.id.container, screen).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getView();
    }

    /** Taps Place Bid and returns what the screen then says. */
    protected static String placeBid(Fragment screen) {
        ShadowToast.reset();
        screen.getView().findViewById(R.id.tvPlaceBid).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Places the bid, which the server takes: the screen says so and goes back. */
    protected static void placeBidAndGoBack(Fragment screen) {
        assertEquals("Save Bet Successfully.", placeBid(screen));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isAdded());
    }

    /** Every bet the server holds for the demo user, newest first, page by page. */
    protected List<BetHistoryModel> bets() {
        List<BetHistoryModel> bets = new ArrayList<>();
        for (int page = 0; ; page++) {
            BetHistoryRequestModel request = new BetHistoryRequestModel();
            request.user_id = "1";
            request.start = "" + page;
            BetHistoryResponseModel response = ask(listener -> helper().getBetHistoryRequest(request, listener))
                    .getResponsePojo(BetHistoryResponseModel.class);
            if (!response.isStatus()) {
                return bets;
            }
            bets.addAll(response.getData());
        }
    }

    protected String balance() {
        GetWalletRequestModel request = new GetWalletRequestModel();
        request.user_id = "1";
        return ask(listener -> helper().getWalletAmountRequest(request, listener))
                .getResponsePojo(GetWalletResponseModel.class).getData().getAmount();
    }

    /** The recorded bets of market 1, Open session and this game, oldest first: "family:bid:point,...". */
    protected String recorded(String gameType) {
        StringBuilder all = new StringBuilder();
        for (BetHistoryModel bet : bets()) {
            assertEquals("MIDNIGHT STAR/Open/" + gameType, bet.getMarket_name() + "/" + bet.getMarket_type() + "/" + bet.getGame_type());
            all.insert(0, "," + bet.getFamily_number() + ":" + bet.getBid() + ":" + bet.getPoint());
        }
        return all.length() == 0 ? "" : all.substring(1);
    }

    private WebRequestHelper helper() {
        return new WebRequestHelper(activity);
    }

    private static WebRequest ask(Consumer<WebServiceResponseListener> request) {
        WebRequest answer = App.send(request);
        assertEquals(200, answer.getResponseCode());
        return answer;
    }
}

/*
 * Checks the dashboard that MainActivity shows after App.logInDemo. It covers the market list in
 * R.id.rvHome, the wallet, contact and custom-text fields, and the update offer. It also covers
 * logout of a disabled user, the Play session dialog and the WhatsApp link. Each test calls
 * start() to launch MainActivity and keep it in the activity field, which top() and the later
 * steps read. The helpers turn a row into one line of text and find dialogs through Robolectric's
 * shadow registry. They also call SwipeRefreshLayout's listener by reflection to stand in for a
 * finished pull. Server data decides what is shown, so the expected strings follow the backend's
 * markets and user.
 */
package com.app.ui.fragment.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.MarketModel;
import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.app.ui.activity.login.LoginActivity;
import com.app.ui.fragment.dashboard.adapter.HomeAdapter;
import com.app.ui.fragment.game.GameFragment;
import com.calbetro.MainActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
    }

    @Test
    public void marketsShowWithWalletContactAndTextRefreshOfferTheUpdateAndLogOutADisabledUser() {
        RecyclerView markets = start();
        // Row 0 is the market still taking bids and row 1 the one closed for today, in the order
        // the server lists them.
        View open = markets.getChildAt(0);
        View closed = markets.getChildAt(1);
        // row() joins name, open time, close time, status and bid with spaces. The running market
        // shows XXX-XX-XXX where the closed one shows 123-68-459.
        assertEquals("MIDNIGHT STAR 11:58 PM 11:59 PM Bid is Running XXX-XX-XXX", row(open));
        assertEquals(View.VISIBLE, open.findViewById(R.id.tvPlay).getVisibility());
        assertEquals("EARLY BIRD 12:00 AM 12:01 AM Bid is Closed For Today 123-68-459", row(closed));
        // Play shows on the running market, but the closed market hides it with GONE rather than
        // INVISIBLE.
        assertEquals(View.GONE, closed.findViewById(R.id.tvPlay).getVisibility());
        assertEquals("1000", text(activity.findViewById(R.id.tvWalletAmount)));
        assertEquals("9123456780", text(activity.findViewById(R.id.tvMobileNumber)));
        assertEquals("Markets of the day are open. Play responsibly.", text(activity.findViewById(R.id.tvCustomText)));
        // No showing dialog with tvLater means no update offer while the installed version matches
        // the server's.
        assertNull("server version 1 is the installed one", updateDialog());

        // The installed version is now older than the server's: the reload that a pull starts offers the update.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        // The reload compares the lowered versionCode 0 with the server's version 1, and finding
        // it older, offers the update.
        refresh(activity.findViewById(R.id.swipeRefresher));
        Wait.until(() -> updateDialog() != null);
        Dialog update = updateDialog();
        // tvLater dismisses the offer.
        update.findViewById(R.id.tvLater).performClick();
        assertFalse(update.isShowing());

        // Saving user 2 makes the next MainActivity check that account, which the server reports
        // as disabled.
        UserModel blocked = new Gson().fromJson("{\"user_id\":\"2\",\"name\":\"Blocked Player\",\"username\":\"blocked\"}",
                UserModel.class);
        new UserPrefs(activity).saveLoggedInUser(blocked);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The status check is asynchronous, so the test waits for the activity to finish before
        // reading the toast, the login intent and the cleared user.
        Wait.until(second::isFinishing);
        assertEquals("Your Account status is disabled, Please contact to admin.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertNull(new UserPrefs(activity).getLoggedInUser());
    }

    @Test
    public void aMarketThatComesWithoutAStatusIsListedWithPlay() {
        RecyclerView markets = start();
        // A market with only an id and a name leaves every status field null, yet the adapter
        // still lists it with Play visible.
        MarketModel market = new Gson().fromJson("{\"id\":\"3\",\"name\":\"NEW MARKET\"}", MarketModel.class);
        ((HomeAdapter) markets.getAdapter()).updateData(new ArrayList<>(Collections.singletonList(market)));
        Wait.until(() -> markets.getChildCount() == 1);
        assertEquals("NEW MARKET", text(markets.getChildAt(0).findViewById(R.id.tvGameName)));
        assertEquals(View.VISIBLE, markets.getChildAt(0).findViewById(R.id.tvPlay).getVisibility());
    }

    @Test
    public void playListsTheServersSessionsAndTheChosenOneOpensTheGame() {
        RecyclerView markets = start();
        Dialog dialog = play(markets);
        // Cancelling closes the dialog and leaves HomeFragment on top.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(HomeFragment.class, top().getClass());

        dialog = play(markets);
        RecyclerView sessions = dialog.findViewById(R.id.rvMarketStatus);
        assertEquals("MIDNIGHT STAR", text(dialog.findViewById(R.id.tvGameName)));
        // The dialog lists the two sessions the server gives for this market: Open first, Close
        // second.
        assertEquals(2, sessions.getChildCount());
        assertEquals("Open", text(sessions.getChildAt(0).findViewById(R.id.tvMarketStatus)));
        assertEquals("Close", text(sessions.getChildAt(1).findViewById(R.id.tvMarketStatus)));
        sessions.getChildAt(1).findViewById(R.id.tvMarketStatus).performClick();
        // The fragment transaction runs on the main looper, so the looper is idled before the top
        // fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(GameFragment.class, top().getClass());
        Bundle args = top().getArguments();
        // GameFragment receives the market id, name and chosen session, here 1, MIDNIGHT STAR and
        // Close.
        assertEquals("1 MIDNIGHT STAR Close",
                args.getString("MARKET_ID") + " " + args.getString("MARKET_NAME") + " " + args.getString("MARKET_STATUS"));
    }

    @Test
    public void whatsAppOpensTheChatWithTheContactNumberWhenInstalledElseAsksToInstallIt() {
        start();
        activity.findViewById(R.id.llWhatsApp).performClick();
        // With no com.whatsapp package installed, the tap only shows a toast and starts nothing.
        assertEquals("Please Install First WhatsApp Application on Google PlayStore.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // The package, a chat activity, and a VIEW filter for https with the default category are
        // registered so that a VIEW link aimed at com.whatsapp can resolve.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        ComponentName chat = new ComponentName("com.whatsapp", "com.whatsapp.Chat");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chat, links);
        activity.findViewById(R.id.llWhatsApp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The link carries the contact number shown on screen, with empty text.
        assertEquals("https://api.whatsapp.com/send?phone=9123456780&text=", sent.getDataString());
    }

    private RecyclerView start() {
        activity = App.startMain();
        return activity.findViewById(R.id.rvHome);
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps Play on the first market and returns the session dialog once its rows are laid out. */
    private static Dialog play(RecyclerView markets) {
        // The dialog shown before the tap is kept, so the wait can tell the new session dialog
        // from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        markets.getChildAt(0).findViewById(R.id.tvPlay).performClick();
        // The dialog must be new, showing and already inflated with the session list.
        Wait.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rvMarketStatus) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView sessions = dialog.findViewById(R.id.rvMarketStatus);
        // The session rows are filled in after the dialog appears, so a second wait covers the
        // list.
        Wait.until(() -> sessions.getChildCount() > 0);
        return dialog;
    }

    private static Dialog updateDialog() {
        // The update dialog is recognised by its tvLater button among all dialogs shown so far,
        // and only while it is still showing. null means no offer is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tvLater) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * What a finished pull calls. Robolectric's view animations don't tell the spinner that it has
     * arrived, which is when SwipeRefreshLayout calls the listener that the screen set, so it is called here.
     */
    private static void refresh(SwipeRefreshLayout refresher) {
        try {
            // mListener is the field SwipeRefreshLayout keeps the screen's listener in. If the
            // field is missing or access is denied, the test fails with an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresher)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String row(View row) {
        return text(row.findViewById(R.id.tvGameName)) + " " + text(row.findViewById(R.id.tvOpenBidsTime)) + " "
                + text(row.findViewById(R.id.tvCloseBidsTime)) + " " + text(row.findViewById(R.id.tvBidStatus)) + " "
                + text(row.findViewById(R.id.tvBid));
    }

    private static String text(View view) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) view).getText());
    }
}

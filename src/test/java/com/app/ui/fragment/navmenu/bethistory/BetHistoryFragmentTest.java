/*
 * Drives the drawer's bet history screen against the in-memory backend, with eleven bets placed
 * for the demo user. The list must show the newest ten first and add the eleventh on scrolling.
 * Pull to refresh must reload from the first page, and a scroll made while offline must be
 * handled. The list and activity are built in setUp and shared by each test, and setUp waits until
 * the first page is shown.
 */
package com.app.ui.fragment.navmenu.bethistory;

import static com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.calbetro.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class BetHistoryFragmentTest {

    private MainActivity main;
    private RecyclerView list;

    /** 11 bets (bids 0 to 10, newest last): two pages; the bet history open on its first. */
    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
        // Eleven bets split into pages of 10 and 1, newest first, so row 0 is the bet with bid 10
        // and row 10 the one with bid 0.
        placeBets(11);
        main = main();
        tap(main, R.id.fragment_navigation_drawer, R.id.llBetHistory);
        list = list(main, BetHistoryFragment.class, R.id.rvBetHistory);
        Wait.until(() -> rows(list) == 10);
    }

    @Test
    public void drawerBetHistoryListsTheBetsAPageAtATime() {
        assertEquals("MIDNIGHT STAR / Open", text(list, 0, R.id.tvMarketName));
        assertEquals("10: 10", text(list, 0, R.id.tvBid));
        assertEquals("SINGLE AANKDA", text(list, 0, R.id.tvGameType));
        assertEquals("0", text(list, 0, R.id.tvWinningAmount));

        list.scrollBy(0, 100000);
        Wait.until(() -> rows(list) == 11);
        assertEquals("0: 10", text(list, 10, R.id.tvBid));
    }

    @Test
    public void pullToRefreshAfterTheSecondPageReloadsFromTheFirst() {
        list.scrollBy(0, 100000);
        Wait.until(() -> rows(list) == 11);

        pullToRefresh(list);
        Wait.until(() -> rows(list) != 11);
        assertEquals(10, rows(list));
    }

    @Test
    public void aScrollWhileOfflineHidesTheSpinnerAndTheNextScrollOnlineLoadsThePage() {
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is kept so it can be put back; with none active, a scroll to the end
        // must leave the progress bar gone rather than spinning.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.scrollBy(0, 100000);
        assertEquals(View.GONE, screen(main).getView().findViewById(R.id.progressBar).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Scrolling back a little before scrolling to the end again gives the list a fresh scroll
        // to its end, so the next page is asked for again once the network is back.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        Wait.until(() -> rows(list) == 11);
        assertEquals("0: 10", text(list, 10, R.id.tvBid));
    }
}

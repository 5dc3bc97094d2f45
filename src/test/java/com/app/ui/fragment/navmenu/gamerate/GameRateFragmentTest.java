/*
 * Checks that the drawer's game rate screen lists the seven seeded rates in order, each with its
 * price text. It also checks that an answer whose body can't be parsed leaves the shown list as it
 * was.
 */
package com.app.ui.fragment.navmenu.gamerate;

import static com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragmentTest.*;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.calbetro.MainActivity;
import com.obvavo.retrofitwrapper.WebRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class GameRateFragmentTest {

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
    }

    @Test
    public void drawerGameRatesListsTheServersRates() {
        MainActivity main = main();
        tap(main, R.id.fragment_navigation_drawer, R.id.llGameRate);
        RecyclerView list = list(main, GameRateFragment.class, R.id.rvGameRate);
        Wait.until(() -> rows(list) == 7);
        assertEquals("Single Aankda", text(list, 0, R.id.tvGameName));
        assertEquals("10= 95", text(list, 0, R.id.tvPrice));
        assertEquals("Full Sangam", text(list, 6, R.id.tvGameName));
        assertEquals("10= 100000", text(list, 6, R.id.tvPrice));

        // A response without a body that parses leaves the rates as they are.
        ((AppBaseFragment) screen(main)).onWebRequestResponse(new WebRequest(17, "http://127.0.0.1:1/", "GET"));
        assertEquals(7, rows(list));
    }
}

/*
 * Checks the drawer's fund history screen, whose pending and approved tabs are child fragments of
 * FundHistoryBaseFragment. The tabs are checked against the demo user's seeded fund requests, one
 * pending and one approved, including the amount, status and user name shown.
 */
package com.app.ui.fragment.navmenu.fundhistory;

import static com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragmentTest.*;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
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
public class FundHistoryBaseFragmentTest {

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
    }

    @Test
    public void drawerFundHistoryListsPendingAndApprovedFundRequests() {
        MainActivity main = main();
        tap(main, R.id.fragment_navigation_drawer, R.id.llFundHistory);
        Wait.until(() -> screen(main) instanceof FundHistoryBaseFragment);
        Fragment base = screen(main);

        // The tabs sit in the base fragment's child fragment manager, not the activity's, so both
        // the manager and the root view passed here are the base fragment's.
        RecyclerView pending = tab(base.getChildFragmentManager(), base.getView(), 0, PendingFundHistoryFragment.class, R.id.rvFundHistory);
        Wait.until(() -> rows(pending) == 1);
        assertEquals("500", text(pending, 0, R.id.tvAmount));
        assertEquals("Pending", text(pending, 0, R.id.tvStatus));
        assertEquals("demo", text(pending, 0, R.id.tvUserName));

        RecyclerView approved = tab(base.getChildFragmentManager(), base.getView(), 1, ApprovedFundHistoryFragment.class, R.id.rvFundHistory);
        // Fund history is answered without paging, so this count is every approved fund request of
        // the demo user in the seed.
        Wait.until(() -> rows(approved) == 1);
        assertEquals("1000", text(approved, 0, R.id.tvAmount));
        assertEquals("Approved", text(approved, 0, R.id.tvStatus));
    }
}

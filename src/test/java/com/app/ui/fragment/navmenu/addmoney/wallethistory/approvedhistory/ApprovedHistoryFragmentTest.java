/*
 * Checks that the approved tab of the wallet request history loads a second page on scrolling, and
 * that a pull to refresh drops the loaded pages and starts again from the first.
 */
package com.app.ui.fragment.navmenu.addmoney.wallethistory.approvedhistory;

import static com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragmentTest.*;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletWithDrawHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApprovedHistoryFragmentTest {

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
    }

    /** The seed gives the demo user 11 approved wallet requests: two pages. */
    @Test
    public void pullToRefreshAfterTheSecondPageReloadsFromTheFirst() {
        WalletWithDrawHistoryActivity activity = Robolectric.buildActivity(WalletWithDrawHistoryActivity.class).setup().get();
        RecyclerView list = tab(activity.getSupportFragmentManager(), activity.getWindow().getDecorView(), 1,
                ApprovedHistoryFragment.class, R.id.rvHistory);
        Wait.until(() -> rows(list) == 10);
        // Scrolling far past the end makes the list ask for the next page, which holds only the
        // oldest row, so the count grows from 10 to 11.
        list.scrollBy(0, 100000);
        Wait.until(() -> rows(list) == 11);
        assertEquals("101", text(list, 10, R.id.tvAmount));

        pullToRefresh(list);
        // Waiting for any count but 11 and then asserting ten catches two kinds of failure: a
        // refresh that appends the first page again (21 rows) fails the assertion, and one that
        // changes nothing times out.
        Wait.until(() -> rows(list) != 11);
        assertEquals(10, rows(list));
    }
}

/*
 * Opens Withdraw (AddMoneyFragment) from the drawer, and open() waits until the balance reads
 * exactly "Available Balance: 1000" before anything is clicked. A withdrawal is refused with no
 * amount; with 250 it returns to HomeFragment, and the request appears as Pending in the history
 * activity that tvWithHistory starts. The wallet history button opens WalletHistoryFragment in the
 * main container.
 */
package com.app.ui.fragment.navmenu.addmoney;

import static com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ui.fragment.dashboard.HomeFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletWithDrawHistoryActivity;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.pendinghistory.PendingHistoryFragment;
import com.calbetro.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class AddMoneyFragmentTest {

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
    }

    @Test
    public void withdrawShowsTheBalanceRefusesAnEmptyAmountAndRecordsAPendingRequest() {
        MainActivity main = main();
        View view = open(main);
        view.findViewById(R.id.tvProceed).performClick();
        // The toast is read right after the click with no wait, so an empty amount has to be
        // refused on the screen itself.
        assertEquals("Please enter your amount.", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.etAmount)).setText("250");
        view.findViewById(R.id.tvProceed).performClick();
        // On success the screen goes back to HomeFragment, so the wait on that is also the wait
        // for the server's answer.
        Wait.until(() -> screen(main) instanceof HomeFragment);
        assertEquals("Money Added Successfully.", ShadowToast.getTextOfLatestToast());

        // Reopening goes through open(), which waits for 1000 again, so the pending 250 must not
        // have changed the shown balance.
        open(main).findViewById(R.id.tvWithHistory).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletWithDrawHistoryActivity.class.getName(), started.getComponent().getClassName());
        // The started activity is only recorded, so the test builds it from the same intent to see
        // the history.
        WalletWithDrawHistoryActivity history = Robolectric.buildActivity(WalletWithDrawHistoryActivity.class, started).setup().get();
        // Tab 0 of the history activity must hold PendingHistoryFragment, and the request appears
        // there as its single row.
        RecyclerView pending = tab(history.getSupportFragmentManager(), history.getWindow().getDecorView(), 0,
                PendingHistoryFragment.class, R.id.rvHistory);
        Wait.until(() -> rows(pending) == 1);
        assertEquals("250", text(pending, 0, R.id.tvAmount));
        assertEquals("Pending", text(pending, 0, R.id.tvStatus));
    }

    @Test
    public void walletHistoryButtonOpensTheWalletHistory() {
        MainActivity main = main();
        open(main).findViewById(R.id.tvWalletHistory).performClick();
        RecyclerView list = list(main, WalletHistoryFragment.class, R.id.rvWalletHistory);
        // No bets were placed, so the single transaction is the seeded credit.
        Wait.until(() -> rows(list) == 1);
        assertEquals("Credit", text(list, 0, R.id.tvTransactionType));
    }

    /** Opens Withdraw from the drawer and waits for the balance. */
    private static View open(MainActivity main) {
        tap(main, R.id.fragment_navigation_drawer, R.id.llWithdraw);
        Wait.until(() -> screen(main) instanceof AddMoneyFragment);
        View view = screen(main).getView();
        // The wait compares the full text, so a label or number in any other format would never
        // match and the wait would not end.
        Wait.until(() -> ((TextView) view.findViewById(R.id.tvAvailBalance)).getText().toString().equals("Available Balance: 1000"));
        return view;
    }
}

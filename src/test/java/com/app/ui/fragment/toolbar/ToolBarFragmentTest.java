/*
 * Checks that the toolbar's title and visible controls follow the fragment on top of the main
 * container. The screens covered are home, notifications and wallet history, and the bell, wallet
 * and back controls must move between them. The toolbar is read as one string, the title and then
 * the names of the visible controls in a fixed order, so each assertion covers every control at
 * once. Each tap also runs the looper long enough for delayed toolbar updates to finish.
 */
package com.app.ui.fragment.toolbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ui.fragment.dashboard.HomeFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.toolbar.notiification.NotificationFragment;
import com.calbetro.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class ToolBarFragmentTest {

    /**
     * Home shows the title with the menu, bell and wallet controls; back, add and filter are
     * hidden.
     */
    private static final String HOME = "ACME PLAY menu bell wallet";

    private MainActivity activity;

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
    }

    @Test
    public void toolbarFollowsTheScreenOnTopAndItsBellWalletAndBackWork() {
        activity = App.startMain();
        assertEquals(HOME, toolbar());

        tap(R.id.rl_notification);
        assertEquals(NotificationFragment.class, top());
        assertEquals("Notification back wallet", toolbar());
        RecyclerView notifications = activity.findViewById(R.id.rvNotification);
        // The seed has two notifications, and they are compared in the order the list shows them.
        Wait.until(() -> notifications.getChildCount() == 2);
        assertEquals("Results of EARLY BIRD are declared. 01/12/2026 09:00 AM", row(notifications.getChildAt(0)));
        assertEquals("Withdrawals are processed every morning. 30/11/2026 10:30 AM", row(notifications.getChildAt(1)));

        tap(R.id.iv_back);
        assertEquals(HomeFragment.class, top());
        assertEquals(HOME, toolbar());

        tap(R.id.llWallet);
        assertEquals(WalletHistoryFragment.class, top());
        assertEquals("Wallet History back", toolbar());

        tap(R.id.iv_back);
        assertEquals(HomeFragment.class, top());
        assertEquals(HOME, toolbar());

        // Going from notifications straight to the wallet must still put wallet history on top.
        tap(R.id.rl_notification);
        tap(R.id.llWallet);
        assertEquals(WalletHistoryFragment.class, top());
    }

    /** Clicks a toolbar control and lets the transaction and the toolbar's debounced update run. */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        // idleFor moves the main looper's clock on by 200 ms and runs tasks posted with delays up
        // to then; a plain idle would leave a delayed toolbar update unrun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private Class<?> top() {
        // The class of the fragment now in the main container, which is the screen the toolbar
        // should describe.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    /** The title and the names of the controls shown. */
    private String toolbar() {
        StringBuilder shown = new StringBuilder(((TextView) activity.findViewById(R.id.tv_header_name)).getText());
        // The names match the ids by index, so both arrays must keep the same length and order;
        // each visible control adds a space and its name, so the home screen gives the title
        // followed by menu bell wallet.
        int[] ids = {R.id.iv_menu, R.id.iv_back, R.id.rl_notification, R.id.llWallet, R.id.iv_add, R.id.iv_filter};
        String[] names = {"menu", "back", "bell", "wallet", "add", "filter"};
        for (int i = 0; i < ids.length; i++) {
            if (activity.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                shown.append(' ').append(names[i]);
            }
        }
        return shown.toString();
    }

    private static String row(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText() + " " + ((TextView) row.findViewById(R.id.tvMessage)).getText();
    }
}

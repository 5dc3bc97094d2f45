/*
 * Checks the wallet request history screen against the in-memory backend. A money request sent
 * through WebRequestHelper must show in the pending tab, and the seeded approved requests must
 * show in the approved tab. The back control must finish the activity. Each test starts from the
 * backend reset to its seed, with the demo user saved as logged in, so every row counted here
 * comes from that seed plus what the test sends.
 */
package com.app.ui.fragment.navmenu.addmoney.wallethistory;

import static com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.webrequestmodel.AddMoneyRequestModel;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.approvedhistory.ApprovedHistoryFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.pendinghistory.PendingHistoryFragment;
import com.rest.WebRequestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class WalletWithDrawHistoryActivityTest {

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
    }

    @Test
    public void tabsListTheRequestsOfTheirStateAndBackCloses() {
        AddMoneyRequestModel request = new AddMoneyRequestModel();
        request.user_id = "1";
        request.amount = "75";
        // App.send blocks until the backend answers, so the request is stored before the activity
        // asks for its pending list; the answer itself is not checked here.
        App.send(listener -> new WebRequestHelper(RuntimeEnvironment.getApplication()).addMoneyWallet(request, listener));

        WalletWithDrawHistoryActivity activity = Robolectric.buildActivity(WalletWithDrawHistoryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView pending = tab(activity.getSupportFragmentManager(), root, 0, PendingHistoryFragment.class, R.id.rvHistory);
        Wait.until(() -> rows(pending) == 1);
        assertEquals("75", text(pending, 0, R.id.tvAmount));
        assertEquals("demo", text(pending, 0, R.id.tvUserName));

        RecyclerView approved = tab(activity.getSupportFragmentManager(), root, 1, ApprovedHistoryFragment.class, R.id.rvHistory);
        // Ten rows rather than every approved request, because the approved list arrives ten at a
        // time and the seed gives the demo user eleven.
        Wait.until(() -> rows(approved) == 10);
        assertEquals("200", text(approved, 0, R.id.tvAmount));
        assertEquals("Approved", text(approved, 0, R.id.tvStatus));
        assertEquals("28/11/2026 04:00 PM", text(approved, 0, R.id.tvCreateDate));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

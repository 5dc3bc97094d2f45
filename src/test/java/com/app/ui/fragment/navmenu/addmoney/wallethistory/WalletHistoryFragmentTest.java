package com.app.ui.fragment.navmenu.addmoney.wallethistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.webresponsemodel.AddBidRequestModel;
import com.app.model.webresponsemodel.PlaceBetResponseModel;
import com.calbetro.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class WalletHistoryFragmentTest {

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
    }

    @Test
    public void toolbarWalletListsTransactionsAPageAtATimeAsTheListScrolls() {
        placeBets(11); // with the seeded credit: 12 transactions, two pages
        MainActivity main = main();
        tap(main, R.id.fragment_toolbar, R.id.llWallet);
        RecyclerView list = list(main, WalletHistoryFragment.class, R.id.rvWalletHistory);
        Wait.until(() -> rows(list) == 10);
        assertEquals("Debit", text(list, 0, R.id.tvTransactionType));
        assertEquals("10", text(list, 0, R.id.tvAmount));
        assertEquals("Bet: MIDNIGHT STAR / Open", text(list, 0, R.id.tvDescription));

        list.scrollBy(0, 100000);
        Wait.until(() -> rows(list) == 12);
        list.scrollBy(0, 100000);
        Wait.until(() -> "No more records.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(list));
        assertEquals("Credit", text(list, 11, R.id.tvTransactionType));
        assertEquals("Fund approved", text(list, 11, R.id.tvDescription));
    }

    @Test
    public void pullToRefreshAfterTheSecondPageReloadsFromTheFirst() {
        placeBets(11);
        MainActivity main = main();
        tap(main, R.id.fragment_navigation_drawer, R.id.llWallet);
        RecyclerView list = list(main, WalletHistoryFragment.class, R.id.rvWalletHistory);
        Wait.until(() -> rows(list) == 10);
        list.scrollBy(0, 100000);
        Wait.until(() -> rows(list) == 12);

        pullToRefresh(list);
        Wait.until(() -> rows(list) != 12);
        assertEquals(10, rows(list));
    }

    // ---- helpers shared by this screen tests ----

    /** MainActivity of the logged-in demo user, its market list loaded. */
    public static MainActivity main() {
        return App.startMain();
    }

    /** Clicks a view of the fragment in the given place (the toolbar, the drawer, the container). */
    public static void tap(MainActivity main, int fragmentId, int viewId) {
        main.getSupportFragmentManager().findFragmentById(fragmentId).getView().findViewById(viewId).performClick();
        Wait.until(() -> true);
    }

    /** The list of the screen now in R.id.container, which must be of the given class. */
    public static RecyclerView list(MainActivity main, Class<? extends Fragment> screen, int listId) {
        Wait.until(() -> screen.isInstance(screen(main)));
        return screen(main).getView().findViewById(listId);
    }

    public static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks tab index of the tab_layout in root, then returns the list of the screen it puts in fl_container. */
    public static RecyclerView tab(FragmentManager fm, View root, int index, Class<? extends Fragment> screen, int listId) {
        ((TabLayout) root.findViewById(R.id.tab_layout)).getTabAt(index).view.performClick();
        Wait.until(() -> screen.isInstance(fm.findFragmentById(R.id.fl_container)));
        return fm.findFragmentById(R.id.fl_container).getView().findViewById(listId);
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The text of a view in the row at the position, scrolling it into sight. */
    public static String text(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /**
     * Scrolls the list to its top, drags its SwipeRefreshLayout down past the refresh distance and
     * lets go, then draws it once with its spinner animation over (no frames are drawn here by
     * themselves): the layout calls its refresh listener when that animation ends.
     */
    public static void pullToRefresh(RecyclerView list) {
        list.scrollToPosition(0);
        Wait.until(() -> !list.canScrollVertically(-1));
        ViewGroup swipe = (ViewGroup) list.getParent();
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        for (int i = 0; i < swipe.getChildCount(); i++) {
            Animation animation = swipe.getChildAt(i).getAnimation();
            if (animation != null) {
                animation.setStartTime(-100000);
            }
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(swipe.getWidth(), swipe.getHeight(), Bitmap.Config.ARGB_8888));
        swipe.draw(canvas);
        swipe.draw(canvas);
    }


    /** Places the given number of bets of 10 points on MIDNIGHT STAR, one request each (bids 0, 1, ...). */
    public static void placeBets(int count) {
        for (int i = 0; i < count; i++) {
            JsonObject bid = new JsonObject();
            bid.addProperty("bid", "" + i);
            bid.addProperty("point", "10");
            bid.addProperty("market_type", "Open");
            bid.addProperty("game_type", "SINGLE AANKDA");
            AddBidRequestModel model = new AddBidRequestModel();
            model.user_id = 1;
            model.market_id = 1;
            model.market_name = "MIDNIGHT STAR";
            model.data = new JsonArray();
            model.data.add(bid);
            WebRequest answer = App.send(listener -> new WebRequestHelper(RuntimeEnvironment.getApplication()).placeBetRequest(model, listener));
            assertTrue(answer.getResponsePojo(PlaceBetResponseModel.class).isStatus());
        }
    }
}

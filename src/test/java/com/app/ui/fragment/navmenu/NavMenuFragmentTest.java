/*
 * Starts MainActivity as the demo user and works the navigation drawer through the toolbar's menu
 * icon. The drawer's header and the profile screen show the saved user. Each drawer row replaces
 * the container's screen, and Back returns to HomeFragment. Share sends the download link through
 * a chooser, and logout clears the user and goes to LoginActivity. Every drawer slide and fragment
 * change is made to finish by frames(), which runs the looper and draws the window; that is why it
 * follows each open, click and Back.
 */
package com.app.ui.fragment.navmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.R;
import com.app.preferences.UserPrefs;
import com.app.ui.activity.login.LoginActivity;
import com.app.ui.fragment.dashboard.HomeFragment;
import com.app.ui.fragment.howtoplay.HowToPlayFragment;
import com.app.ui.fragment.navmenu.addmoney.AddMoneyFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;
import com.app.ui.fragment.navmenu.bethistory.BetHistoryFragment;
import com.app.ui.fragment.navmenu.feedback.FeedbackFragment;
import com.app.ui.fragment.navmenu.fundhistory.FundHistoryBaseFragment;
import com.app.ui.fragment.navmenu.gamerate.GameRateFragment;
import com.calbetro.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class NavMenuFragmentTest {

    /**
     * Set anew for each test in setUp; drawer is the fragment view that the DrawerLayout opens and
     * closes.
     */
    private MainActivity activity;
    private DrawerLayout drawerLayout;
    private View drawer;

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
        activity = App.startMain();
        drawerLayout = activity.findViewById(R.id.drawer_layout);
        drawer = activity.findViewById(R.id.fragment_navigation_drawer);
    }

    @Test
    public void drawerShowsTheUserOpensEachRowsScreenClosesOnBackSharesTheLinkAndLogsOut() {
        openDrawer();
        assertEquals("Demo Player", text(R.id.tv_name));
        assertEquals("demo", text(R.id.tv_email));
        // With the drawer open, Back only closes it: the activity keeps running and Home stays in
        // the container.
        activity.onBackPressed();
        frames();
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        assertFalse(activity.isFinishing());
        assertEquals(HomeFragment.class, top());

        // Rows and screens are paired by index; the Withdraw row, for example, must open
        // AddMoneyFragment.
        int[] rows = {R.id.llBetHistory, R.id.llWithdraw, R.id.llFundHistory, R.id.llGameRate, R.id.llWallet,
                R.id.llProfile, R.id.llFeedback, R.id.llHowToPlay};
        Class<?>[] screens = {BetHistoryFragment.class, AddMoneyFragment.class, FundHistoryBaseFragment.class,
                GameRateFragment.class, WalletHistoryFragment.class, ProfileFragment.class, FeedbackFragment.class,
                HowToPlayFragment.class};
        for (int i = 0; i < rows.length; i++) {
            openDrawer();
            drawer.findViewById(rows[i]).performClick();
            frames();
            assertEquals(screens[i], top());
            assertFalse(drawerLayout.isDrawerOpen(drawer));
            // Going back from each screen to HomeFragment means every pass of the loop starts from
            // the same state.
            activity.onBackPressed();
            frames();
            assertEquals(HomeFragment.class, top());
        }

        openDrawer();
        drawer.findViewById(R.id.llShareApp).performClick();
        // The share row starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT, so the
        // test unwraps it before checking the type and text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://example.com/app/download", share.getStringExtra(Intent.EXTRA_TEXT));

        // The drawer is still open from the share step, so logout is clicked without opening it
        // again.
        drawer.findViewById(R.id.llLogout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(new UserPrefs(activity).getLoggedInUser());
    }

    @Test
    public void profileShowsTheSavedUsersNameMobileAndUsername() {
        openDrawer();
        drawer.findViewById(R.id.llProfile).performClick();
        frames();
        assertEquals("Demo Player", text(R.id.tvName));
        assertEquals("9876543210", text(R.id.tvMobile));
        assertEquals("demo", text(R.id.tvUserName));
    }

    /** The menu icon of the toolbar, then the slide. */
    private void openDrawer() {
        activity.findViewById(R.id.iv_menu).performClick();
        frames();
        assertTrue(drawerLayout.isDrawerOpen(drawer));
    }

    /**
     * A second of frames: the drawer slides as it is drawn (Robolectric draws nothing itself), and
     * the toolbar's debounced update runs.
     */
    private void frames() {
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the whole window, the drawer included, is
        // drawn each frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms give about 960 ms of looper time, each followed by one draw.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private Class<?> top() {
        // R.id.container holds the current screen; the drawer and toolbar have their own fragment
        // ids.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    private String text(int id) {
        // String.valueOf turns a null text into "null" instead of throwing, so a missing value
        // fails the assertion rather than the test setup.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}

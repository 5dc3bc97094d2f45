/*
 * Opens How To Play from the drawer using the shared helpers of WalletHistoryFragmentTest, waits
 * until both rules from the reset backend are listed, and checks the first row's number, text and
 * link. The link must be a Spanned holding a URLSpan and must have a LinkMovementMethod, without
 * which the span could not be tapped.
 */
package com.app.ui.fragment.howtoplay;

import static com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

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
public class HowToPlayFragmentTest {

    @Before
    public void setUp() {
        // The backend is reset before logging in, so the rule list is always the seeded one.
        App.resetBackend();
        App.logInDemo();
    }

    @Test
    public void drawerHowToPlayShowsTheRulesAndTheirLinks() {
        MainActivity main = main();
        tap(main, R.id.fragment_navigation_drawer, R.id.llHowToPlay);
        RecyclerView list = list(main, HowToPlayFragment.class, R.id.rvRules);
        Wait.until(() -> rows(list) == 2);
        assertEquals("Rule 1", text(list, 0, R.id.tvRuleNo));
        assertEquals("Bets are taken until the open or close time of the market.", text(list, 0, R.id.tvRule));
        assertEquals("All rules", text(list, 0, R.id.tvLink));

        TextView link = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLink);
        // spans[0] requires at least one URLSpan over the link's full text.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("https://example.com/rules", spans[0].getURL());
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
    }
}

/*
 * Drives each line screen the same way: addLine types a number into etBidNumber, lets the main
 * looper run 500 ms so the lookup the screen starts on that text can finish, then types the points
 * and clicks tvAdd. The message a click produces is read back as the latest toast, which add
 * clears first. bet places the lines through the base class, rebuilds the expected record from the
 * space-separated bids and checks that the balance fell by 10 points per bid. The other tests
 * check refusals: a number with no pattis, a lookup that is missing or for other text, and lines
 * whose total exceeds the wallet.
 */
package com.app.ui.fragment.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ui.fragment.gamedetail.cycle.GameCycleFragment;
import com.app.ui.fragment.gamedetail.jodi.familyjodi.GameFamilyJodiFragment;
import com.app.ui.fragment.gamedetail.jodi.redfamilyjodi.GameRedFamilyJodiFragment;
import com.app.ui.fragment.gamedetail.patti.familypattipanel.GameFamilyPanelFragment;
import com.app.ui.fragment.gamedetail.patti.sadp.GameSingleAnkDpPanelFragment;
import com.app.ui.fragment.gamedetail.patti.sasp.GameSingleAnkSpPanelFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The line screens: a number and points added as a line, placed as one bet per number it expands to. */
public class LineBetScreensTest extends BetScreenTestBase {

    @Test
    public void familyJodiBetsTheFamily() {
        bet(new GameFamilyJodiFragment(), "3", "FAMILY JODI", "12", "12 17 62 67 21 26 71 76");
    }

    @Test
    public void redFamilyJodiBetsTheRedFamily() {
        bet(new GameRedFamilyJodiFragment(), "5", "RED FAMILY JODI", "05", "05 00 50 55");
    }

    @Test
    public void cycleBetsTheCycle() {
        bet(new GameCycleFragment(), "9", "CYCLE PANEL", "12", "112 122 123 124 125 126 127 128 129 120");
    }

    @Test
    public void singleAnkSpBetsTheSinglePattisOfTheAnk() {
        bet(new GameSingleAnkSpPanelFragment(), "10", "SINGLE ANK SP PANEL", "1",
                "128 137 146 236 245 290 380 470 489 560 579 678");
    }

    @Test
    public void singleAnkDpBetsTheDoublePattisOfTheAnk() {
        bet(new GameSingleAnkDpPanelFragment(), "11", "SINGLE ANK DP PANEL", "1", "100 119 155 227 335 344 399 588 669");
    }

    @Test
    public void familyPanelBetsTheFamily() {
        bet(new GameFamilyPanelFragment(), "12", "FAMILY PANEL", "123", "123 128 137 178 236 268 367 678");
    }

    /** The slip: both screens read the patti count before their null check and stopped the app. */
    @Test
    public void singleAnkSpAndDpSayPattiNotFoundForANumberWithoutPattis() {
        // Both panel screens take the same id and name here; "x" gets the full lookup wait, so the
        // message comes from a finished lookup, and it must show both in tvBetPatti and as a
        // toast.
        for (Fragment screen : new Fragment[]{new GameSingleAnkSpPanelFragment(), new GameSingleAnkDpPanelFragment()}) {
            View view = open(screen, "10", "SINGLE ANK PANEL");
            addLine(view, "x", "10");
            assertEquals("Patti not found.", ((TextView) view.findViewById(R.id.tvBetPatti)).getText().toString());
            assertEquals("Patti not found.", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Adds the number with 10 points, places it and checks the bets the server took. */
    private void bet(Fragment screen, String gameId, String gameName, String number, String bids) {
        View view = open(screen, gameId, gameName);
        addLine(view, number, "10");
        placeBidAndGoBack(screen);
        StringBuilder expected = new StringBuilder();
        for (String bid : bids.split(" ")) {
            // For FAMILY JODI with number 12 this yields ",12:12:10,12:17:10,…,12:76:10", and
            // substring(1) drops the leading comma.
            expected.append(",").append(number).append(":").append(bid).append(":10");
        }
        assertEquals(expected.substring(1), recorded(gameName));
        // Eight family jodi bids of 10 cost 80, so the expected balance is "920"; 1000 is the
        // starting balance the other checks assume.
        assertEquals("" + (1000 - 10 * bids.split(" ").length), balance());
    }

    /** A number typed and added before its lookup has run, or after a lookup of other text, is refused. */
    @Test
    public void aLineIsAddedOnlyWithTheLookupOfTheNumberInTheField() {
        // Screens and numbers are paired by index, and each number is one that bet() above adds
        // successfully on that screen.
        Fragment[] screens = {new GameCycleFragment(), new GameFamilyJodiFragment(), new GameRedFamilyJodiFragment(),
                new GameSingleAnkSpPanelFragment(), new GameSingleAnkDpPanelFragment(), new GameFamilyPanelFragment()};
        String[] numbers = {"12", "12", "05", "1", "1", "123"};
        for (int i = 0; i < screens.length; i++) {
            View view = open(screens[i], "12", "LINE");
            // This first line is accepted, which is why the item count below is 1 and not 0.
            addLine(view, numbers[i], "10");
            ((EditText) view.findViewById(R.id.etBidNumber)).setText(numbers[i]);
            // The same number is typed again with no looper time, so Add runs before any lookup of
            // the new text and must be refused while the list keeps its single line.
            assertEquals("Patti not found.", add(view, "10"));
            assertEquals(1, ((RecyclerView) view.findViewById(R.id.rvGame)).getAdapter().getItemCount());
        }
        // Index 5 is the GameFamilyPanelFragment from the loop, reused with its one line still
        // listed.
        View view = screens[5].getView();
        ((EditText) view.findViewById(R.id.etBidNumber)).setText("123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) view.findViewById(R.id.etBidNumber)).setText("132");
        // Only 450 ms pass after "132", less than the 500 ms addLine allows, so Add must be
        // refused whether no lookup of "132" has run yet or the last one was of "123".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals("Patti not found.", add(view, "10"));
    }

    /** The wallet check compares the lines' total even after another number has been looked up. */
    @Test
    public void panelScreensRefuseLinesCostingMoreThanTheWalletAfterAnotherLookup() {
        Fragment[] screens = {new GameSingleAnkSpPanelFragment(), new GameSingleAnkDpPanelFragment(), new GameFamilyPanelFragment()};
        String[] numbers = {"1", "1", "123"};
        for (int i = 0; i < screens.length; i++) {
            View view = open(screens[i], "12", "PANEL");
            // At 200 points per bid the lines cost 12 × 200 = 2400, 9 × 200 = 1800 and 8 × 200 =
            // 1600, using the bid counts from the bet tests, and each of these is above the 1000
            // in the wallet.
            addLine(view, numbers[i], "200");
            ((EditText) view.findViewById(R.id.etBidNumber)).setText(numbers[i]);
            // A second lookup of the same number runs before placing, so the wallet check has to
            // use the listed lines rather than the latest lookup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("Insufficient Balance.", placeBid(screens[i]));
        }
        // Every refused placement leaves the wallet untouched.
        assertEquals("1000", balance());
    }

    private static void addLine(View view, String number, String points) {
        ((EditText) view.findViewById(R.id.etBidNumber)).setText(number);
        // 500 ms is the time the tests allow for the screen's lookup of the typed number to run
        // before Add.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        add(view, points);
    }

    /** Types the points, taps Add and returns what the screen then says. */
    private static String add(View view, String points) {
        // Clearing the toasts first means a click that shows no toast returns null rather than an
        // older message.
        ShadowToast.reset();
        ((EditText) view.findViewById(R.id.etPoints)).setText(points);
        view.findViewById(R.id.tvAdd).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}

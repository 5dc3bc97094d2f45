package com.app.ui.fragment.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ui.fragment.gamedetail.jodi.redjodi.RedJodiFragment;
import com.app.ui.fragment.gamedetail.jodi.singlejodi.GameJodiFragment;
import com.app.ui.fragment.gamedetail.patti.doublepatti.GameDoublePanaFragment;
import com.app.ui.fragment.gamedetail.patti.singlepatti.GameSinglePanaFragment;
import com.app.ui.fragment.gamedetail.patti.tripplepatti.GameTriplePanaFragment;
import com.app.ui.fragment.gamedetail.singleaakda.SingleAankdaFragment;

import org.junit.Test;

import support.Wait;

/** The grid screens: points typed under numbers, placed as one bet per number. */
public class GridBetScreensTest extends BetScreenTestBase {

    @Test
    public void singleAankdaBetsTheDigits() {
        bet(new SingleAankdaFragment(), "1", "SINGLE AANKDA", "1", "0");
    }

    /** The header reads 1 to 9, 0: the first row holds the jodis ending in those digits. */
    @Test
    public void jodiBetsTheJodis() {
        bet(new GameJodiFragment(), "2", "JODI", "01", "00");
    }

    @Test
    public void redJodiBetsTheRedJodis() {
        bet(new RedJodiFragment(), "4", "RED JODI", "00", "49");
    }

    /** Under the header 1 to 9, 0, each column holds the pattis of that ank. */
    @Test
    public void singlePanaBetsTheSinglePattis() {
        bet(new GameSinglePanaFragment(), "6", "S. P. PANEL", "128", "127");
    }

    @Test
    public void doublePanaBetsTheDoublePattis() {
        bet(new GameDoublePanaFragment(), "7", "D. P. PANEL", "100", "118");
    }

    @Test
    public void triplePanaBetsTheTriplePattis() {
        bet(new GameTriplePanaFragment(), "8", "T. P. PANEL", "000", "999");
    }

    @Test
    public void theScreenRefusesNothingEnteredPointsUnder10AndNoMoreThanTheWallet() {
        Fragment screen = new SingleAankdaFragment();
        RecyclerView grid = open(screen, "1", "SINGLE AANKDA").findViewById(R.id.rvGame);
        assertEquals("Enter bid data.", placeBid(screen));
        enter(grid, 0, "5");
        assertEquals("Min bid amount is 10.", placeBid(screen));
        enter(grid, 0, "1001");
        assertEquals("Insufficient Balance.", placeBid(screen));
        assertEquals("", recorded("SINGLE AANKDA"));
        assertEquals("1000", balance());
    }

    /** GameDetailFragment: nothing opens it, so the test puts it where GameFragment would. */
    @Test
    public void gameNumbersListsTheServersNumbersAndPlacesABet() {
        Fragment screen = new GameDetailFragment();
        RecyclerView grid = open(screen, "1", "SINGLE AANKDA").findViewById(R.id.rvGameDetail);
        Wait.until(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals("3", enter(grid, 2, "20"));
        assertEquals("Save Bet Successfully.", placeBid(screen));
        assertEquals("3:3:20", recorded("SINGLE AANKDA"));
        assertEquals("980", balance());
    }

    /** Offline the numbers never arrive, and Place Bid finds nothing entered. */
    @Test
    public void gameNumbersOfflineHasNothingToPlace() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Fragment screen = new GameDetailFragment();
        open(screen, "1", "SINGLE AANKDA");
        assertEquals("Enter bid data.", placeBid(screen));
    }

    /** The server's own checks, reached through the one screen that has none of its own. */
    @Test
    public void theServerRefusesPointsUnder10AndATotalAboveTheBalance() {
        Fragment screen = new GameDetailFragment();
        RecyclerView grid = open(screen, "1", "SINGLE AANKDA").findViewById(R.id.rvGameDetail);
        Wait.until(() -> grid.getAdapter().getItemCount() == 10);
        enter(grid, 0, "20");
        enter(grid, 1, "5");
        assertEquals("Min bid amount is 10.", placeBid(screen));
        enter(grid, 1, "990");
        assertEquals("Insufficient balance.", placeBid(screen));
        assertEquals("", recorded("SINGLE AANKDA"));
        assertEquals("1000", balance());
    }

    /** Puts 20 points on the first number and 30 on the tenth, and checks what the server took. */
    private void bet(Fragment screen, String gameId, String gameName, String first, String tenth) {
        View view = open(screen, gameId, gameName);
        RecyclerView grid = view.findViewById(R.id.rvGame);
        assertEquals(first, enter(grid, 0, "20"));
        assertEquals(tenth, enter(grid, 9, "30"));
        assertEquals("Total: 50.0", ((TextView) view.findViewById(R.id.tvTotal)).getText().toString());
        placeBidAndGoBack(screen);
        assertEquals(first + ":" + first + ":20," + tenth + ":" + tenth + ":30", recorded(gameName));
        assertEquals("950", balance());
    }

    /** Types points into the cell at the position and returns the number it shows. */
    private static String enter(RecyclerView grid, int position, String points) {
        Wait.until(() -> grid.findViewHolderForAdapterPosition(position) != null);
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        ((EditText) cell.findViewById(R.id.etBidNumber)).setText(points);
        return ((TextView) cell.findViewById(R.id.tvGameNumber)).getText().toString();
    }
}

/*
 * Checks GameFragment, the grids of games for one market session, on top of BetScreenTestBase.
 * That base starts MainActivity with the demo user and puts screens in R.id.container. The first
 * test taps each tile in turn and records, through opened(), the game id and name the bet screen
 * received. It goes back after each tile and compares the whole trail with one expected string,
 * then opens the wallet history. The second test shows that a Close session hides the jodi and
 * sangam sections while keeping single aankda and the patti grid.
 */
package com.app.ui.fragment.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ui.fragment.gamedetail.BetScreenTestBase;
import com.app.ui.fragment.gamedetail.cycle.GameCycleFragment;
import com.app.ui.fragment.gamedetail.jodi.familyjodi.GameFamilyJodiFragment;
import com.app.ui.fragment.gamedetail.jodi.redfamilyjodi.GameRedFamilyJodiFragment;
import com.app.ui.fragment.gamedetail.jodi.redjodi.RedJodiFragment;
import com.app.ui.fragment.gamedetail.jodi.singlejodi.GameJodiFragment;
import com.app.ui.fragment.gamedetail.patti.doublepatti.GameDoublePanaFragment;
import com.app.ui.fragment.gamedetail.patti.familypattipanel.GameFamilyPanelFragment;
import com.app.ui.fragment.gamedetail.patti.sadp.GameSingleAnkDpPanelFragment;
import com.app.ui.fragment.gamedetail.patti.sasp.GameSingleAnkSpPanelFragment;
import com.app.ui.fragment.gamedetail.patti.singlepatti.GameSinglePanaFragment;
import com.app.ui.fragment.gamedetail.patti.tripplepatti.GameTriplePanaFragment;
import com.app.ui.fragment.gamedetail.sangam.fullsangam.GameFullSangamFragment;
import com.app.ui.fragment.gamedetail.sangam.halfsangam.GameHalfSangamFragment;
import com.app.ui.fragment.gamedetail.singleaakda.SingleAankdaFragment;
import com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragment;

import org.junit.Test;

import support.Wait;

public class GameFragmentTest extends BetScreenTestBase {

    @Test
    public void listsTheGamesInTheirGridsEachOpensItsBetScreenAndTheWalletItsHistory() {
        // show() gives the fragment the market bundle, commits it to the container with a
        // back-stack entry, and returns once the main looper is idle.
        GameFragment games = new GameFragment();
        show(games, market("Open"));
        assertEquals("MIDNIGHT STAR/Open", text(activity.findViewById(R.id.fragment_toolbar), R.id.tv_header_name));
        // The games load after the view exists, so the test waits for the single aankda name
        // before tapping it.
        Wait.until(() -> "SINGLE AANKDA".equals(text(games.getView(), R.id.tvGameName)));
        games.getView().findViewById(R.id.llSingleAankda).performClick();
        StringBuilder opened = new StringBuilder(opened(SingleAankdaFragment.class));
        // Each row holds a grid id followed by the screen class expected at each adapter position.
        // null marks a position whose tile exists but is hidden.
        Object[][] grids = {
                {R.id.rvJodi, GameJodiFragment.class, GameFamilyJodiFragment.class, RedJodiFragment.class,
                        GameRedFamilyJodiFragment.class},
                {R.id.rvPatti, GameSinglePanaFragment.class, GameDoublePanaFragment.class, GameTriplePanaFragment.class,
                        GameCycleFragment.class, GameSingleAnkSpPanelFragment.class, GameSingleAnkDpPanelFragment.class,
                        GameFamilyPanelFragment.class},
                {R.id.rvJackpot, null, GameHalfSangamFragment.class, GameFullSangamFragment.class}};
        for (Object[] grid : grids) {
            // grid.length - 1 is the number of tiles, because entry 0 is the grid id, and position
            // p maps to grid[p + 1]. In the jackpot row, positions 0, 1 and 2 check null, half
            // sangam and full sangam.
            for (int position = 0; position < grid.length - 1; position++) {
                View tile = tile(games, (int) grid[0], position);
                if (grid[position + 1] == null) {
                    // The first jackpot tile is INVISIBLE rather than GONE, and is not tapped.
                    assertEquals(View.INVISIBLE, tile.findViewById(R.id.rlTop).getVisibility());
                    continue;
                }
                tile.findViewById(R.id.rlTop).performClick();
                // Each entry reads "tile title=game id:game name". The title is read before
                // opened() goes back, since Java evaluates the calls left to right.
                opened.append(",").append(text(tile, R.id.tvGameName)).append("=").append(opened(grid[position + 1]));
            }
        }
        // Ids run from 1 to 14 in display order, and each screen's GAME_NAME equals its tile's
        // title.
        assertEquals("1:SINGLE AANKDA,JODI=2:JODI,"
                + "FAMILY JODI=3:FAMILY JODI,RED JODI=4:RED JODI,RED FAMILY JODI=5:RED FAMILY JODI,"
                + "S. P. PANEL=6:S. P. PANEL,D. P. PANEL=7:D. P. PANEL,T. P. PANEL=8:T. P. PANEL,"
                + "CYCLE PANEL=9:CYCLE PANEL,SINGLE ANK SP PANEL=10:SINGLE ANK SP PANEL,"
                + "SINGLE ANK DP PANEL=11:SINGLE ANK DP PANEL,FAMILY PANEL=12:FAMILY PANEL,"
                + "HALF SANGAM=13:HALF SANGAM,FULL SUNGUM ( JACKPOT)=14:FULL SUNGUM ( JACKPOT)", opened.toString());

        activity.findViewById(R.id.llWallet).performClick();
        // Idling lets the wallet transaction commit before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFm().findFragmentById(R.id.container) instanceof WalletHistoryFragment);
    }

    @Test
    public void aCloseSessionHidesJodiAndSangam() {
        View view = show(new GameFragment(), market("Close"));
        // Seven patti tiles, the same count as the Open grid, show that loading has finished
        // before visibility is checked.
        Wait.until(() -> ((RecyclerView) view.findViewById(R.id.rvPatti)).getAdapter().getItemCount() == 7);
        assertEquals(View.GONE, view.findViewById(R.id.llJodi).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.llSangam).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.llSingleAankda).getVisibility());
    }

    /** Checks the screen just opened and goes back; returns its "GAME_ID:GAME_NAME" arguments. */
    private String opened(Object screenClass) {
        // Idling completes the transaction the tile's tap committed.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = activity.getFm().findFragmentById(R.id.container);
        assertEquals(screenClass, screen.getClass());
        String game = screen.getArguments().getString("GAME_ID") + ":" + screen.getArguments().getString("GAME_NAME");
        // Popping returns to GameFragment, whose grids then load again, so the next tile is looked
        // up afresh.
        activity.getFm().popBackStackImmediate();
        return game;
    }

    /** The tile at the position once the (re)loaded list shows it. */
    private static View tile(GameFragment games, int gridId, int position) {
        // findViewHolderForAdapterPosition stays null until the item is bound and laid out, so the
        // wait covers the reload after each return.
        Wait.until(() -> ((RecyclerView) games.getView().findViewById(gridId)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) games.getView().findViewById(gridId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

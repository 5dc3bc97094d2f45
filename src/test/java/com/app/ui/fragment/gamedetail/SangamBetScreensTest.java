package com.app.ui.fragment.gamedetail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.R;
import com.app.ui.fragment.gamedetail.sangam.fullsangam.GameFullSangamFragment;
import com.app.ui.fragment.gamedetail.sangam.halfsangam.GameHalfSangamFragment;

import org.junit.Test;

/** The sangam screens: open and close numbers with points, placed as one bet per row. */
public class SangamBetScreensTest extends BetScreenTestBase {

    /** Open ank with close panna, then (checkbox) open panna with close ank. */
    @Test
    public void halfSangamBetsBothKindsOfRow() {
        GameHalfSangamFragment screen = new GameHalfSangamFragment();
        View view = open(screen, "13", "HALF SANGAM");
        addRow(view, "1", "123", "10");
        view.findViewById(R.id.checkBox).performClick();
        addRow(view, "123", "5", "20");
        placeBidAndGoBack(screen);
        assertEquals("1-123::10,123-5::20", recorded("HALF SANGAM"));
        assertEquals("970", balance());
    }

    @Test
    public void fullSangamBetsOpenAndClosePanna() {
        GameFullSangamFragment screen = new GameFullSangamFragment();
        View view = open(screen, "14", "FULL SUNGUM ( JACKPOT)");
        addRow(view, "123", "456", "10");
        placeBidAndGoBack(screen);
        assertEquals("123-456::10", recorded("FULL SUNGUM ( JACKPOT)"));
        assertEquals("990", balance());
    }

    /** Points too large for the wallet are refused by the screen's check before they are read as bids. */
    @Test
    public void fullSangamRefusesPointsAboveTheWallet() {
        GameFullSangamFragment screen = new GameFullSangamFragment();
        View view = open(screen, "14", "FULL SUNGUM ( JACKPOT)");
        addRow(view, "123", "456", "3000000000");
        assertEquals("Insufficient Balance.", placeBid(screen));
        assertEquals("1000", balance());
    }

    private static void addRow(View view, String open, String close, String points) {
        ((EditText) view.findViewById(R.id.etOpenDigit)).setText(open);
        ((EditText) view.findViewById(R.id.etCloseDigit)).setText(close);
        ((EditText) view.findViewById(R.id.etPoints)).setText(points);
        view.findViewById(R.id.tvAdd).performClick();
    }
}

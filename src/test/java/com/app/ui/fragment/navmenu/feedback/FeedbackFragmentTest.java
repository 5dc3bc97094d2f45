/*
 * Checks the drawer's feedback screen. Submitting with no comment must only show a toast. A filled
 * comment must reach the backend, show the backend's reply as a toast and return to the home
 * screen.
 */
package com.app.ui.fragment.navmenu.feedback;

import static com.app.ui.fragment.navmenu.addmoney.wallethistory.WalletHistoryFragmentTest.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.R;
import com.app.ui.fragment.dashboard.HomeFragment;
import com.calbetro.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Before
    public void setUp() {
        App.resetBackend();
        App.logInDemo();
    }

    @Test
    public void feedbackRefusesAnEmptyCommentThenSendsItShowsTheServersMessageAndCloses() {
        MainActivity main = main();
        tap(main, R.id.fragment_navigation_drawer, R.id.llFeedback);
        Wait.until(() -> screen(main) instanceof FeedbackFragment);
        View view = screen(main).getView();
        view.findViewById(R.id.tvSubmit).performClick();
        // This text is not the backend's message for an empty comment, so the refusal comes from
        // the app before any request is made.
        assertEquals("Please enter comment.", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.etComment)).setText("Results come quickly.");
        view.findViewById(R.id.tvSubmit).performClick();
        Wait.until(() -> screen(main) instanceof HomeFragment);
        // The toast matches the backend's success message word for word, so it shows the server's
        // reply rather than a text of the app's own.
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
    }
}

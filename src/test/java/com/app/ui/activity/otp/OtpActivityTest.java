/*
 * Exercises OtpActivity with the intent a real login produced, so the screen gets the user and
 * code that the server returned. The @Before logs in as demo through LoginActivityTest.logIn and
 * builds OtpActivity from that intent. It keeps the intent, the activity and the OtpView in fields
 * for both tests. One test submits the prefilled code and checks the saved user and the move to
 * MainActivity. The other checks the empty-code toast and the server's refusal of a different
 * code.
 */
package com.app.ui.activity.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.R;
import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.app.ui.activity.login.LoginActivity;
import com.app.ui.activity.login.LoginActivityTest;
import com.calbetro.MainActivity;
import com.customviews.OtpView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class OtpActivityTest {

    private Intent fromLogin;
    private OtpActivity activity;
    private OtpView otpView;

    @Before
    public void logInAsDemo() {
        App.resetBackend();
        fromLogin = LoginActivityTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "demo", "demo123");
        // Building from fromLogin passes the DATA extra on to the OTP screen.
        activity = Robolectric.buildActivity(OtpActivity.class, fromLogin).setup().get();
        otpView = activity.findViewById(R.id.etOtpView);
    }

    @Test
    public void theFilledInCodeSavesTheUserAndOpensTheMainScreen() {
        // The view is prefilled with exactly the OTP that came back with the user.
        assertEquals(((UserModel) fromLogin.getSerializableExtra("DATA")).getOtp(), otpView.getOTP());
        activity.findViewById(R.id.tvSubmit).performClick();

        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The OTP screen finishes itself after opening MainActivity.
        assertTrue(activity.isFinishing());
        // UserPrefs holds the logged-in user once the server has accepted the code.
        assertEquals("1", new UserPrefs(activity).getLoggedInUser().getUser_id());
        assertEquals("Login successful.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() {
        String code = otpView.getOTP();
        otpView.setOTP("");
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please enter your otp.", ShadowToast.getTextOfLatestToast());

        // The replacement code always differs from the real one: 0000, unless 0000 is the real
        // code, in which case 1111. So the server always sees a mismatch.
        otpView.setOTP(code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.tvSubmit).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Invalid OTP.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused code leaves no saved user and starts no next screen.
        assertNull(new UserPrefs(activity).getLoggedInUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Covers SignUpActivity from the login screen's sign-up link, through account creation, back to a
 * working login, along with the refusals on the way. The private submit helper fills the name,
 * username, mobile and password fields and taps the sign-up button. The referral code is typed
 * separately, and only in the first test. Client-side checks answer with toasts that are read at
 * once. Server refusals come later as alert dialogs that the test waits for. What the server
 * stored is read back through BackendServer's snapshot.
 */
package com.app.ui.activity.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.R;
import com.app.model.UserModel;
import com.app.ui.activity.login.LoginActivity;
import com.app.ui.activity.login.LoginActivityTest;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void resetBackend() {
        App.resetBackend();
    }

    @Test
    public void signUpFromTheLoginScreenStoresAUserWhoCanThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the intent is captured from the login screen. The sign-up screen is then built from
        // it, as the system would start it.
        login.findViewById(R.id.tvSignUp).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), intent.getComponent().getClassName());
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();

        ((EditText) signUp.findViewById(R.id.etReferralCode)).setText("FRIEND10");
        // submit leaves the referral code field alone, so the FRIEND10 typed above goes with this
        // request.
        submit(signUp, "Asha Rao", "asha", "9000000001", "secret1");
        // Waiting for the next screen ensures the server has answered before its snapshot is read.
        Wait.until(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        JsonArray users = BackendServer.start().snapshot().getAsJsonArray("users");
        // The new user is taken to be the last entry in the users array.
        assertEquals("FRIEND10", users.get(users.size() - 1).getAsJsonObject().get("referral_code").getAsString());
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the intent that sign-up started. Logging in with the new
        // credentials returns the mobile number given at sign-up.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Intent otp = LoginActivityTest.logIn(again, "asha", "secret1");
        assertEquals("9000000001", ((UserModel) otp.getSerializableExtra("DATA")).getMobile());
    }

    @Test
    public void theScreensChecksAndTheServersRefusalsAreShown() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Nine digits fail the length check, and 12345 is five characters, one short of six. Both
        // are local checks answered with toasts, so no wait is needed.
        submit(signUp, "Asha", "asha", "900000000", "secret1");
        assertEquals("Mobile number must be 10 digits.", ShadowToast.getTextOfLatestToast());
        submit(signUp, "Asha", "asha", "9000000001", "12345");
        assertEquals("Password must be at least 6 characters.", ShadowToast.getTextOfLatestToast());

        // demo already exists on the server, so this passes the local checks and is refused by the
        // server.
        submit(signUp, "Asha", "demo", "9000000001", "secret1");
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Username already exists.", shadowOf(first).getMessage().toString());

        // 9876543210 is demo's mobile number, as the login test shows, so a fresh username still
        // fails on the number.
        submit(signUp, "Asha", "asha", "9876543210", "secret1");
        // The second refusal is a new dialog, so the wait compares against the first one. A null
        // check would pass at once.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertEquals("Mobile number already registered.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither refusal starts another screen.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    private static void submit(SignUpActivity activity, String name, String username, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        ((EditText) activity.findViewById(R.id.etUserName)).setText(username);
        ((EditText) activity.findViewById(R.id.etMobileNumber)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        // The same tvSignUp id is the login screen's link and this screen's submit button; each is
        // looked up in its own activity.
        activity.findViewById(R.id.tvSignUp).performClick();
    }
}

/*
 * Drives LoginActivity under Robolectric against the test BackendServer and checks both the
 * successful path to OtpActivity and the refusals. Each test runs after App.resetBackend, so the
 * demo user and the server's users list start from the same state. The static logIn helper types
 * the credentials, taps login, waits for the started activity and takes it. OtpActivityTest and
 * SignUpActivityTest reuse logIn to reach the OTP screen. After the successful login, the server's
 * snapshot is read to check what the login request carried.
 */
package com.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.R;
import com.app.model.UserModel;
import com.app.ui.activity.otp.OtpActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void resetBackend() {
        App.resetBackend();
    }

    @Test
    public void loginSendsVersionAndPushTokenAndOpensTheOtpScreenWithTheUser() {
        // The token is stored under the preference file and key whose value the login request
        // sends as player_id. commit writes it synchronously, so it exists before the activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)
                .edit().putString("notification_token", "push-token-7").commit();

        // setup() takes the activity through create, start and resume, so its views exist before
        // logIn fills them.
        Intent next = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "demo", "demo123");

        assertEquals(OtpActivity.class.getName(), next.getComponent().getClassName());
        // The user the server returned travels to the OTP screen as a serializable extra under
        // "DATA".
        UserModel user = (UserModel) next.getSerializableExtra("DATA");
        assertEquals("1", user.getUser_id());
        assertEquals("9876543210", user.getMobile());
        // Only the shape of the code is checked: exactly four digits.
        assertTrue(user.getOtp().matches("\\d{4}"));
        JsonObject recorded = null;
        // The loop keeps the last entry in the server's users array whose username is demo.
        for (JsonElement element : BackendServer.start().snapshot().getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("username").getAsString().equals("demo")) {
                recorded = element.getAsJsonObject();
            }
        }
        assertEquals("push-token-7", recorded.get("player_id").getAsString());
        // 1.0.0 is the app version that the login sent along with the push token.
        assertEquals("1.0.0", recorded.get("version").getAsString());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields are empty here, so the screen's own check answers with a toast, which is
        // read without waiting.
        activity.findViewById(R.id.tvLogin).performClick();
        assertEquals("Please enter your user name.", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etUserName)).setText("demo");
        activity.findViewById(R.id.tvLogin).performClick();
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etPassword)).setText("wrong1");
        activity.findViewById(R.id.tvLogin).performClick();
        // A wrong password gets past the local checks and reaches the server, whose refusal
        // arrives later as an alert dialog, so the test waits for it.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Invalid username or password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused login must start no next screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Types the credentials into the login screen, taps login and returns the screen it opens. */
    public static Intent logIn(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(username);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.tvLogin).performClick();
        // peek leaves the intent in place for the wait's condition. get then takes it, so a second
        // call would see the next intent instead.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Covers the two ways the saved user is cleared. Tapping the drawer's logout row opens
 * LoginActivity in a new, cleared task and finishes MainActivity. A 401 answer, here to an OTP
 * submit for a user the server does not know, shows the server's message and clears the user as
 * well. The second half logs in again because the first half has already removed the user.
 */
package com.app.ui.fragment.navmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.R;
import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.app.ui.activity.login.LoginActivity;
import com.app.ui.activity.otp.OtpActivity;
import com.calbetro.MainActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import support.App;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void resetBackend() {
        App.resetBackend();
    }

    @Test
    public void theDrawersLogoutRowAndAnAnswerOf401ClearTheSavedUser() {
        App.logInDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llLogout).performClick();
        assertNull(new UserPrefs(main).getLoggedInUser());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with both flags checks that each one is set, whatever other flags the intent
        // carries.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, login.getFlags() & newTask);
        // Finishing MainActivity, together with the cleared task, keeps the logged-out user from
        // coming back to it.
        assertTrue(main.isFinishing());

        // A saved user, and a request for a user the server doesn't know: its 401 logs out.
        App.logInDemo();
        UserModel removed = new Gson().fromJson("{\"user_id\":\"9\",\"mobile\":\"9000000009\",\"otp\":\"1234\"}", UserModel.class);
        // The unknown user is passed to OtpActivity under the "DATA" key, and the Submit click
        // below sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class).putExtra("DATA", removed);
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        otp.findViewById(R.id.tvSubmit).performClick();
        // The answer comes back asynchronously, so the test waits for the dialog before reading
        // its message.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Unknown user.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(new UserPrefs(otp).getLoggedInUser());
    }
}

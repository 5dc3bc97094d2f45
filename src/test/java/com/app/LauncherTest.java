/*
 * Robolectric test of the launcher setup. It checks that the application object is MyApplication
 * and that the manifest's launch intent targets LoginActivity. It then checks that the activity,
 * once set up from that intent, shows its user name and password fields and a visible login
 * button.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.R;
import com.app.ui.MyApplication;
import com.app.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityStartsWithMyApplicationAndShowsTheLoginFields() throws Exception {
        Context application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyApplication);
        // Resolved through the package manager, so it reflects the manifest's launcher entry; a
        // null intent fails on the next line.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so the layout is inflated
        // and isShown can be checked.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.etUserName).isShown());
        assertTrue(activity.findViewById(R.id.etPassword).isShown());
        // Only the button's own visibility is checked here; isShown above also requires every
        // ancestor to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvLogin).getVisibility());
    }
}

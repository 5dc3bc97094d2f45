/*
 * Starts BackendServer first, then reads the launcher class name from the manifest's launch
 * intent, loads it by name and sets it up. Finally it prints the application's superclass, the
 * screen class and every visible text or hint found by a depth-first walk of the window's decor
 * view.
 */
package com.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The start: runs the backend replacement, then the launcher activity that the manifest declares,
 * under Robolectric with MyApplication, and prints what the first screen shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Context application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // Loading by name starts whatever class the manifest declares; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Prints the superclass of the application's runtime class, not the class itself.
        System.out.println("Application: " + application.getClass().getSuperclass().getName());
        System.out.println("Screen: " + launcher.getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so children of a
        // hidden group never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews, so input fields and buttons print here too.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text wins and the hint is the fallback, e.g. an empty user name field prints its
            // hint instead.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            // A missing or empty hint on an empty field prints nothing.
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

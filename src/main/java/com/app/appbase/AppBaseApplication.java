package com.app.appbase;

import android.app.Application;

import com.BuildConfig;
import com.app.preferences.UserPrefs;
import com.fcm.PushNotificationHelper;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;

/**
 * Application base. WebRequest hands every response to the application as well as to the screen
 * that sent the request, so a subclass can react to all of them in one place (for example to
 * clear the login on an unauthorised status). The callbacks do nothing here.
 */
public class AppBaseApplication extends Application implements WebServiceResponseListener {

    /**
     * The running application, set in onCreate.
     */
    protected static AppBaseApplication instance;

    private UserPrefs userPrefs;
    private PushNotificationHelper pushNotificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public UserPrefs getUserPrefs() {
        if (userPrefs == null) {
            userPrefs = new UserPrefs(this);
        }
        return userPrefs;
    }

    public boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }

    public PushNotificationHelper getPushNotificationHelper() {
        if (pushNotificationHelper == null) {
            pushNotificationHelper = new PushNotificationHelper();
        }
        return pushNotificationHelper;
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequest) {
    }
}

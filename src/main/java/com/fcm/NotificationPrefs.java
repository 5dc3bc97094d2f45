package com.fcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push token of this install, kept in SharedPreferences. It is sent to the server as
 * player_id.
 */
public class NotificationPrefs {

    private static final String PREFS_NAME = "notification_prefs";
    private static final String KEY_NOTIFICATION_TOKEN = "notification_token";

    private static NotificationPrefs instance;

    private final Context context;

    private NotificationPrefs(Context context) {
        this.context = context;
    }

    /**
     * Returns the instance for this application.
     */
    public static synchronized NotificationPrefs getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new NotificationPrefs(appContext);
        }
        return instance;
    }

    /**
     * Returns the saved token, or "" when none has been saved.
     */
    public String getNotificationToken() {
        return getPreferences().getString(KEY_NOTIFICATION_TOKEN, "");
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

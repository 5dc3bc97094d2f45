package com.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.NotificationModel;
import com.app.model.UserModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, saved as Gson JSON in SharedPreferences.
 *
 * <p>Every UserPrefs of the process shares one state: the user is parsed once and the same
 * UserModel object is returned until it is saved again or cleared (screens write local fields such
 * as share_link into it), and listeners added through any instance are told of changes made
 * through any other. The state belongs to the SharedPreferences object it was read from: when the
 * store is a new object (only the case across separate application runs, e.g. tests) the cached
 * user and the listeners are dropped.
 */
public class UserPrefs {

    private static final String PREFS_NAME = "user_prefs";
    private static final String KEY_LOGGED_IN_USER = "logged_in_user";

    private static SharedPreferences sharedStore;
    private static UserModel loggedInUser;
    private static final List<UserPrefsListener> listeners = new ArrayList<>();

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public UserPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        synchronized (UserPrefs.class) {
            if (sharedStore != preferences) {
                sharedStore = preferences;
                loggedInUser = null;
                listeners.clear();
            }
        }
    }

    /**
     * Saves user as the logged-in user and makes it the cached object. Listeners get
     * userLoggedIn when nobody was logged in before, then loggedInUserUpdate. A null user clears
     * the login instead.
     */
    public void saveLoggedInUser(UserModel user) {
        if (user == null) {
            clearLoggedInUser();
            return;
        }
        boolean wasLoggedOut = getLoggedInUser() == null;
        preferences.edit().putString(KEY_LOGGED_IN_USER, gson.toJson(user)).apply();
        synchronized (UserPrefs.class) {
            loggedInUser = user;
        }
        for (UserPrefsListener listener : copyListeners()) {
            if (wasLoggedOut) {
                listener.userLoggedIn(user);
            }
            listener.loggedInUserUpdate(user);
        }
    }

    /**
     * Returns the logged-in user, or null when nobody is logged in (or the saved JSON cannot be
     * read). Repeated calls return the same object.
     */
    public UserModel getLoggedInUser() {
        synchronized (UserPrefs.class) {
            if (loggedInUser == null) {
                String json = preferences.getString(KEY_LOGGED_IN_USER, null);
                if (json != null) {
                    try {
                        loggedInUser = gson.fromJson(json, UserModel.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        loggedInUser = null;
                    }
                }
            }
            return loggedInUser;
        }
    }

    /**
     * Forgets the logged-in user. Listeners get loggedInUserUpdate(null) if someone was logged in.
     */
    public void clearLoggedInUser() {
        boolean wasLoggedIn = getLoggedInUser() != null;
        preferences.edit().remove(KEY_LOGGED_IN_USER).apply();
        synchronized (UserPrefs.class) {
            loggedInUser = null;
        }
        if (wasLoggedIn) {
            for (UserPrefsListener listener : copyListeners()) {
                listener.loggedInUserUpdate(null);
            }
        }
    }

    /**
     * Adds listener once; adding it again has no effect.
     */
    public void addListener(UserPrefsListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (UserPrefs.class) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(UserPrefsListener listener) {
        synchronized (UserPrefs.class) {
            listeners.remove(listener);
        }
    }

    /**
     * A snapshot, so a listener may add or remove listeners while being notified.
     */
    private static List<UserPrefsListener> copyListeners() {
        synchronized (UserPrefs.class) {
            return new ArrayList<>(listeners);
        }
    }

    public interface UserPrefsListener {
        /**
         * The saved user changed; fUser is null after a logout.
         */
        void loggedInUserUpdate(UserModel fUser);

        /**
         * A user was saved while nobody was logged in.
         */
        void userLoggedIn(UserModel fUser);

        void notificationListUpdate(List<NotificationModel> notificationModels);
    }
}

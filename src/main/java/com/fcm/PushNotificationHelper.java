package com.fcm;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that want to hear about incoming push notifications. A screen adds itself
 * while it is in the foreground and removes itself when it leaves.
 */
public class PushNotificationHelper {

    private final List<PushNotificationHelperListener> listeners = new ArrayList<>();

    /**
     * Adds listener once; adding it again has no effect.
     */
    public void addNotificationHelperListener(PushNotificationHelperListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNotificationHelperListener(PushNotificationHelperListener listener) {
        listeners.remove(listener);
    }

    public interface PushNotificationHelperListener {
        void onPushNotificationReceived(NotificationModal notificationModal);
    }
}

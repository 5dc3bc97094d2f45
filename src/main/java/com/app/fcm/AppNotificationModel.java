package com.app.fcm;

import com.fcm.NotificationModal;

/**
 * The app's push model, as received by MainActivity.onPushNotificationReceived.
 */
public class AppNotificationModel extends NotificationModal {
}

package com.fcm;

import java.io.Serializable;

/**
 * Base of the push models handed to PushNotificationHelper listeners; an app subclasses it with
 * its own fields.
 */
public class NotificationModal implements Serializable {
}

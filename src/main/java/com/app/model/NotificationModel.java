package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * Only used as the element type of the notification-list callback; no member is read.
 */
public class NotificationModel extends AppBaseModel {
}

/*
 * Read-only message and creation date, both text; nothing here sets them, so the getters return
 * null until filled.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class NotificationDataModel extends AppBaseModel {

    private String message;
    private String create_date;

    public String getMessage() {
        return message;
    }

    public String getCreate_date() {
        return create_date;
    }
}

/*
 * Notification response: a list of entries in data, alongside the status, message and error fields
 * every response carries.
 */
package com.app.model.webresponsemodel;

import com.app.model.NotificationDataModel;

import java.util.ArrayList;

public class NotificationResponseModel extends AppBaseResponseModel {

    private ArrayList<NotificationDataModel> data;

    public ArrayList<NotificationDataModel> getData() {
        return data;
    }
}

/*
 * Response wrapping a list of BetHistoryModel in data; the getter hands back the stored list
 * itself, which stays null until set.
 */
package com.app.model.webresponsemodel;

import com.app.model.BetHistoryModel;

import java.util.ArrayList;

public class BetHistoryResponseModel extends AppBaseResponseModel {

    private ArrayList<BetHistoryModel> data;

    public ArrayList<BetHistoryModel> getData() {
        return data;
    }

    public void setData(ArrayList<BetHistoryModel> data) {
        this.data = data;
    }
}

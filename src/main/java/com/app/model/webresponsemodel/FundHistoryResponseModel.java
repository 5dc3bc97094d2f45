/*
 * Response wrapping a FundHistoryDataModel list; data is package-private here, so same-package
 * code can read it without the getter.
 */
package com.app.model.webresponsemodel;

import com.app.model.FundHistoryDataModel;

import java.util.ArrayList;

public class FundHistoryResponseModel extends AppBaseResponseModel {

    ArrayList<FundHistoryDataModel> data;

    public ArrayList<FundHistoryDataModel> getData() {
        return data;
    }

    public void setData(ArrayList<FundHistoryDataModel> data) {
        this.data = data;
    }
}

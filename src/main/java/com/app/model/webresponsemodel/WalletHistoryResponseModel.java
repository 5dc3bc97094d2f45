/*
 * Response wrapping a package-private list of WalletHistoryModel in data; getData returns that
 * same list, not a copy.
 */
package com.app.model.webresponsemodel;

import com.app.model.WalletHistoryModel;

import java.util.ArrayList;

public class WalletHistoryResponseModel extends AppBaseResponseModel {

  ArrayList<WalletHistoryModel> data;

    public ArrayList<WalletHistoryModel> getData() {
        return data;
    }

    public void setData(ArrayList<WalletHistoryModel> data) {
        this.data = data;
    }
}

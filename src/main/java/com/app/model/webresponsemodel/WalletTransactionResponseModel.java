/*
 * Response wrapping a package-private WalletTransactionDataModel list in data; setData replaces
 * the whole list reference and getData returns it unchanged.
 */
package com.app.model.webresponsemodel;

import com.app.model.WalletTransactionDataModel;

import java.util.ArrayList;

public class WalletTransactionResponseModel extends AppBaseResponseModel {

    ArrayList<WalletTransactionDataModel> data;

    public ArrayList<WalletTransactionDataModel> getData() {
        return data;
    }

    public void setData(ArrayList<WalletTransactionDataModel> data) {
        this.data = data;
    }
}

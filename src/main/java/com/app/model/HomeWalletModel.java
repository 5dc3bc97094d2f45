/*
 * Holds one wallet amount as text; MarketListResponseModel keeps a list of these.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class HomeWalletModel extends AppBaseModel {

    String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

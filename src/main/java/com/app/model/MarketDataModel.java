/*
 * Holds a single MarketStatusModel under status, which stays null until setStatus is called.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class MarketDataModel extends AppBaseModel {

    private MarketStatusModel status;

    public MarketStatusModel getStatus() {
        return status;
    }

    public void setStatus(MarketStatusModel status) {
        this.status = status;
    }
}

/*
 * Response carrying one MarketDataModel under the field name marketstatus rather than data, with
 * matching getter and setter.
 */
package com.app.model.webresponsemodel;

import com.app.model.MarketDataModel;

public class MarketStatusResponseModel extends AppBaseResponseModel {

    private MarketDataModel marketstatus;

    public MarketDataModel getMarketstatus() {
        return marketstatus;
    }

    public void setMarketstatus(MarketDataModel marketstatus) {
        this.marketstatus = marketstatus;
    }
}

package com.app.model.webresponsemodel;

import com.app.model.HomeWalletModel;

public class GetWalletResponseModel extends AppBaseResponseModel {

    /**
     * A single object holding the amount, not a list like the market list's wallet.
     */
    private HomeWalletModel data;

    public HomeWalletModel getData() {
        return data;
    }
}

package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * Session labels of one market; each one that is non-null and non-empty becomes a choice in the
 * select-game dialog.
 */
public class MarketStatusModel extends AppBaseModel {

    private String open;
    private String close;
    private String closed;

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }

    public String getClosed() {
        return closed;
    }
}

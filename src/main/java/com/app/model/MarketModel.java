package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * One market row of the home list. id is kept as a String but must be numeric text, because the
 * bet screens parse it as an int. result is null until the market has one.
 */
public class MarketModel extends AppBaseModel {

    private String id;
    private String name;
    private String open_at;
    private String close_at;
    private String marketstatus;
    private String result;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOpen_at() {
        return open_at;
    }

    public String getClose_at() {
        return close_at;
    }

    public String getMarketstatus() {
        return marketstatus;
    }

    public String getResult() {
        return result;
    }
}

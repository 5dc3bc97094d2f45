/*
 * Read-only pair of text values; no code here sets them, so both getters return null until filled.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class GameRateModel extends AppBaseModel {

    private String gamename;
    private String price;

    public String getGamename() {
        return gamename;
    }

    public String getPrice() {
        return price;
    }
}

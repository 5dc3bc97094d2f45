/*
 * Extends the base response with what a market list reply carries: wallet entries, markets, a
 * contact number and several scalar settings. The reference fields stay null until they are set.
 * The primitives default to false and 0.0.
 */
package com.app.model;

import com.app.model.webresponsemodel.AppBaseResponseModel;

import java.util.ArrayList;

public class MarketListResponseModel extends AppBaseResponseModel {

    /**
     * The wallet is a list even though each HomeWalletModel holds one amount. Code reading a
     * balance must handle a null or empty list.
     */
    private ArrayList<HomeWalletModel> wallet;
    private ArrayList<MarketModel> data;

    String share_link;
    /**
     * Being a primitive, user_status reads false whenever it was never set, which cannot be told
     * apart from an explicit false.
     */
    boolean user_status;
    String custom_text;
    ContactNumberModel mobile_no;
    /**
     * The version is public and can also be changed directly, bypassing setVersion. It reads 0.0
     * when absent.
     */
    public double version;

    public ArrayList<HomeWalletModel> getWallet() {
        return wallet;
    }

    public void setWallet(ArrayList<HomeWalletModel> wallet) {
        this.wallet = wallet;
    }

    public ArrayList<MarketModel> getData() {
        return data;
    }

    public void setData(ArrayList<MarketModel> data) {
        this.data = data;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public boolean isUser_status() {
        return user_status;
    }

    public void setUser_status(boolean user_status) {
        this.user_status = user_status;
    }

    public String getCustom_text() {
        return custom_text;
    }

    public void setCustom_text(String custom_text) {
        this.custom_text = custom_text;
    }

    public ContactNumberModel getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(ContactNumberModel mobile_no) {
        this.mobile_no = mobile_no;
    }

    public double getVersion() {
        return version;
    }

    public void setVersion(double version) {
        this.version = version;
    }
}

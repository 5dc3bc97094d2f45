/*
 * Holds one bet history record. Every value, including amounts, points and dates, is kept as a
 * String, so callers must parse numbers and dates themselves. Any field that was never set is
 * null. The getters and setters only copy references and apply no checks.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class BetHistoryModel extends AppBaseModel {

    private String market_name;
    private String market_type;
    private String game_type;
    /**
     * The bid and its point stake are text, not numbers. Arithmetic on them needs parsing and
     * handling of non-numeric or null values.
     */
    private String bid;
    private String point;
    private String bid_date;
    private String create_date;
    private String token_id;
    private String username;
    /**
     * The win amount is a string like the other amounts. It stays null until setWin_amount is
     * called.
     */
    private String win_amount;
    private String family_number;

    public String getFamily_number() {
        return family_number;
    }

    public void setFamily_number(String family_number) {
        this.family_number = family_number;
    }

    public String getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(String win_amount) {
        this.win_amount = win_amount;
    }

    public String getMarket_type() {
        return market_type;
    }

    public void setMarket_type(String market_type) {
        this.market_type = market_type;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getBid_date() {
        return bid_date;
    }

    public void setBid_date(String bid_date) {
        this.bid_date = bid_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

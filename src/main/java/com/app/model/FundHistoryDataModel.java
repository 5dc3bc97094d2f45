/*
 * Read-only holder of five text values for one record. No constructor or setter assigns them, so
 * each getter returns null until the fields are set from outside this class.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class FundHistoryDataModel extends AppBaseModel {

    private String user_id;
    /**
     * amount is kept as text, so callers must parse it before doing arithmetic.
     */
    private String amount;
    private String status;
    private String username;
    private String create_date;

    public String getUser_id() {
        return user_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getCreate_date() {
        return create_date;
    }
}

/*
 * Read-only wallet transaction record: type, amount, status, extra info and creation date are all
 * strings with getters only, so nothing in this class assigns them.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class WalletTransactionDataModel extends AppBaseModel {

    private String transaction_type;
    /**
     * Kept as a string, so any arithmetic on it needs parsing by the caller first.
     */
    private String amount;
    private String status;
    private String other_info;
    private String create_date;

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getOther_info() {
        return other_info;
    }

    public String getCreate_date() {
        return create_date;
    }
}

/*
 * RequestJSON-annotated request for a user's wallet transactions, with the same user_id and start
 * fields.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class WalletTransactionModel extends AppBaseRequestModel {

    public String user_id;
    public String start;

}

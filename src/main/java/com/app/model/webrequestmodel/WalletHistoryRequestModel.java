/*
 * RequestJSON-annotated request for a user's wallet history, starting from the start value.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class WalletHistoryRequestModel extends AppBaseRequestModel {

    public String user_id;
    public String start;

}

/*
 * RequestJSON-annotated request holding a user id and an amount, both sent as strings.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class AddMoneyRequestModel extends AppBaseRequestModel {

    public String user_id;
    public String amount;


}

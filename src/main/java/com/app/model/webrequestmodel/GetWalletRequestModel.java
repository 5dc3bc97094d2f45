/*
 * RequestJSON-annotated request carrying only the user id for a wallet lookup.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class GetWalletRequestModel extends AppBaseRequestModel {

    public String user_id;


}

/*
 * RequestJSON-annotated request identifying the user whose fund history is wanted.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class FundHistoryRequestModel extends AppBaseRequestModel {

    public String user_id;


}

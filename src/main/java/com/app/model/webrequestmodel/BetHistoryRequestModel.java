/*
 * RequestJSON-annotated request asking for a user's bet history from a given start value.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class BetHistoryRequestModel extends AppBaseRequestModel {

    public String user_id;
    public String start;

}

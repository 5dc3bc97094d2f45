/*
 * RequestJSON-annotated request for a market's status, identified by market_id on a date string.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class MarketStatusRequestModel extends AppBaseRequestModel {

    public String market_id;
    public String date;
}

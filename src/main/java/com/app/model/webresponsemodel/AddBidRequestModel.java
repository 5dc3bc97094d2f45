/*
 * RequestJSON-annotated bid request placed in the response package; data is a raw Gson JsonArray,
 * and market_id and user_id are ints, unlike the string ids elsewhere.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseRequestModel;
import com.google.gson.JsonArray;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class AddBidRequestModel extends AppBaseRequestModel {

    public JsonArray data;
    public String token_id;
    public String market_name;
    public int market_id;
    public int user_id;

    public String numbers;
}

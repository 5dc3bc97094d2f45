/*
 * RequestJSON-annotated request pairing a mobile number with the one-time code entered.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class OtpRequestModel extends AppBaseRequestModel {

    public String mobile;
    public String otp;
}

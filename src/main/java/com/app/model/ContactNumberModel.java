/*
 * Wraps a single mobile number string; MarketListResponseModel carries one as mobile_no.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class ContactNumberModel extends AppBaseModel {

    String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

/*
 * Sign-up request extending AppBaseRequestModel without RequestJSON, carrying account fields,
 * player_id and referral_code.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class SignUpRequestModel extends AppBaseRequestModel {

    public String username;
    public String name;
    public String mobile;
    public String password;
    public String player_id;
    public String referral_code;

}

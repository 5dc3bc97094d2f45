/*
 * Login request extending the wrapper's base model directly, not AppBaseRequestModel, with
 * credentials, version and player_id.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.WebServiceBaseRequestModel;

public class LoginRequestModel extends WebServiceBaseRequestModel{

    public String username;
    public String password;
    public String version;

    public String player_id;
}

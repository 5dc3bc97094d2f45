/*
 * Social sign-in request built on the wrapper's base model, carrying profile fields, a role, and
 * social_type with its social_token.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.WebServiceBaseRequestModel;

public class SocialRequestModel extends WebServiceBaseRequestModel{

    public String username;
    public String email;
    public String name;
    public String mobile;
    public String role;
    public String social_type;
    public String social_token;
}

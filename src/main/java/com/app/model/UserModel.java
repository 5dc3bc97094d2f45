package com.app.model;

import com.app.appbase.AppBaseModel;

import java.io.Serializable;

/**
 * The logged-in user. It is passed between screens as a Serializable extra ("DATA"), so it must
 * stay Serializable. user_id is kept as a String; bet screens parse it with Integer.parseInt, so
 * the server must send numeric text. share_link is not sent with the user: HomeFragment sets it
 * locally on the cached model.
 */
public class UserModel extends AppBaseModel implements Serializable {

    private String user_id;
    private String name;
    private String username;
    private String mobile;
    private String otp;
    private String share_link;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOtp() {
        return otp;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }
}

package com.app.model.webresponsemodel;

import com.app.model.UserModel;

public class OtpResponseModel extends AppBaseResponseModel {

    /**
     * The verified user; OtpActivity saves it as the logged-in user when status is true.
     */
    private UserModel data;

    public UserModel getData() {
        return data;
    }
}

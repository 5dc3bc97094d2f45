/*
 * Login response bundling three parts: the UserModel in data, a list of LoginAmountModel in
 * amount, and a token string. Each part has its own getter and setter with no checks, so any of
 * them stays null if never set.
 */
package com.app.model.webresponsemodel;

import com.app.model.LoginAmountModel;
import com.app.model.UserModel;

import java.util.ArrayList;

public class LoginResponseModel extends AppBaseResponseModel {

    UserModel data;
    private ArrayList<LoginAmountModel> amount;
    private String token;


    public UserModel getData() {
        return data;
    }

    public void setData(UserModel data) {
        this.data = data;
    }

    public ArrayList<LoginAmountModel> getAmount() {
        return amount;
    }

    public void setAmount(ArrayList<LoginAmountModel> amount) {
        this.amount = amount;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

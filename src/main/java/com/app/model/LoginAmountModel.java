package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * One entry of the login response's amount list; nothing reads it yet.
 */
public class LoginAmountModel extends AppBaseModel {

    String amount;
}

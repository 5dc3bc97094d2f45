package com.app.model.webresponsemodel;

/**
 * Adds no fields; SignUpActivity reads only the status and message of AppBaseResponseModel.
 */
public class SignUpResponseModel extends AppBaseResponseModel {
}

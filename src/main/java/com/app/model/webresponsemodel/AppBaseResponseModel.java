package com.app.model.webresponsemodel;

import com.obvavo.retrofitwrapper.WebServiceBaseResponseModel;

/**
 * Fields every response carries: status (true on success), message (text for the user) and
 * error. status and error must arrive as JSON booleans; a missing one reads as false.
 */
public class AppBaseResponseModel extends WebServiceBaseResponseModel {

    private boolean status;
    private String message;
    private boolean error;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }
}

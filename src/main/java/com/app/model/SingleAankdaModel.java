package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * One number on a bet grid, built on the client. editTextValue holds the points typed for it and
 * is null until set.
 */
public class SingleAankdaModel extends AppBaseModel {

    private String number;
    private String editTextValue;

    public SingleAankdaModel(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public String getEditTextValue() {
        return editTextValue;
    }

    public void setEditTextValue(String editTextValue) {
        this.editTextValue = editTextValue;
    }
}

package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * One cell of the game number grid. digit comes from the server; editTextValue is set only on the
 * client, from the text typed into the cell, and is null until then.
 */
public class GameNumberModel extends AppBaseModel {

    private String digit;
    private String editTextValue;

    public String getDigit() {
        return digit;
    }

    public String getEditTextValue() {
        return editTextValue;
    }

    public void setEditTextValue(String editTextValue) {
        this.editTextValue = editTextValue;
    }
}

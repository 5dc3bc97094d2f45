/*
 * Response wrapping a list of GameNumberModel in a private data field, exposed only through a
 * plain getter and setter pair.
 */
package com.app.model.webresponsemodel;

import com.app.model.GameNumberModel;

import java.util.ArrayList;

public class GameNumbersResponseModel extends AppBaseResponseModel {

    private ArrayList<GameNumberModel> data;

    public ArrayList<GameNumberModel> getData() {
        return data;
    }

    public void setData(ArrayList<GameNumberModel> data) {
        this.data = data;
    }
}

/*
 * Response wrapping a package-private list of GameRateModel, read and replaced whole through
 * getData and setData.
 */
package com.app.model.webresponsemodel;

import com.app.model.GameRateModel;

import java.util.ArrayList;

public class GameRateResponseModel extends AppBaseResponseModel {


    ArrayList<GameRateModel> data;

    public ArrayList<GameRateModel> getData() {
        return data;
    }

    public void setData(ArrayList<GameRateModel> data) {
        this.data = data;
    }
}

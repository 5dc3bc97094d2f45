/*
 * Response wrapping a private list of RulesModel entries in data, read and replaced whole by its
 * accessors.
 */
package com.app.model.webresponsemodel;

import com.app.model.RulesModel;

import java.util.ArrayList;

public class RulesResponseModelModel extends AppBaseResponseModel {

    private ArrayList<RulesModel> data;

    public ArrayList<RulesModel> getData() {
        return data;
    }

    public void setData(ArrayList<RulesModel> data) {
        this.data = data;
    }
}

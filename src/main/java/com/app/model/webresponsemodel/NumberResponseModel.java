/*
 * Response carrying a single NumberModel, not a list, in a package-private data field.
 */
package com.app.model.webresponsemodel;

import com.app.model.NumberModel;

public class NumberResponseModel extends AppBaseResponseModel {

    NumberModel data;

    public NumberModel getData() {
        return data;
    }

    public void setData(NumberModel data) {
        this.data = data;
    }
}

/*
 * Holds one sangam entry: an open number, a close number and a point value, all kept as strings.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class SangamModel extends AppBaseModel {

    String openNumber;
    String closeNumber;
    String point;

    public String getOpenNumber() {
        return openNumber;
    }

    public void setOpenNumber(String openNumber) {
        this.openNumber = openNumber;
    }

    public String getCloseNumber() {
        return closeNumber;
    }

    public void setCloseNumber(String closeNumber) {
        this.closeNumber = closeNumber;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * This is the only constructor, so every instance starts with all three values from the
     * caller. The setters can change them afterwards.
     */
    public SangamModel(String openNumber, String closeNumber, String point) {
        this.openNumber = openNumber;
        this.closeNumber = closeNumber;
        this.point = point;
    }
}

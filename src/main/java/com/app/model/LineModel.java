package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * One added bet line: the typed number and points, both kept as text. total is the multiplier
 * the screens apply to the points (for example the number of pattis or family numbers the line
 * expands to); callers pass it as an int or a double. Equality is identity, so removing a line
 * removes that exact instance.
 */
public class LineModel extends AppBaseModel {

    private String number;
    private String point;
    private double total;

    public LineModel(String number, String point, double total) {
        this.number = number;
        this.point = point;
        this.total = total;
    }

    /**
     * Leaves total at 0; the cycle screen computes its total without it.
     */
    public LineModel(String number, String point) {
        this.number = number;
        this.point = point;
    }

    public String getNumber() {
        return number;
    }

    public String getPoint() {
        return point;
    }

    public double getTotal() {
        return total;
    }
}

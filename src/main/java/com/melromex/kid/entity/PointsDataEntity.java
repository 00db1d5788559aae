/*
 * Pairs a date string with a points total; the constructor sets both and the setters can replace
 * either later.
 */
package com.melromex.kid.entity;

public class PointsDataEntity {
    private String promiseDate;
    private int sumPoints;

    /**
     * The date is kept as text, with no parsing or format check, and the total may be any int.
     */
    public PointsDataEntity(String promiseDate, int sumPoints) {
        this.promiseDate = promiseDate;
        this.sumPoints = sumPoints;
    }

    public String getPromiseDate() {
        return promiseDate;
    }

    public int getSumPoints() {
        return sumPoints;
    }

    public void setPromiseDate(String promiseDate) {
        this.promiseDate = promiseDate;
    }

    public void setSumPoints(int sumPoints) {
        this.sumPoints = sumPoints;
    }
}

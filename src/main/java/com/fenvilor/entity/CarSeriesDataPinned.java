/*
 * Wraps either a plain name or a CarSeriesData.CarSeries together with an int type; which of the
 * two is set depends on the constructor used.
 */
package com.fenvilor.entity;

public class CarSeriesDataPinned {

    private String name;
    private int type;
    private CarSeriesData.CarSeries carSeries;

    public CarSeriesDataPinned() {
    }

    /**
     * Leaves carSeries null.
     */
    public CarSeriesDataPinned(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Leaves name null; nothing ties the type value to which constructor was used.
     */
    public CarSeriesDataPinned(CarSeriesData.CarSeries carSeries, int type) {
        this.carSeries = carSeries;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CarSeriesData.CarSeries getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(CarSeriesData.CarSeries carSeries) {
        this.carSeries = carSeries;
    }
}

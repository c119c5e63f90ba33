/*
 * Links a car name to a car_id and a file, all Strings with no checks; the class itself does
 * nothing with the file value.
 */
package com.fenvilor.entity;

public class SeriesMapping {

    private String car;
    private String car_id;
    private String file;

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}

/*
 * Groups CarSeries entries under one name; each CarSeries holds an id, a name and a type, all
 * Strings, behind plain accessors.
 */
package com.fenvilor.entity;

import java.util.List;

public class CarSeriesData {

    private String name;
    private List<CarSeries> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CarSeries> getData() {
        return data;
    }

    public void setData(List<CarSeries> data) {
        this.data = data;
    }

    /**
     * Static nested class, also held by CarSeriesDataPinned, so changes to its fields affect that
     * class as well.
     */
    public static class CarSeries {

        private String id;
        private String name;
        /**
         * type is a String here, unlike the int type in CarSeriesDataPinned.
         */
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

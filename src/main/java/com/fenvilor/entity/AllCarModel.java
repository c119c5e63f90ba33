/*
 * Groups a list of CarModel entries under one name, and each CarModel carries only an id and a
 * name, both Strings. data starts null, so a caller that iterates it must handle a group that has
 * no list.
 */
package com.fenvilor.entity;

import java.util.List;

public class AllCarModel {

    private String name;
    private List<CarModel> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CarModel> getData() {
        return data;
    }

    public void setData(List<CarModel> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created without an AllCarModel instance.
     */
    public static class CarModel {

        private String id;
        private String name;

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
    }
}

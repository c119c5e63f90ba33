/*
 * A three-level tree of names: a province, its cities, and each city's areas, held as plain
 * getter/setter beans. Every list stays null until its setter runs, so code walking the tree can
 * meet null at any level.
 */
package com.fenvilor.utils.pickerview.bean;

import java.util.List;

public class JsonCityBean {

    private String name;
    private List<CityListBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * A city inside the province, owning its own list of areas.
     */
    public static class CityListBean {

        private String name;
        private List<AreaListBean> areaList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        /**
         * Leaf level of the tree: an area carries only its name.
         */
        public static class AreaListBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

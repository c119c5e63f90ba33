/*
 * Holds a parameter sheet in two parts: cars lists CarsModelVo entries by id and name, while
 * params lists CarModelParamTypesVo groups. Each group holds CarModelParamItemVo rows, and each
 * row holds CarParamItemValueVo entries with a value string and an icon string. A reader walks
 * params, then paramitems, then valueitems to reach a single value. All four nested classes are
 * static with plain accessors, and every list stays null until its setter runs.
 */
package com.fenvilor.entity;

import java.util.List;

public class CarModelParamsResult {

    /**
     * Value entries carry no car id, so nothing in this class links a value to an entry in cars.
     */
    private List<CarsModelVo> cars;
    private List<CarModelParamTypesVo> params;

    public List<CarsModelVo> getCars() {
        return cars;
    }

    public void setCars(List<CarsModelVo> cars) {
        this.cars = cars;
    }

    public List<CarModelParamTypesVo> getParams() {
        return params;
    }

    public void setParams(List<CarModelParamTypesVo> params) {
        this.params = params;
    }

    public static class CarsModelVo {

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

    public static class CarModelParamTypesVo {

        private String name;
        private List<CarModelParamItemVo> paramitems;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CarModelParamItemVo> getParamitems() {
            return paramitems;
        }

        public void setParamitems(List<CarModelParamItemVo> paramitems) {
            this.paramitems = paramitems;
        }
    }

    public static class CarModelParamItemVo {

        private String name;
        /**
         * type is an int and typeName is a String; they are set separately, and nothing here keeps
         * them consistent.
         */
        private int type;
        private String typeName;
        private List<CarParamItemValueVo> valueitems;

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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<CarParamItemValueVo> getValueitems() {
            return valueitems;
        }

        public void setValueitems(List<CarParamItemValueVo> valueitems) {
            this.valueitems = valueitems;
        }
    }

    public static class CarParamItemValueVo {

        private String value;
        /**
         * icon is a String held alongside value; either may be null while the other is set.
         */
        private String icon;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}

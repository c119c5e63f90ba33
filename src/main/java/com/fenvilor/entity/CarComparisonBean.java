/*
 * Models a three-level table: data holds ParamEntity groups, each group holds ParamitemsEntity
 * rows, and each row holds ValueitemsEntity cells pairing a specid with a value. Reading one cell
 * walks the levels in order; for example
 * getData().get(0).getParamitems().get(1).getValueitems().get(2).getValue() gives the third cell
 * of the second row in the first group. Every level is a static nested class with plain accessors,
 * and any list may be null until its setter runs.
 */
package com.fenvilor.entity;

import java.util.List;

public class CarComparisonBean {

    private List<ParamEntity> data;

    public List<ParamEntity> getData() {
        return data;
    }

    public void setData(List<ParamEntity> data) {
        this.data = data;
    }

    public static class ParamEntity {

        private String name;
        private List<ParamitemsEntity> paramitems;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ParamitemsEntity> getParamitems() {
            return paramitems;
        }

        public void setParamitems(List<ParamitemsEntity> paramitems) {
            this.paramitems = paramitems;
        }

        public static class ParamitemsEntity {

            private String name;
            private List<ValueitemsEntity> valueitems;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ValueitemsEntity> getValueitems() {
                return valueitems;
            }

            public void setValueitems(List<ValueitemsEntity> valueitems) {
                this.valueitems = valueitems;
            }

            /**
             * Each cell carries its own specid, so it can be identified by that id rather than
             * only by its index in valueitems.
             */
            public static class ValueitemsEntity {

                private String specid;
                private String value;

                public String getSpecid() {
                    return specid;
                }

                public void setSpecid(String specid) {
                    this.specid = specid;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}

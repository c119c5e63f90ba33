/*
 * Groups four option collections: a CarFilterBean holding seven lists of CarConditionItemVo, a
 * list of CarPriceBean ranges, and two further CarConditionItemVo lists, carLevel and carConfigs.
 * Both CarConditionItemVo and CarPriceBean carry their own isSelected flag, so selection state
 * lives inside the option objects rather than in a separate set. The nested types are static, so
 * each can be built and reused without a ChooseCarFilterVo. No method here reads across the
 * collections or combines selected items.
 */
package com.fenvilor.entity;

import java.util.List;

public class ChooseCarFilterVo {

    private CarFilterBean carFilter;

    private List<CarPriceBean> carPrice;

    /**
     * Reuses the CarConditionItemVo type from CarFilterBean, so an item in carLevel or carConfigs
     * has the same id, name and isSelected shape as the items in the seven filter lists.
     */
    private List<CarFilterBean.CarConditionItemVo> carLevel;

    private List<CarFilterBean.CarConditionItemVo> carConfigs;

    public CarFilterBean getCarFilter() {
        return carFilter;
    }

    public void setCarFilter(CarFilterBean carFilter) {
        this.carFilter = carFilter;
    }

    public List<CarPriceBean> getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(List<CarPriceBean> carPrice) {
        this.carPrice = carPrice;
    }

    public List<CarFilterBean.CarConditionItemVo> getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(List<CarFilterBean.CarConditionItemVo> carLevel) {
        this.carLevel = carLevel;
    }

    public List<CarFilterBean.CarConditionItemVo> getCarConfigs() {
        return carConfigs;
    }

    public void setCarConfigs(List<CarFilterBean.CarConditionItemVo> carConfigs) {
        this.carConfigs = carConfigs;
    }

    public static class CarFilterBean {
        /**
         * The seven field names appear verbatim in the getter and setter names below, such as
         * get国别. Renaming a field means renaming its pair of accessors too.
         */
        private List<CarConditionItemVo> 国别;
        private List<CarConditionItemVo> 车身;
        private List<CarConditionItemVo> 变速箱;
        private List<CarConditionItemVo> 排量;
        private List<CarConditionItemVo> 驱动;
        private List<CarConditionItemVo> 燃料;
        private List<CarConditionItemVo> 座位数;

        public List<CarConditionItemVo> get国别() {
            return 国别;
        }

        public void set国别(List<CarConditionItemVo> 国别) {
            this.国别 = 国别;
        }

        public List<CarConditionItemVo> get车身() {
            return 车身;
        }

        public void set车身(List<CarConditionItemVo> 车身) {
            this.车身 = 车身;
        }

        public List<CarConditionItemVo> get变速箱() {
            return 变速箱;
        }

        public void set变速箱(List<CarConditionItemVo> 变速箱) {
            this.变速箱 = 变速箱;
        }

        public List<CarConditionItemVo> get排量() {
            return 排量;
        }

        public void set排量(List<CarConditionItemVo> 排量) {
            this.排量 = 排量;
        }

        public List<CarConditionItemVo> get驱动() {
            return 驱动;
        }

        public void set驱动(List<CarConditionItemVo> 驱动) {
            this.驱动 = 驱动;
        }

        public List<CarConditionItemVo> get燃料() {
            return 燃料;
        }

        public void set燃料(List<CarConditionItemVo> 燃料) {
            this.燃料 = 燃料;
        }

        public List<CarConditionItemVo> get座位数() {
            return 座位数;
        }

        public void set座位数(List<CarConditionItemVo> 座位数) {
            this.座位数 = 座位数;
        }

        public static class CarConditionItemVo {
            private String id;
            private String name;
            /**
             * Defaults to false. The accessors are named isSelected and setSelected rather than
             * being built from the field's full name.
             */
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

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

    public static class CarPriceBean {
        public CarPriceBean() {
        }

        /**
         * Stores low, high and title exactly as given. For example, new CarPriceBean(10, 20, t)
         * gives getLow() 10 and getHigh() 20, and isSelected() stays false until setSelected is
         * called.
         */
        public CarPriceBean(int low, int high, String title) {
            this.low = low;
            this.high = high;
            this.title = title;
        }

        /**
         * These fields are declared after the constructors. The int bounds default to 0 when the
         * no-argument constructor is used.
         */
        private int low;
        private int high;
        private String title;
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getLow() {
            return low;
        }

        public void setLow(int low) {
            this.low = low;
        }

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

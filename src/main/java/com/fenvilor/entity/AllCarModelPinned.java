/*
 * Pairs an int type with a name, an AllCarModel.CarModel, or both, depending on which of the four
 * constructors is used. Fields that a constructor does not take stay at their defaults.
 */
package com.fenvilor.entity;

public class AllCarModelPinned {

    private String name;

    private int type;

    private AllCarModel.CarModel carModel;

    public AllCarModelPinned() {
    }

    /**
     * For example, new AllCarModelPinned("x", 1) leaves carModel null, while the CarModel
     * constructor leaves name null.
     */
    public AllCarModelPinned(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public AllCarModelPinned(AllCarModel.CarModel carModel, int type) {
        this.type = type;
        this.carModel = carModel;
    }

    public AllCarModelPinned(String name, int type, AllCarModel.CarModel carModel) {
        this.name = name;
        this.type = type;
        this.carModel = carModel;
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

    public AllCarModel.CarModel getCarModel() {
        return carModel;
    }

    public void setCarModel(AllCarModel.CarModel carModel) {
        this.carModel = carModel;
    }

}

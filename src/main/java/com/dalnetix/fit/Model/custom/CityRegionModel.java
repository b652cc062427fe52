package com.dalnetix.fit.Model.custom;

/**
 * A city or a region of a city, as offered in the institution search picker.
 */
public class CityRegionModel {
    private int id;
    private String name;

    public CityRegionModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Lists and spinners that use toString show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}

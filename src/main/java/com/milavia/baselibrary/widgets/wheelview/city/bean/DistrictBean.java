package com.milavia.baselibrary.widgets.wheelview.city.bean;

/**
 * A district (county) of the city picker's data, shown on its third wheel by name.
 */
public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.milavia.baselibrary.widgets.wheelview.city.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the city picker's data with its cities, shown on the first wheel by name.
 */
public class ProvinceBean {
    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList == null ? new ArrayList<>() : cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}

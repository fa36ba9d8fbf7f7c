package com.milavia.baselibrary.widgets.wheelview.city.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the city picker's data with its districts, shown on the second wheel by name.
 */
public class CityBean {
    private String name;
    private List<DistrictBean> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList == null ? new ArrayList<>() : districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}

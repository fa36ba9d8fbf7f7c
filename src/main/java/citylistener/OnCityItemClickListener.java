package citylistener;

import com.milavia.baselibrary.widgets.wheelview.city.bean.CityBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.DistrictBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.ProvinceBean;

/**
 * Told by the city picker what was chosen (city and district are null when the wheel type does
 * not show them), or that it was cancelled.
 */
public interface OnCityItemClickListener {
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}

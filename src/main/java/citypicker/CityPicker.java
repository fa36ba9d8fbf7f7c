/*
 * Keeps the whole province tree from the asset in memory and derives the city and district lists
 * on demand from three selected indexes. init must run first: it loads the data, builds the popup
 * and wires the wheels so that a selection on an upper wheel resets the lower indexes and refills
 * the wheels below it. showCityPicker applies the current config, turns its default names into
 * indexes and opens the popup. Confirm builds the result from the indexes and leaves out the
 * levels the wheel type hides.
 */
package citypicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dc6.a444.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milavia.baselibrary.widgets.wheelview.WheelPicker;
import com.milavia.baselibrary.widgets.wheelview.city.bean.CityBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.DistrictBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.ProvinceBean;
import com.milavia.baselibrary.widgets.wheelview.city.citywheel.CityConfig;

import citylistener.OnCityItemClickListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A province / city / district picker: linked wheels in a popup at the bottom of the activity,
 * filled from the asset city_data.json and set up by a {@link CityConfig}. Confirm reports the
 * chosen items to the {@link OnCityItemClickListener}; cancel reports onCancel.
 */
public class CityPicker {
    /**
     * Read as a JSON array of provinces, each with a city list, each city with a district list.
     */
    static final String DATA_ASSET = "city_data.json";

    private Activity activity;
    /**
     * Empty until init reads the asset; if reading fails it stays empty, and the bounds checks
     * below then give empty lists and a null province.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private PopupWindow popupWindow;
    private WheelPicker provinceWheel;
    private WheelPicker cityWheel;
    private WheelPicker districtWheel;
    private TextView titleText;
    /**
     * cities() and districts() read these indexes, so each one must be set before the wheel below
     * it is refilled.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    /** Reads the province list; the activity is the one the popup is shown over. */
    public void init(Context context) {
        // The context has to be an Activity: the cast throws otherwise, and its window is dimmed
        // and hosts the popup.
        this.activity = (Activity) context;
        try (Reader reader = new InputStreamReader(context.getAssets().open(DATA_ASSET), StandardCharsets.UTF_8)) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {}.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        View content = View.inflate(context, R.layout.pop_citypicker, null);
        titleText = content.findViewById(R.id.tv_title);
        provinceWheel = content.findViewById(R.id.id_province);
        cityWheel = content.findViewById(R.id.id_city);
        districtWheel = content.findViewById(R.id.id_district);
        // A new province makes the old city and district positions meaningless, so both go back to
        // the first item.
        provinceWheel.setOnItemSelectedListener((picker, data, position) -> {
            provinceIndex = position;
            cityIndex = 0;
            districtIndex = 0;
            fillCities();
        });
        cityWheel.setOnItemSelectedListener((picker, data, position) -> {
            cityIndex = position;
            districtIndex = 0;
            fillDistricts();
        });
        districtWheel.setOnItemSelectedListener((picker, data, position) -> districtIndex = position);
        content.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            popupWindow.dismiss();
            if (listener != null) {
                report();
            }
        });
        content.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Restores full alpha on any dismissal, whether or not showCityPicker dimmed the window.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the wheels as the config says, with its province, city and district selected. */
    public void showCityPicker() {
        titleText.setText(config.getTitle());
        CityConfig.WheelType type = config.getWheelType();
        cityWheel.setVisibility(type == CityConfig.WheelType.PRO ? View.GONE : View.VISIBLE);
        // PRO shows only provinces, PRO_CITY adds cities, PRO_CITY_DIS shows all three wheels.
        districtWheel.setVisibility(type == CityConfig.WheelType.PRO_CITY_DIS ? View.VISIBLE : View.GONE);
        provinceWheel.setCyclic(config.isProvinceCyclic());
        cityWheel.setCyclic(config.isCityCyclic());
        districtWheel.setCyclic(config.isDistrictCyclic());
        for (WheelPicker wheel : new WheelPicker[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setVisibleItemCount(config.getVisibleItemsCount());
        }

        // indexOf gives -1 for a name it does not find, and max turns that into the first item.
        // The order matters: cities() needs provinceIndex, and districts() needs cityIndex.
        provinceIndex = Math.max(0, indexOf(provinces, config.getDefaultProvinceName()));
        provinceWheel.setData(provinces);
        provinceWheel.setSelectedItemPosition(provinceIndex);
        cityIndex = Math.max(0, indexOf(cities(), config.getDefaultCityName()));
        districtIndex = Math.max(0, indexOf(districts(), config.getDefaultDistrict()));
        // Fills the city wheel and, through it, the district wheel, with the indexes just
        // computed.
        fillCities();

        if (config.isShowBackground()) {
            setWindowAlpha(0.5f);
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void fillCities() {
        cityWheel.setData(cities());
        cityWheel.setSelectedItemPosition(cityIndex);
        fillDistricts();
    }

    private void fillDistricts() {
        districtWheel.setData(districts());
        districtWheel.setSelectedItemPosition(districtIndex);
    }

    private void report() {
        // Each level is null when its index falls outside its list, e.g. a province without cities
        // gives a null city.
        ProvinceBean province = provinceIndex < provinces.size() ? provinces.get(provinceIndex) : null;
        CityBean city = null;
        DistrictBean district = null;
        CityConfig.WheelType type = config.getWheelType();
        if (type != CityConfig.WheelType.PRO && cityIndex < cities().size()) {
            city = cities().get(cityIndex);
        }
        if (type == CityConfig.WheelType.PRO_CITY_DIS && districtIndex < districts().size()) {
            district = districts().get(districtIndex);
        }
        listener.onSelected(province, city, district);
    }

    private List<CityBean> cities() {
        return provinceIndex < provinces.size() ? provinces.get(provinceIndex).getCityList() : new ArrayList<>();
    }

    private List<DistrictBean> districts() {
        List<CityBean> cities = cities();
        return cityIndex < cities.size() ? cities.get(cityIndex).getDistrictList() : new ArrayList<>();
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            // A name matches an item's toString text; a null name never matches, so that level
            // falls back to index 0.
            if (String.valueOf(items.get(i)).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}

/*
 * Holds the city picker's settings as a value that never changes. Each Builder setter stores one
 * field and returns the builder for chaining. build copies every field into a new CityConfig
 * through the private constructor, and the config's fields are final. The Builder defaults are an
 * empty title, five visible rows, all three wheels, no wrapping, no dimmed background and no
 * default names.
 */
package com.milavia.baselibrary.widgets.wheelview.city.citywheel;

/**
 * What the city picker shows: its title, how many rows each wheel shows, which wheels
 * ({@link WheelType}), which province / city / district are selected when it opens, which wheels
 * wrap around, and whether the screen behind it is dimmed. Made with {@link Builder}.
 */
public class CityConfig {

    /** The wheels shown: province only, province and city, or province, city and district. */
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final String title;
    private final int visibleItemsCount;
    /**
     * The names of the province, city and district to preselect; each is null when the builder was
     * not given one.
     */
    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;
    private final boolean provinceCyclic;
    private final boolean cityCyclic;
    private final boolean districtCyclic;
    private final WheelType wheelType;
    private final boolean showBackground;

    /**
     * Only the builder calls this, so every config starts from the builder's defaults.
     */
    private CityConfig(Builder builder) {
        title = builder.title;
        visibleItemsCount = builder.visibleItemsCount;
        defaultProvinceName = builder.defaultProvinceName;
        defaultCityName = builder.defaultCityName;
        defaultDistrict = builder.defaultDistrict;
        provinceCyclic = builder.provinceCyclic;
        cityCyclic = builder.cityCyclic;
        districtCyclic = builder.districtCyclic;
        wheelType = builder.wheelType;
        showBackground = builder.showBackground;
    }

    public String getTitle() {
        return title;
    }

    public int getVisibleItemsCount() {
        return visibleItemsCount;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public static class Builder {
        private String title = "";
        /**
         * Five rows, the same as WheelPicker's own default number of visible items.
         */
        private int visibleItemsCount = 5;
        private String defaultProvinceName;
        private String defaultCityName;
        private String defaultDistrict;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        /**
         * All three wheels unless setCityWheelType picks fewer.
         */
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * The count is stored as given, with no range check here.
         */
        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        /** The province selected when the picker opens; null or unknown selects the first. */
        public Builder province(String name) {
            this.defaultProvinceName = name;
            return this;
        }

        public Builder city(String name) {
            this.defaultCityName = name;
            return this;
        }

        public Builder district(String name) {
            this.defaultDistrict = name;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            this.wheelType = type;
            return this;
        }

        public Builder showBackground(boolean show) {
            this.showBackground = show;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values. One builder can
         * therefore produce several configs, and later setter calls do not change configs already
         * built.
         */
        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}

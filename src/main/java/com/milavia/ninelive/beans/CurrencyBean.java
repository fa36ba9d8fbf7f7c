/*
 * Holds a currency's name and rate with its id_mod_currency value, and parcels the three fields
 * through CREATOR.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyBean implements Parcelable {

    private String name;
    /**
     * rate is a double and goes through writeDouble and readDouble.
     */
    private double rate;
    private int id_mod_currency;


    /**
     * Reads id_mod_currency first although it is declared last. The parcel order comes from
     * writeToParcel, not from declaration order, so both methods must keep the sequence id, name,
     * rate.
     */
    public CurrencyBean(Parcel in) {
        id_mod_currency = in.readInt();
        name = in.readString();
        rate = in.readDouble();
    }

    public static final Creator<CurrencyBean> CREATOR = new Creator<CurrencyBean>() {
        @Override
        public CurrencyBean createFromParcel(Parcel in) {
            return new CurrencyBean(in);
        }

        @Override
        public CurrencyBean[] newArray(int size) {
            return new CurrencyBean[size];
        }
    };

    public int getId_mod_currency() {
        return this.id_mod_currency;
    }

    public String getName() {
        return this.name;
    }

    public double getRate() {
        return this.rate;
    }

    public void setId_mod_currency(int id_mod_currency) {
        this.id_mod_currency = id_mod_currency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id_mod_currency);
        dest.writeString(name);
        dest.writeDouble(rate);
    }
}

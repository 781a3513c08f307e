/*
 * Holds three optional strings, acdType, fm and acdStaffId, and implements Parcelable so they
 * survive a Parcel round trip.
 */
package com.landaria.echatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraParamConfig implements Parcelable {

    private String acdType;
    private String fm;
    private String acdStaffId;

    public String getAcdStaffId() {
        return acdStaffId;
    }

    public String getAcdType() {
        return acdType;
    }

    public String getFm() {
        return fm;
    }

    public void setAcdStaffId(String acdStaffId) {
        this.acdStaffId = acdStaffId;
    }

    public void setAcdType(String acdType) {
        this.acdType = acdType;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in this same order, acdStaffId, acdType, fm. Changing
        // one side without the other swaps values between fields, since a Parcel records no names.
        dest.writeString(this.acdStaffId);
        dest.writeString(this.acdType);
        dest.writeString(this.fm);
    }

    public ExtraParamConfig() {
    }

    public ExtraParamConfig(Parcel in) {
        this.acdStaffId = in.readString();
        this.acdType = in.readString();
        this.fm = in.readString();
    }

    /**
     * Android uses this field to rebuild instances from a Parcel; each call creates a new object
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<ExtraParamConfig> CREATOR = new Parcelable.Creator<ExtraParamConfig>() {
        @Override
        public ExtraParamConfig createFromParcel(Parcel source) {
            return new ExtraParamConfig(source);
        }

        @Override
        public ExtraParamConfig[] newArray(int size) {
            return new ExtraParamConfig[size];
        }
    };
}

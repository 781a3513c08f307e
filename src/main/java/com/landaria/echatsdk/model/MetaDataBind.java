/*
 * Holds three strings (uid, metaData, pushInfo) as a value object that can be passed between
 * Android components as a Parcelable. Equality and hashing both use all three fields and treat
 * null as a value of its own, so two instances with the same strings, or the same nulls, work as
 * the same map key. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.landaria.echatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MetaDataBind implements Parcelable {
    private String uid;
    private String metaData;
    private String pushInfo;

    public MetaDataBind() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // MetaDataBind, even when its fields match.
        if (o == null || getClass() != o.getClass()) return false;

        MetaDataBind that = (MetaDataBind) o;

        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        if (metaData != null ? !metaData.equals(that.metaData) : that.metaData != null)
            return false;
        return pushInfo != null ? pushInfo.equals(that.pushInfo) : that.pushInfo == null;

    }

    public String getMetaData() {
        return metaData;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier scheme over the same three fields as equals, so equal
        // objects hash equal; a null field adds 0.
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (metaData != null ? metaData.hashCode() : 0);
        result = 31 * result + (pushInfo != null ? pushInfo.hashCode() : 0);
        return result;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: uid, then metaData, then pushInfo. Reordering these lines
        // without also changing the Parcel constructor swaps the values on read.
        dest.writeString(this.uid);
        dest.writeString(this.metaData);
        dest.writeString(this.pushInfo);
    }

    public MetaDataBind(Parcel in) {
        this.uid = in.readString();
        this.metaData = in.readString();
        this.pushInfo = in.readString();
    }

    public static final Creator<MetaDataBind> CREATOR = new Creator<MetaDataBind>() {
        @Override
        public MetaDataBind createFromParcel(Parcel source) {
            return new MetaDataBind(source);
        }

        @Override
        public MetaDataBind[] newArray(int size) {
            return new MetaDataBind[size];
        }
    };
}

/*
 * Holds chat setup values, namely a route entrance id, a tag, a language, push info, metadata, a
 * VisEvt, a uid and custom data, set one by one through setters after the no-argument constructor.
 * It implements Parcelable: writeToParcel flattens every field into a Parcel, and CREATOR hands
 * that Parcel to the Parcel constructor to rebuild an equal set.
 */
package com.landaria.echatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatParamConfig implements Parcelable {

    /**
     * A primitive int, so it reads as 0 until set and never travels as null.
     */
    private int routeEntranceId;
    private String echatTag;
    private String lan;
    private String pushInfo;
    private String metaData;
    private VisEvt visEvt;
    private String uid;
    private String myData;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMyData(String myData) {
        this.myData = myData;
    }

    public String getUid() {
        return uid;
    }

    public String getMyData() {
        return myData;
    }

    public void setEchatTag(String echatTag) {
        this.echatTag = echatTag;
    }

    public String getLan() {
        return lan;
    }

    public String getMetaData() {
        return metaData;
    }

    public String getEchatTag() {
        return echatTag;
    }

    public int getRouteEntranceId() {
        return routeEntranceId;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void setRouteEntranceId(int routeEntranceId) {
        this.routeEntranceId = routeEntranceId;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public VisEvt getVisEvt() {
        return visEvt;
    }

    public void setVisEvt(VisEvt visEvt) {
        this.visEvt = visEvt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so the Parcel constructor must read them in exactly this
        // order. The order differs from field declaration order, e.g. metaData is written second.
        dest.writeInt(this.routeEntranceId);
        dest.writeString(this.metaData);
        dest.writeString(this.myData);
        // writeParcelable records VisEvt's class so readParcelable can rebuild it, and writes a
        // null marker when visEvt is null.
        dest.writeParcelable(this.visEvt, flags);
        dest.writeString(this.lan);
        dest.writeString(this.pushInfo);
        dest.writeString(this.echatTag);
        dest.writeString(this.uid);
    }

    public ChatParamConfig() {
    }

    public ChatParamConfig(Parcel in) {
        this.routeEntranceId = in.readInt();
        this.metaData = in.readString();
        this.myData = in.readString();
        // VisEvt's own class loader is passed so the class written into the Parcel can be found
        // when reading.
        this.visEvt = in.readParcelable(VisEvt.class.getClassLoader());
        this.lan = in.readString();
        this.pushInfo = in.readString();
        this.echatTag = in.readString();
        this.uid = in.readString();
    }

    /**
     * Android looks up this static field by name to create instances from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<ChatParamConfig> CREATOR = new Parcelable.Creator<ChatParamConfig>() {
        @Override
        public ChatParamConfig createFromParcel(Parcel source) {
            return new ChatParamConfig(source);
        }

        @Override
        public ChatParamConfig[] newArray(int size) {
            return new ChatParamConfig[size];
        }
    };
}

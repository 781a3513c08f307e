/*
 * Describes one SDK-side message or notification: title and content text, a numeric type, an
 * interval, flags for whether to notify and whether to count, a running count, a timestamp, a
 * large icon path and a position. It is a Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor form a fixed-order format, and the two must
 * stay in step field by field. The accessors are plain, with no range checks on any of the
 * numbers.
 */
package com.landaria.echatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SDKMessage implements Parcelable {
    private String title, content;
    private int msgType;
    private int interval;
    private boolean needNotification;
    private boolean needRecordCount;
    private int currentCount;
    /**
     * Holds whatever value the caller supplies; nothing here reads the clock, so it stays 0 unless
     * setTimestamp is called.
     */
    private long timestamp;
    private String bigIconPath;
    private int postion;

    public String getBigIconPath() {
        return bigIconPath;
    }

    public String getContent() {
        return content;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getInterval() {
        return interval;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getPostion() {
        return postion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedNotification() {
        return needNotification;
    }

    public boolean isNeedRecordCount() {
        return needRecordCount;
    }

    public void setBigIconPath(String bigIconPath) {
        this.bigIconPath = bigIconPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNeedNotification(boolean needNotification) {
        this.needNotification = needNotification;
    }

    public void setNeedRecordCount(boolean needRecordCount) {
        this.needRecordCount = needRecordCount;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "SDKMessage{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", msgType=" + msgType +
                ", interval=" + interval +
                ", needNotification=" + needNotification +
                ", needRecordCount=" + needRecordCount +
                ", currentCount=" + currentCount +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.msgType);
        dest.writeInt(this.interval);
        // Each flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.needNotification ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needRecordCount ? (byte) 1 : (byte) 0);
        dest.writeInt(this.currentCount);
        // Written with writeLong, so it must be read back with readLong at this same point; a
        // different reader or position shifts every field after it.
        dest.writeLong(this.timestamp);
        dest.writeString(this.bigIconPath);
        dest.writeInt(this.postion);
    }

    public SDKMessage() {
    }

    public SDKMessage(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.msgType = in.readInt();
        this.interval = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 and 0 written in writeToParcel.
        this.needNotification = in.readByte() != 0;
        this.needRecordCount = in.readByte() != 0;
        this.currentCount = in.readInt();
        this.timestamp = in.readLong();
        this.bigIconPath = in.readString();
        this.postion = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<SDKMessage> CREATOR = new Creator<SDKMessage>() {
        @Override
        public SDKMessage createFromParcel(Parcel source) {return new SDKMessage(source);}

        @Override
        public SDKMessage[] newArray(int size) {return new SDKMessage[size];}
    };
}

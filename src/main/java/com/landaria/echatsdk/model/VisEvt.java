/*
 * Holds one visitor event with seven text fields and three integer settings, and lets Android pass
 * it between components as a Parcel. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * always change together. equals and hashCode agree on the same subset of fields, which leaves out
 * customizeMsgType and dedup.
 */
package com.landaria.echatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisEvt implements Parcelable {

    /**
     * Android's Parcelable machinery looks up this static field by name to rebuild instances;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<VisEvt> CREATOR = new Creator<VisEvt>() {
        @Override
        public VisEvt createFromParcel(Parcel in) {
            return new VisEvt(in);
        }

        @Override
        public VisEvt[] newArray(int size) {
            return new VisEvt[size];
        }
    };
    private String eventId;
    private String title;
    private String content;
    private String imageUrl;
    private String urlForVisitor;
    private String urlForStaff;
    private String memo;
    /**
     * The three ints start at 1 only for objects built with the no-argument constructor; the
     * Parcel constructor overwrites them with whatever was written.
     */
    private int visibility = 1;
    private int customizeMsgType = 1;
    private int dedup = 1;

    /**
     * Reads in exactly the sequence writeToParcel writes: seven strings, then visibility,
     * customizeMsgType and dedup. Values are read by position, so reordering any read would put
     * data into the wrong fields.
     */
    public VisEvt(Parcel in) {
        eventId = in.readString();
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        urlForVisitor = in.readString();
        urlForStaff = in.readString();
        memo = in.readString();
        visibility = in.readInt();
        customizeMsgType = in.readInt();
        dedup = in.readInt();
    }

    public VisEvt() {
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrlForVisitor() {
        return urlForVisitor;
    }

    public void setUrlForVisitor(String urlForVisitor) {
        this.urlForVisitor = urlForVisitor;
    }

    public String getUrlForStaff() {
        return urlForStaff;
    }

    public void setUrlForStaff(String urlForStaff) {
        this.urlForStaff = urlForStaff;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getCustomizeMsgType() {
        return customizeMsgType;
    }

    public void setCustomizeMsgType(int customizeMsgType) {
        this.customizeMsgType = customizeMsgType;
    }

    public int getDedup() {
        return dedup;
    }

    public void setDedup(int dedup) {
        this.dedup = dedup;
    }

    @Override
    public String toString() {
        return "VisEvt{" +
                "eventId='" + eventId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", urlForVisitor='" + urlForVisitor + '\'' +
                ", urlForStaff='" + urlForStaff + '\'' +
                ", memo='" + memo + '\'' +
                ", visibility=" + visibility +
                ", customizeMsgType=" + customizeMsgType +
                ", dedup=" + dedup +
                '}';
    }

    /**
     * Compares visibility first, then each string with a null-safe check in which two nulls match.
     * customizeMsgType and dedup are not compared, so two events that differ only in those fields
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VisEvt visEvt = (VisEvt) o;

        if (visibility != visEvt.visibility) return false;
        if (eventId != null ? !eventId.equals(visEvt.eventId) : visEvt.eventId != null)
            return false;
        if (title != null ? !title.equals(visEvt.title) : visEvt.title != null) return false;
        if (content != null ? !content.equals(visEvt.content) : visEvt.content != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(visEvt.imageUrl) : visEvt.imageUrl != null)
            return false;
        if (urlForVisitor != null ? !urlForVisitor.equals(visEvt.urlForVisitor) : visEvt.urlForVisitor != null)
            return false;
        if (urlForStaff != null ? !urlForStaff.equals(visEvt.urlForStaff) : visEvt.urlForStaff != null)
            return false;
        return memo != null ? memo.equals(visEvt.memo) : visEvt.memo == null;
    }

    @Override
    public int hashCode() {
        // Folds the seven strings in declaration order, with null counting as 0, then adds
        // visibility, each step computing result = 31 * result + next. For example, eventId "a"
        // (hash 97) with every other string null and visibility 1 gives 97 * 31^7 + 1, with int
        // overflow wrapping.
        int result = eventId != null ? eventId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (urlForVisitor != null ? urlForVisitor.hashCode() : 0);
        result = 31 * result + (urlForStaff != null ? urlForStaff.hashCode() : 0);
        result = 31 * result + (memo != null ? memo.hashCode() : 0);
        result = 31 * result + visibility;
        return result;
    }

    /**
     * Returns 0 because the parcel holds only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the write order here defines the layout that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(urlForVisitor);
        dest.writeString(urlForStaff);
        dest.writeString(memo);
        dest.writeInt(visibility);
        dest.writeInt(customizeMsgType);
        dest.writeInt(dedup);
    }
}

/*
 * Tracks one local file chosen for upload: its path and type, send status and progress, a
 * client-side unique id, the token returned by the upload, extra data and a source marker. The
 * public constructor assigns a fresh random UUID as clientFileId. The Parcel constructor restores
 * the stored id instead, so the id survives being passed between Android components.
 */
package com.landaria.echatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class UploadMediaObject implements Parcelable {
    /**
     * 本地文件
     */
    public String localFile;//本地选择文件
    public int fileType;//选择的文件类型

    public int sendStatus;//发送状态
    public int progress;//上传进度
    public String clientFileId;//客户的id 唯一
    public String tokenString;//上传返回的自定义token
    public String data;
    /**
     * The field initializer runs before either constructor body, so the Parcel constructor
     * overwrites "local" with whatever was written, including null.
     */
    public String mt = "local";

    public UploadMediaObject(String localFile, int fileType) {
        this.localFile = localFile;
        this.fileType = fileType;
        // Each instance gets a new random UUID string in the standard 36-character hyphenated
        // form, so two objects for the same file still get different ids.
        this.clientFileId = UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        return "UploadMediaObject{" +
                "localFile='" + localFile + '\'' +
                ", fileType=" + fileType +
                ", sendStatus=" + sendStatus +
                ", progress=" + progress +
                ", clientFileId='" + clientFileId + '\'' +
                ", tokenString='" + tokenString + '\'' +
                ", data='" + data + '\'' +
                ", mt='" + mt + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: the Parcel constructor reads the same eight fields in the
        // same sequence.
        dest.writeString(this.localFile);
        dest.writeInt(this.fileType);
        dest.writeInt(this.sendStatus);
        dest.writeInt(this.progress);
        dest.writeString(this.clientFileId);
        dest.writeString(this.tokenString);
        dest.writeString(this.data);
        dest.writeString(this.mt);
    }

    public UploadMediaObject(Parcel in) {
        this.localFile = in.readString();
        this.fileType = in.readInt();
        this.sendStatus = in.readInt();
        this.progress = in.readInt();
        this.clientFileId = in.readString();
        this.tokenString = in.readString();
        this.data = in.readString();
        this.mt = in.readString();
    }

    public static final Creator<UploadMediaObject> CREATOR = new Creator<UploadMediaObject>() {
        @Override
        public UploadMediaObject createFromParcel(Parcel source) {
            return new UploadMediaObject(source);
        }

        @Override
        public UploadMediaObject[] newArray(int size) {
            return new UploadMediaObject[size];
        }
    };
}

/*
 * Holds the shared state of one chat session in public mutable fields: ids for the session,
 * company, visitor, staff and talk, display data for the serving staff, upload settings, routing
 * data and free-form content. Because it is Serializable with a fixed serialVersionUID, it can be
 * written out and read back as long as field changes stay compatible with that id. The few getters
 * and setters wrap a subset of the public fields and add no checks, so writing a field directly
 * and calling its setter have the same effect.
 */
package com.landaria.echatsdk.model;

import java.io.Serializable;

public class SDKGlobeData implements Serializable {
    /**
     * Pinned so that compatible edits to the field list do not change the stream id. Changing this
     * value makes previously serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 5035103984962388285L;

    public String sessionId;               //sessionId
    public String companyId;               //企业id
    public String visitorId;               //访客id

    public String staffHeadPath;         //staff头像url   headPath
    public String staffHeadUrl;         //webStaff头像url   headUrl
    /**
     * Defaults to empty rather than null, so readers get "" until a nickname is set;
     * setStaffNickName(null) still stores null.
     */
    public String staffNickName = "";   //staff nickName


    /**
     * Boxed, so it can be null when unset, unlike staffId, which defaults to 0.
     */
    public Integer userId;                 //userId
    public int staffId;                    //staffId
    public String toStaffNickName   = "";  //ToStaff nickName
    public String vipId;
    public String vip;
    public String lastEndChatNoView;
    public String mid;
    public String nonce;
    public String reChatTag;
    public String nativeStatus;

    public String lastHaveChatStatus;

    public String talkType;
    public String talkId;
    public String departmentId;

    //服务器url
    public String serverUrl;

    public String routeId;
    public String routeEntranceTheme;
    public String myData;

    /**
     * A long, so sizes beyond the int range fit; it is 0 until assigned.
     */
    public long uploadFileSize;   //上传文件大小
    public String uploadFileType; //上传文件类型
    public String uploadToken;    //上传token
    public String uploadUrl;      //上传url

    public String content, title;
    public int position;

    public String metaData;


    public String needHttps;


    public String getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }

    public String getStaffHeadUrl() {
        return staffHeadUrl;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    public void setStaffHeadUrl(String staffHead) {
        this.staffHeadUrl = staffHead;
    }

    public void setStaffNickName(String staffNick) {
        this.staffNickName = staffNick;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Lists most fields but not all of them: staffHeadPath, userId, staffId, toStaffNickName,
        // routeId and routeEntranceTheme do not appear in the output.
        return "SDKGlobeData{" +
                "sessionId='" + sessionId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", visitorId='" + visitorId + '\'' +
                ", staffHeadUrl='" + staffHeadUrl + '\'' +
                ", staffNickName='" + staffNickName + '\'' +
                ", vipId='" + vipId + '\'' +
                ", vip='" + vip + '\'' +
                ", mid='" + mid + '\'' +
                ", talkId='" + talkId + '\'' +
                ", talkType='" + talkType + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", nonce='" + nonce + '\'' +
                ", reChatTag='" + reChatTag + '\'' +
                ", nativeStatus='" + nativeStatus + '\'' +
                ", lastHaveChatStatus='" + lastHaveChatStatus + '\'' +
                ", lastEndChatNoView='" + lastEndChatNoView + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", uploadFileSize=" + uploadFileSize +
                ", uploadFileType='" + uploadFileType + '\'' +
                ", uploadToken='" + uploadToken + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", needHttps='" + needHttps + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", position=" + position +
                ", metaData='" + metaData + '\'' +
                ", myData='" + myData + '\'' +
                '}';
    }

    /**
     * Returns a fixed label and reads nothing from any instance.
     */
    public static String getDescription() {
        return "SDKGlobeData";
    }
}

/*
 * Holds one agent's identity and avatar as plain get and set fields. The full constructor sets all
 * five fields at once, while the empty constructor leaves the object fields null and staffId at 0
 * until the setters run.
 */
package com.landaria.echatsdk.model;

/**
 * A customer-service agent seen in a chat: id, nickname and avatar (its URL and the local copy),
 * stored in the STAFF_INFO table.
 */
public class StaffInfo {

    /**
     * Boxed, unlike staffId, so an object built with the empty constructor reports null here
     * rather than 0.
     */
    private Long id;
    private int staffId;
    private String staffNickName;
    private String staffHeadUrl;
    private String staffHeadImg;

    public StaffInfo(Long id, int staffId, String staffNickName, String staffHeadUrl, String staffHeadImg) {
        this.id = id;
        this.staffId = staffId;
        this.staffNickName = staffNickName;
        this.staffHeadUrl = staffHeadUrl;
        this.staffHeadImg = staffHeadImg;
    }

    public StaffInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getStaffHeadUrl() {
        return staffHeadUrl;
    }

    public void setStaffHeadUrl(String staffHeadUrl) {
        this.staffHeadUrl = staffHeadUrl;
    }

    public String getStaffHeadImg() {
        return staffHeadImg;
    }

    public void setStaffHeadImg(String staffHeadImg) {
        this.staffHeadImg = staffHeadImg;
    }
}

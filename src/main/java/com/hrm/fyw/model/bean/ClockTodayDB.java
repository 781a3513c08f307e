/*
 * Stores the data of one clock-in attempt as mutable state: boxed public fields, each with a
 * matching getter and setter. The fields are filled either by the sixteen-argument constructor or
 * through setters after the empty constructor. Nothing here validates, computes or links the
 * values.
 */
package com.hrm.fyw.model.bean;

public class ClockTodayDB {
    public Long id;
    public Double latitudeCompany;
    public Double longitudeCompany;
    /**
     * A Boolean with three states, true, false and null; reading it as a primitive boolean throws
     * when it is null, so Boolean.TRUE.equals(...) is the tolerant test.
     */
    public Boolean isSendServer;
    /**
     * Unlike IsInRange, this flag is kept as a String, so its values are compared as text.
     */
    public String IsFieldAudit;
    public String Location;
    public Boolean IsInRange;
    /**
     * Boxed Integer with no allowed values enforced here; a null value throws if unboxed into int.
     */
    public Integer ClockType;
    public String ClockWay;
    /**
     * Stored as a Long with no unit or time zone fixed by this class; it stays null until set.
     */
    public Long  ClockTime;
    public String ClockResult;
    /**
     * Path and name of a picture are stored separately and never combined here.
     */
    public String  PicPath;
    public String PicName;
    public String IdNum;
    public String remark;
    public Boolean findSuspect; //是否发现嫌疑人

    /**
     * Accessors below are listed alphabetically, and each only reads or assigns its single field.
     */
    public String getClockResult() {
        return this.ClockResult;
    }

    public void setClockResult(String ClockResult) {
        this.ClockResult = ClockResult;
    }


    public Long getClockTime() {
        return this.ClockTime;
    }


    public void setClockTime(Long ClockTime) {
        this.ClockTime = ClockTime;
    }


    public Integer getClockType() {
        return this.ClockType;
    }


    public void setClockType(Integer ClockType) {
        this.ClockType = ClockType;
    }


    public String getClockWay() {
        return this.ClockWay;
    }


    public void setClockWay(String ClockWay) {
        this.ClockWay = ClockWay;
    }


    public Boolean getFindSuspect() {
        return this.findSuspect;
    }


    public void setFindSuspect(Boolean findSuspect) {
        this.findSuspect = findSuspect;
    }


    public Long getId() {
        return this.id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public String getIdNum() {
        return this.IdNum;
    }


    public void setIdNum(String IdNum) {
        this.IdNum = IdNum;
    }


    public String getIsFieldAudit() {
        return this.IsFieldAudit;
    }


    public void setIsFieldAudit(String IsFieldAudit) {
        this.IsFieldAudit = IsFieldAudit;
    }


    public Boolean getIsInRange() {
        return this.IsInRange;
    }


    public void setIsInRange(Boolean IsInRange) {
        this.IsInRange = IsInRange;
    }


    public Boolean getIsSendServer() {
        return this.isSendServer;
    }


    public void setIsSendServer(Boolean isSendServer) {
        this.isSendServer = isSendServer;
    }


    public Double getLatitudeCompany() {
        return this.latitudeCompany;
    }


    public void setLatitudeCompany(Double latitudeCompany) {
        this.latitudeCompany = latitudeCompany;
    }


    public String getLocation() {
        return this.Location;
    }


    public void setLocation(String Location) {
        this.Location = Location;
    }


    public Double getLongitudeCompany() {
        return this.longitudeCompany;
    }


    public void setLongitudeCompany(Double longitudeCompany) {
        this.longitudeCompany = longitudeCompany;
    }


    public String getPicName() {
        return this.PicName;
    }


    public void setPicName(String PicName) {
        this.PicName = PicName;
    }


    public String getPicPath() {
        return this.PicPath;
    }


    public void setPicPath(String PicPath) {
        this.PicPath = PicPath;
    }


    public String getRemark() {
        return this.remark;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Arguments follow field declaration order; three Boolean parameters and many String
     * parameters sit side by side, so a swapped argument compiles unnoticed.
     */
    public ClockTodayDB(Long id, Double latitudeCompany, Double longitudeCompany,
            Boolean isSendServer, String IsFieldAudit, String Location, Boolean IsInRange,
            Integer ClockType, String ClockWay, Long ClockTime, String ClockResult,
            String PicPath, String PicName, String IdNum, String remark,
            Boolean findSuspect) {
        this.id = id;
        this.latitudeCompany = latitudeCompany;
        this.longitudeCompany = longitudeCompany;
        this.isSendServer = isSendServer;
        this.IsFieldAudit = IsFieldAudit;
        this.Location = Location;
        this.IsInRange = IsInRange;
        this.ClockType = ClockType;
        this.ClockWay = ClockWay;
        this.ClockTime = ClockTime;
        this.ClockResult = ClockResult;
        this.PicPath = PicPath;
        this.PicName = PicName;
        this.IdNum = IdNum;
        this.remark = remark;
        this.findSuspect = findSuspect;
    }


    /**
     * Leaves every field null, including the Boolean flags, which then read as neither true nor
     * false.
     */
    public ClockTodayDB() {
    }



}

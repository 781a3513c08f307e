/*
 * Holds one record of location and schedule data as plain mutable state. Every value is a boxed
 * field that is public and also reachable through a matching getter and setter, so callers may use
 * either path and see the same state. There is no validation, derived value or behaviour. The full
 * constructor copies its nineteen arguments straight into the fields, and the no-argument
 * constructor leaves every field null.
 */
package com.hrm.fyw.model.bean;

public class ClockLocationDB {
    /**
     * Boxed Long, so a record can exist without an id; unboxing a null id into a primitive long
     * throws NullPointerException.
     */
    public Long id;
    /**
     * Coordinates are stored as Double in two pairs, the Company pair here and the BD pair further
     * down; nothing in this class converts between them or checks their range.
     */
    public Double latitudeCompany;
    public Double longitudeCompany;
    public String nameCompany;
    public String banciCompany;
    /**
     * Date and week are kept as text, so any parsing or ordering is left to callers.
     */
    public String dateCompany;
    public String weekCompany;
    public String infoCompany;

    public String WorkingContent;
    public String WorkedContent;

    /**
     * Kept as a String rather than a Boolean, so callers compare text values instead of testing a
     * flag.
     */
    public String IsMissingCards;
    public String ClockInAddressID;
    public String SiteName;
    public String ClockName;
    public Double LatitudeBD;
    public Double LongitudeBD;
    /**
     * Integer with no unit fixed here; a null distance makes getDistance() return null, and
     * unboxing that result throws.
     */
    public Integer Distance;
    /**
     * Field names keep their leading capitals, so code that maps fields by name through reflection
     * sees them exactly as written.
     */
    public String  PicPath;
    public String IdNum;



    /**
     * The getters and setters below are listed alphabetically, not in field order, and each only
     * reads or assigns its one field.
     */
    public String getBanciCompany() {
        return this.banciCompany;
    }

    public void setBanciCompany(String banciCompany) {
        this.banciCompany = banciCompany;
    }

    public String getClockInAddressID() {
        return this.ClockInAddressID;
    }

    public void setClockInAddressID(String ClockInAddressID) {
        this.ClockInAddressID = ClockInAddressID;
    }

    public String getClockName() {
        return this.ClockName;
    }

    public void setClockName(String ClockName) {
        this.ClockName = ClockName;
    }

    public String getDateCompany() {
        return this.dateCompany;
    }

    public void setDateCompany(String dateCompany) {
        this.dateCompany = dateCompany;
    }

    public Integer getDistance() {
        return this.Distance;
    }

    public void setDistance(Integer Distance) {
        this.Distance = Distance;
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

    public String getInfoCompany() {
        return this.infoCompany;
    }

    public void setInfoCompany(String infoCompany) {
        this.infoCompany = infoCompany;
    }

    public String getIsMissingCards() {
        return this.IsMissingCards;
    }

    public void setIsMissingCards(String IsMissingCards) {
        this.IsMissingCards = IsMissingCards;
    }

    public Double getLatitudeBD() {
        return this.LatitudeBD;
    }

    public void setLatitudeBD(Double LatitudeBD) {
        this.LatitudeBD = LatitudeBD;
    }

    public Double getLatitudeCompany() {
        return this.latitudeCompany;
    }

    public void setLatitudeCompany(Double latitudeCompany) {
        this.latitudeCompany = latitudeCompany;
    }

    public Double getLongitudeBD() {
        return this.LongitudeBD;
    }

    public void setLongitudeBD(Double LongitudeBD) {
        this.LongitudeBD = LongitudeBD;
    }

    public Double getLongitudeCompany() {
        return this.longitudeCompany;
    }

    public void setLongitudeCompany(Double longitudeCompany) {
        this.longitudeCompany = longitudeCompany;
    }

    public String getNameCompany() {
        return this.nameCompany;
    }

    public void setNameCompany(String nameCompany) {
        this.nameCompany = nameCompany;
    }

    public String getPicPath() {
        return this.PicPath;
    }

    public void setPicPath(String PicPath) {
        this.PicPath = PicPath;
    }

    public String getSiteName() {
        return this.SiteName;
    }

    public void setSiteName(String SiteName) {
        this.SiteName = SiteName;
    }

    public String getWeekCompany() {
        return this.weekCompany;
    }

    public void setWeekCompany(String weekCompany) {
        this.weekCompany = weekCompany;
    }

    public String getWorkedContent() {
        return this.WorkedContent;
    }

    public void setWorkedContent(String WorkedContent) {
        this.WorkedContent = WorkedContent;
    }

    public String getWorkingContent() {
        return this.WorkingContent;
    }

    public void setWorkingContent(String WorkingContent) {
        this.WorkingContent = WorkingContent;
    }

    /**
     * Parameters follow the field declaration order, not the getter order; several neighbours
     * share a type, for example the four Double coordinates, so swapped arguments compile without
     * error.
     */
    public ClockLocationDB(Long id, Double latitudeCompany, Double longitudeCompany,
            String nameCompany, String banciCompany, String dateCompany, String weekCompany,
            String infoCompany, String WorkingContent, String WorkedContent, String IsMissingCards,
            String ClockInAddressID, String SiteName, String ClockName, Double LatitudeBD,
            Double LongitudeBD, Integer Distance, String PicPath, String IdNum) {
        this.id = id;
        this.latitudeCompany = latitudeCompany;
        this.longitudeCompany = longitudeCompany;
        this.nameCompany = nameCompany;
        this.banciCompany = banciCompany;
        this.dateCompany = dateCompany;
        this.weekCompany = weekCompany;
        this.infoCompany = infoCompany;
        this.WorkingContent = WorkingContent;
        this.WorkedContent = WorkedContent;
        this.IsMissingCards = IsMissingCards;
        this.ClockInAddressID = ClockInAddressID;
        this.SiteName = SiteName;
        this.ClockName = ClockName;
        this.LatitudeBD = LatitudeBD;
        this.LongitudeBD = LongitudeBD;
        this.Distance = Distance;
        this.PicPath = PicPath;
        this.IdNum = IdNum;
    }

    /**
     * Leaves all fields null, for code that fills the object through setters or by reflection.
     */
    public ClockLocationDB() {
    }
}

/*
 * Holds an address split into five text parts, from province down to the detailed address, and
 * joins them into one string for display.
 */
package com.hrm.fyw.model.bean;

public class GoodDetailAddressBean {

    private String Province;
    private String City;
    private String Region;
    private String Town;
    private String DetailAddress;

    public GoodDetailAddressBean(String province, String city, String region, String town, String detailAddress) {
        Province = province;
        City = city;
        Region = region;
        Town = town;
        DetailAddress = detailAddress;
    }

    public String getCity() {
        return City;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }

    public String getProvince() {
        return Province;
    }

    public String getRegion() {
        return Region;
    }

    public String getTown() {
        return Town;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDetailAddress(String detailAddress) {
        DetailAddress = detailAddress;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public void setTown(String town) {
        Town = town;
    }

    @Override
    public String toString() {
        // Joins the parts with no separator, in the order Province, City, Region, Town,
        // DetailAddress. A null part is appended as the text "null", so the parts ("A", "B", "C",
        // null, "D") give "ABCnullD".
        return Province + City + Region + Town + DetailAddress;
    }

    public GoodDetailAddressBean() {
    }
}

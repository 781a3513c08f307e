/*
 * Describes a map point of interest with location, contact and administrative-area fields, all
 * public and directly writable, and parses from JSON through Model.
 */
package com.landaria.echatsdk.model;

public class MapPoi extends Model {

    public MapPoi() {
    }

    /**
     * Sets only the eight listed fields; businessArea, adName, cityName and provinceName stay null
     * and zoom stays 0.
     */
    public MapPoi(String id, String title, String address, String tel, String category, String type, double latitude, double longitude) {
        this.id = id;
        this.title = title;
        this.address = address;
        this.tel = tel;
        this.category = category;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * 唯一id
     */
    public String id;
    /**
     * 地点名
     */
    public String title;
    /**
     * 具体地址
     */
    public String address;
    /**
     * 电话
     */
    public String tel;
    /**
     * poi类别
     */
    public String category;
    /**
     * poi类型
     */
    public String type;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;

    public String businessArea;
    public String adName;

    public String cityName;

    public String provinceName;
    /**
     * A float that reads 0 unless set or parsed.
     */
    public float zoom;

    public static MapPoi parseObject(String jsonString) {
        return Model.parseObject(jsonString, MapPoi.class);
    }
}

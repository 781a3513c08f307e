package com.hrm.fyw.model.bean;

/**
 * A service the user has authorised points payment for: which user (realName) and which service (ads, its title).
 */
public class PaymissionBean {
    private Long id;
    private String realName;
    private String ads;

    public PaymissionBean() {
    }

    public PaymissionBean(Long id, String realName, String ads) {
        this.id = id;
        this.realName = realName;
        this.ads = ads;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }
}

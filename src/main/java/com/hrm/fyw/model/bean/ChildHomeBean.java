package com.hrm.fyw.model.bean;

/**
 * @Desc 首页分类下的应用: name, whether it is shown on the home page, and its mipmap icon name
 */
public class ChildHomeBean implements Cloneable {
    private String categoryName;
    private Boolean inHome;
    private String picName;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Boolean getInHome() {
        return inHome;
    }

    public void setInHome(Boolean inHome) {
        this.inHome = inHome;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}

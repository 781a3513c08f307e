/*
 * Models a home-page group with an id, a group number, a group name and a list of child items. It
 * supports a copy whose child list can be changed without touching the original's list.
 */
package com.hrm.fyw.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 首页分类
 */
public class HomeClassifyBean implements Cloneable{
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() copies fields shallowly, so without the loop below the copy and the
        // original would share one list of children.
        HomeClassifyBean bean = (HomeClassifyBean) super.clone();
        // The cast requires categoryArray to be an ArrayList or null. A null list throws
        // NullPointerException at size(), and any other List implementation throws
        // ClassCastException here.
        ArrayList<ChildHomeBean> categoryArray = (ArrayList<ChildHomeBean>)bean.getCategoryArray();
        ArrayList<ChildHomeBean> childHomeBeans = new ArrayList<>();
        for (int i = 0; i < categoryArray.size(); i++) {
           // The new list holds whatever each child's own clone() returns, kept in the original
           // order.
           childHomeBeans.add((ChildHomeBean) categoryArray.get(i).clone());
        }
        bean.setCategoryArray(childHomeBeans);
        return bean;
    }

    public Long id;   //id
    private int groupId;  //分组id
    private String groupName; //分组名
    public List<ChildHomeBean> categoryArray;

    public List<ChildHomeBean> getCategoryArray() {
        return this.categoryArray;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public Long getId() {
        return this.id;
    }

    public void setCategoryArray(List<ChildHomeBean> categoryArray) {
        this.categoryArray = categoryArray;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(Long id) {
        this.id = id;
    }



    public HomeClassifyBean() {
    }

    public HomeClassifyBean(Long id, int groupId, String groupName, List<ChildHomeBean> categoryArray) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.categoryArray = categoryArray;
    }

}

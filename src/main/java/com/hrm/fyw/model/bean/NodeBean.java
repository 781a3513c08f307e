/*
 * Represents one node of an organization tree for an expandable list in the adapter library, where
 * department nodes carry child nodes and other nodes are leaves. The node also travels as a
 * Parcelable. writeToParcel and the Parcel constructor must visit the fields in the same order
 * with the same encodings, and nested Children are written and rebuilt recursively through
 * CREATOR. Selection and parentStatus are plain local state that travel with the parcel.
 */
package com.hrm.fyw.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @Desc 组织结构用户实体
 */

public class NodeBean extends AbstractExpandableItem<NodeBean> implements MultiItemEntity, Parcelable {
    /**
     * May be null; a null list is written to the parcel as null and read back as null.
     */
    private List<NodeBean> Children;
    private String IDCard;
    private String Id;
    private int Level;
    private Boolean IsDepartment; //是否是部门
    private String Name; //名字
    private String SearchKey;
    private String DeptName;
    private String DeptFullName;
    private String PId;
    private int parentStatus;
    private boolean isSelected;

    public List<NodeBean> getChildren() {
        return Children;
    }

    /**
     * Returns the boxed flag as stored, so callers must allow for null.
     */
    public Boolean getDepartment() {
        return IsDepartment;
    }

    public String getDeptFullName() {
        return DeptFullName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getId() {
        return Id;
    }

    @Override
    public int getItemType() {
        // A null IsDepartment is treated as not a department. Each call also resets the
        // sub items to Children, so the adapter only sees the children after it asks for the item
        // type.
        if (Boolean.TRUE.equals(IsDepartment)) {
            //一级菜单则返回1
            setSubItems(Children);
            return 1;
        } else {
            //其他为二级菜单则返回2
            return 2;
        }
    }

    /**
     * Overrides the adapter library's level; the value comes only from setLevel() or the parcel,
     * not from the node's depth in Children.
     */
    @Override
    public int getLevel() {
        return Level;
    }

    public String getName() {
        return Name;
    }

    public String getPId() {
        return PId;
    }

    public int getParentStatus() {
        return parentStatus;
    }

    public String getSearchKey() {
        return SearchKey;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChildren(List<NodeBean> children) {
        Children = children;
    }

    public void setDepartment(Boolean department) {
        IsDepartment = department;
    }

    public void setDeptFullName(String deptFullName) {
        DeptFullName = deptFullName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPId(String PId) {
        this.PId = PId;
    }

    public void setParentStatus(int parentStatus) {
        this.parentStatus = parentStatus;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public NodeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; adding, removing or
        // reordering one write shifts every later read.
        dest.writeTypedList(this.Children);
        dest.writeString(this.IDCard);
        dest.writeString(this.Id);
        dest.writeInt(this.Level);
        // Encodes the three-state Boolean in one byte: null as 0, true as 1, false as 2.
        dest.writeByte(this.IsDepartment == null ? (byte) 0 : this.IsDepartment ? (byte) 1 : (byte) 2);
        dest.writeString(this.Name);
        dest.writeString(this.SearchKey);
        dest.writeString(this.DeptName);
        dest.writeString(this.DeptFullName);
        dest.writeString(this.PId);
        dest.writeInt(this.parentStatus);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public NodeBean(Parcel in) {
        this.Children = in.createTypedArrayList(NodeBean.CREATOR);
        this.IDCard = in.readString();
        this.Id = in.readString();
        this.Level = in.readInt();
        byte tmpIsDepartment = in.readByte();
        // Decodes the byte written above: 0 gives null, 1 gives true, and any other value, such as
        // 2, gives false.
        this.IsDepartment = tmpIsDepartment == 0 ? null : tmpIsDepartment == 1;
        this.Name = in.readString();
        this.SearchKey = in.readString();
        this.DeptName = in.readString();
        this.DeptFullName = in.readString();
        this.PId = in.readString();
        this.parentStatus = in.readInt();
        // Mirrors the 1/0 byte written for isSelected; any non-zero byte reads as true.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild NodeBean objects, and
     * createTypedArrayList uses it for each nested child.
     */
    public static final Creator<NodeBean> CREATOR = new Creator<NodeBean>() {
        @Override
        public NodeBean createFromParcel(Parcel source) {
            return new NodeBean(source);
        }

        @Override
        public NodeBean[] newArray(int size) {
            return new NodeBean[size];
        }
    };
}

/*
 * Wraps a non-null list of ProvinceBean entries; the constructor and the setter both reject null,
 * though the list's contents are not checked.
 */
package com.hrm.fyw.model.bean;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RootProvinceBean {
    private List<ProvinceBean> province;

    public RootProvinceBean(List<ProvinceBean> province) {
        Intrinsics.checkNotNullParameter(province, "province");
        this.province = province;
    }

    /**
     * Returns the held list itself, so changes made through it affect this object.
     */
    public final List<ProvinceBean> getProvince() {
        return this.province;
    }

    public final void setProvince(List<ProvinceBean> province) {
        Intrinsics.checkNotNullParameter(province, "<set-?>");
        this.province = province;
    }


}

/*
 * Holds value entries as a plain list; this class itself is not Parcelable.
 */
package com.hrm.fyw.model.bean

data class StoreBean(val Value : List<AttributeValueBean>)

package com.hrm.fyw.ui.shop.sku

/**
 * One attribute of a Sku, for example key "颜色" with value "红".
 */
class SkuAttribute {
    var key: String = ""
    var value: String = ""
}

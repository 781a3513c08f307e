package com.hrm.fyw.ui.shop.sku

/**
 * One combination of attribute values of a product and the stock left for it.
 */
class Sku {
    var attributes: List<SkuAttribute> = emptyList()
    var stockQuantity: Int = 0
}

package skudata

import com.hrm.fyw.ui.shop.sku.Sku

/**
 * What ProductSkuDialog shows: the product's price and picture, and every Sku it can pick from.
 */
class SkuDialogData {
    var maxPrice: Double = 0.0
    var pictureUrl: String = ""
    var skus: List<Sku> = emptyList()
}

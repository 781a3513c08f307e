/*
 * Requests one product's detail by appending the given guid directly to the endpoint path.
 */
package com.hrm.fyw.ui.shop

// 获取产品详情数据
internal class ProductDetailFetcher(
    private val viewModel: ScoreViewModel,
    private val guid: String,
) {

    suspend operator fun invoke() =
        viewModel.repository.getProductDetail("https://api.example/api/product/wx_bycode_detail/" + guid)
}

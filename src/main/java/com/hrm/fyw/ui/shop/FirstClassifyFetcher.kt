/*
 * Asks the repository for the category list and returns its FywResult unchanged.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FirstClassifyBean
import com.hrm.fyw.model.bean.FywResult

suspend fun ScoreViewModel.fetchFirstClassify(): FywResult<List<FirstClassifyBean>> =
    repository.getFirstClassify("https://pm.mall.example/api/category/wx_categorys?rank=2")

/*
 * Fetches a remote timestamp through the view model's repository and returns the wrapped result
 * unopened, on the caller's dispatcher.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.AliTimeBean
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.FywResult

suspend fun AliTimeFetcher(model: DkViewModel): FywResult<FywResponse<AliTimeBean>> {
    return model.repository.getAliTime("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp")
}

package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MsgBean

/**
 * A null employeeName or manCard is written into the query as the text "null".
 */
suspend fun HomeViewModel.getMsgListSuspend(isRead: Boolean, isPush: Boolean, employeeName: String?, manCard: String?, pageIndex: Int, pageSize: Int): FywResult<List<MsgBean>> {
    val url = "https://messages.example/api/AppMsg/my_msgs?isRead=$isRead&isPush=$isPush&employeeName=$employeeName&manCard=$manCard&pageIndex=$pageIndex&pageSize=$pageSize"
    return repository.getMsgList(url)
}

package com.hrm.fyw.util

/**
 * 常量
 */
class Constants {
    companion object {
        /** Intent extra: the app was opened from a notification. */
        val ISNOTIFYCLICKED = "isNotifyClicked"

        /** Intent action of the clock-in reminder handled by AlarmService. */
        val ALARMSERVICE = "com.hrm.fyw.action.ALARM"

        /** Order kinds passed as the "type" extra of the pay and order screens. */
        val SUNING = 1
        val CARD = 2
        val REAL = 3
        val RECHARGE = 4

        /** Notification channels: reminders, notices and messages; holiday management. */
        val CHANNELID = "fyw_notify"
        val CHANNELNAME = "消息通知"
        val CHANNELID2 = "fyw_holiday"
        val CHANNELNAME2 = "假期通知"

        /** Home category groups: ids and tab names, in the same order; the first is the group shown on the home page. */
        val HOME_CATEGORY_ID = arrayListOf(1, 2, 3)
        val HOME_CATEGORY_NAME = arrayListOf("首页应用", "考勤", "福利")

        /** Test account: [phone, idCard]; the idCard logs in without a captcha. */
        val TEST_PHONE = arrayOf("00000000000", "000000000000000000")

        /** Set when the device looks like an emulator or a virtual app environment. */
        var findSuspect = false
    }
}

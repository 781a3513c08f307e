package com.hrm.fyw.util

import android.content.Context
import app.util.DaoUtilsKt
import com.hrm.fyw.SampleApplicationLike
import com.landaria.echatsdk.core.EChatSDK
import com.landaria.echatsdk.model.ChatParamConfig

class LoginUtils {
    companion object {
        /** Opens the customer-service chat with the given echatTag ("public", "welfare"), as the signed-in employee. */
        fun loginKf(context: Context, echatTag: String) {
            val config = ChatParamConfig()
            config.echatTag = echatTag
            DaoUtilsKt.getUserBean()?.let { config.uid = it.idNumber }
            EChatSDK.openEChatActivity(context, config)
        }

        /** Forgets the signed-in user: the stored account, service permissions and home categories. */
        fun logOut(context: Context) {
            val session = SampleApplicationLike.daoSession
            session.userBeanDao.deleteAll()
            session.paymissionBeanDao.deleteAll()
            DaoUtilsKt.clearHomeClassify()
        }
    }
}

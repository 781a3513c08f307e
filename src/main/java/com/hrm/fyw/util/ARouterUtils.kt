package com.hrm.fyw.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * 路由跳转: the @Route paths of the screens, mapped by hand to their class names.
 */
class ARouterUtils {
    companion object {
        private val ROUTES = mapOf(
            "/fyw/app/login" to "com.hrm.fyw.ui.login.LoginVerifyAccountActivity",
            "/fyw/app/salary_list" to "com.hrm.fyw.ui.salary.SalaryListActivity",
            "/fyw/app/salary_content" to "com.hrm.fyw.ui.salary.SalaryContentListActivity",
            "/fyw/app/sb" to "com.hrm.fyw.ui.social.SocialDetailActivity"
        )

        fun jump(context: Context, path: String) {
            jumpBundle(context, path, null)
        }

        /** Starts the screen of path; the bundle's entries become the intent's extras. */
        fun jumpBundle(context: Context, path: String, bundle: Bundle?) {
            val className = ROUTES[path] ?: throw IllegalArgumentException("No route for $path")
            val intent = Intent(context, Class.forName(className))
            bundle?.let { intent.putExtras(it) }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

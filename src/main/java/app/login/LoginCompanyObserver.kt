/*
 * Reacts to LiveData updates on LoginCompanyActivity. Type 0 closes the page when true is posted.
 * Any other type receives the company check result and opens the next login step, passing the
 * company at datas[selected] as JSON under "name".
 */
package app.login

import android.content.Intent
import androidx.lifecycle.Observer
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.CompanyBean
import com.hrm.fyw.ui.login.LoginCompanyActivity
import com.hrm.fyw.ui.login.LoginVerifyCodeOnlyActivity
import com.hrm.fyw.ui.login.LoginVerifyPwdActivity
import com.hrm.fyw.util.GsonUtils

// LoginCompanyActivity 的观察者：type 为 0 时按需关闭页面，其它值时根据公司状态跳转
class LoginCompanyObserver(val activity: LoginCompanyActivity, val type: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (type) {
            0 -> with(activity) {
                if (it as Boolean) {
                    finish()
                }
            }
            else -> with(activity) {
                (it as CommonUiBean<*>).let {
                    dismissLoading()
                    // If data is null or not a CompanyBean, the error message is shown and the let
                    // block returns, so no page is opened.
                    val company = it.data as? CompanyBean ?: return@let showToast(it.errorMsg)
                    // State "0" goes to the code-only page. Any other state, including null, goes
                    // to the password page, which also gets the "account" extra that
                    // VerifyAccountObserver puts when it opens this activity.
                    if (company.state == "0") {
                        val nextIntent = Intent(this, LoginVerifyCodeOnlyActivity::class.java)
                        nextIntent.putExtra("name", GsonUtils.parseToJson(datas[selected]))
                        startActivity(nextIntent)
                    } else {
                        val nextIntent = Intent(this, LoginVerifyPwdActivity::class.java)
                        nextIntent.putExtra("name", GsonUtils.parseToJson(datas[selected]))
                        nextIntent.putExtra("account", intent.getStringExtra("account"))
                        startActivity(nextIntent)
                    }
                }
            }
        }
    }
}

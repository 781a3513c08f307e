/*
 * Drives LoginVerifyAccountActivity from its LiveData updates. Type 1 receives the companies found
 * for the typed account and branches on how many there are. Any other type receives the password
 * check for a single company and opens the code-only page or the password page. jsonCompany
 * carries that company from the first step to the second.
 */
package app.login

import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.Observer
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.CompanyBean
import com.hrm.fyw.ui.login.LoginCompanyActivity
import com.hrm.fyw.ui.login.LoginVerifyAccountActivity
import com.hrm.fyw.ui.login.LoginVerifyCodeOnlyActivity
import com.hrm.fyw.ui.login.LoginVerifyPwdActivity
import com.hrm.fyw.util.GsonUtils

// LoginVerifyAccountActivity 的观察者：type 0 按需关闭页面，1 处理账号查询结果，其它值根据公司状态跳转
class VerifyAccountObserver(val activity: LoginVerifyAccountActivity, val type: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (type) {
            0 -> with(activity) {
                if (it as Boolean) {
                    finish()
                }
            }
            1 -> with(activity) {
                (it as CommonUiBean<*>).let {
                    // Null or empty data means no account was found. Loading is hidden here
                    // because no further request follows.
                    if ((it.data as Collection<*>?).isNullOrEmpty()) {
                        /******账号不存在*/
                        dismissLoading()
                        showToast(it.errorMsg)
                    } else if ((it.data as List<CompanyBean>).size == 1) {
                        // For example, one company with samePhoneCount 2 stops with the
                        // duplicate-account message, while samePhoneCount 1 goes on to
                        // checkLoginPwd.
                        if ((it.data as List<CompanyBean>)[0].samePhoneCount > 1) {
                            dismissLoading()
                            showToast("当前公司下存在重复的账号，请重新输入或与贵司的HR进行联系")
                        } else {
                            /******只有一家公司，检查登录密码*/
                            jsonCompany = GsonUtils.parseToJson((it.data as List<CompanyBean>)[0])
                            mViewModel.checkLoginPwd((it.data as List<CompanyBean>)[0].id)
                        }
                    } else {
                        dismissLoading()
                        /******跳转至公司选择*/
                        val nextIntent = Intent(this, LoginCompanyActivity::class.java)
                        nextIntent.putExtra("data", GsonUtils.parseToJson(it.data))
                        nextIntent.putExtra("account", findViewById<EditText>(R.id.et_name).text.toString())
                        startActivity(nextIntent)
                    }
                }
            }
            else -> with(activity) {
                (it as CommonUiBean<*>).let {
                    dismissLoading()
                    if ((it.data as CompanyBean).state == "0") {
                        val nextIntent = Intent(this, LoginVerifyCodeOnlyActivity::class.java)
                        nextIntent.putExtra("name", jsonCompany)
                        startActivity(nextIntent)
                    } else {
                        val nextIntent = Intent(this, LoginVerifyPwdActivity::class.java)
                        nextIntent.putExtra("name", jsonCompany)
                        nextIntent.putExtra("account", findViewById<EditText>(R.id.et_name).text.toString())
                        startActivity(nextIntent)
                    }
                }
            }
        }
    }
}

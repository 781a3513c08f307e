/*
 * Routes each home-screen LiveData emission to a HomeFragment update chosen by the integer code
 * fixed at construction: banner refresh, shortcut navigation, device-binding result, promotional
 * popup, message previews, order badges, component list and unread count. Each branch casts the
 * untyped value to the shape it expects, then reads or changes state the fragment owns, such as
 * lists, adapters, badge views and the popup flag. Those views and adapters must exist before an
 * observer is attached. Kinds 8 and 9 use no value and only call further loading methods, and any
 * kind outside 0–9 rebuilds the home categories.
 */
package app.clockin.calendar

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.ck.baseresoure.view.dialog.BaseDialog
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.MsgBean
import com.hrm.fyw.model.bean.OrderStatisticItemBean
import com.hrm.fyw.model.bean.PopHomeBean
import com.hrm.fyw.ui.dk.AlarmClockActivity
import com.hrm.fyw.ui.dk.ClockArrangeActivity
import com.hrm.fyw.ui.dk.ClockStatisticActivity
import com.hrm.fyw.util.UserSpUtil
import com.hrm.fyw.util.Utils

/**
 * Shared observer for the home screen's LiveData; [kind] selects which update is handled.
 */
class HomeObserver(val owner: HomeFragment, val kind: Int) : Observer<Any?> {

    /**
     * The value's type depends entirely on kind, so each instance must observe only the LiveData
     * whose values match its kind.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // Loading is dismissed on every banner emission, including null or empty ones, and
                // an empty result keeps the previous banners rather than clearing them.
                val bannerListBean = t as List<BannerBean>?
                owner.dismissLoading()
                if (!bannerListBean.isNullOrEmpty()) {
                    owner.datasBanner.clear()
                    owner.datasBanner.addAll(bannerListBean)
                    owner.homeBannerAdapter.notifyDataSetChanged()
                }
                // With zero or one banner the roll pager is paused; nothing in this branch resumes
                // it when more banners arrive.
                if (owner.datasBanner.size <= 1) {
                    owner.vp_roll.pause()
                }
            }
            1 -> {
                // The value is a shortcut code, and a code outside 1100–1105 does nothing.
                when (t as Int) {
                    1100 -> //考勤排班
                        owner.startActivity(Intent(owner.mContext, ClockArrangeActivity::class.java))
                    1101 -> //考勤统计
                        owner.startActivity(Intent(owner.mContext, ClockStatisticActivity::class.java))
                    1102 -> //考勤打卡
                        owner.startActivity(Intent(owner.mContext, AlarmClockActivity::class.java))
                    1103 -> //跳转门店
                        owner.go2Shop()
                    1104 -> {
                        //体检说明
                        val titlePE = owner.getString(R.string.home_tijian)
                        // Shows the fixed reservation page under the localized check-up title.
                        owner.openWebPage(
                            titlePE,
                            "https://health-check.example/wx/views/reservation/reservation.html"
                        )
                    }
                    // Code 1105 shows the fixed safeguard page under the business-safety title.
                    1105 -> {
                        val titleSafe = owner.getString(R.string.home_business_safe)
                        owner.openWebPage(
                            titleSafe,
                            "https://safeguard.example/wx/my_safeguard/my_safeguard.html"
                        )
                    }
                }

            }
            2 -> {
                owner.run {
                    val bean = t as CommonUiBean<*>
                    // Success is only the exact string "true" in data; any other value, including
                    // null, shows errorMsg as a toast instead of the dialog.
                    if ("true" == bean.data) {
                        val viewSuc = View.inflate(mContext, R.layout.layout_bind_device_success, null)
                        BaseDialog.with(mContext)
                            .setView(viewSuc)
                            .create()
                            .show()
                    } else {
                        showToast(bean.errorMsg)
                    }
                }

            }
            3 -> {
                owner.run {
                    val popHomeBean = t as PopHomeBean?
                    if (null != popHomeBean && popHomeBean.id > 0) {

                        // Rule 0 shows the popup only while hasGetPop is still false, then sets it
                        // so later emissions skip it; any other rule limits the popup to once per
                        // day per popup id.
                        if (popHomeBean.popupRules == 0) {
                            if (!hasGetPop) {
                                hasGetPop = true
                                showPopDialog(popHomeBean.picsUrl, popHomeBean.jumpUrl)
                            }
                        } else {
                            //每天弹一次
                            if (UserSpUtil.getSP(
                                    mContext,
                                    "showeverydaypop"
                                ) != "" + currentYear + currentMonth + currentDay + popHomeBean.id
                            ) {
                                // The stored marker joins year, month, day and id with no
                                // separators and is written before the dialog shows, so a repeat
                                // emission with the same marker is skipped, while a different
                                // popup id on the same day shows again.
                                UserSpUtil.putSP(
                                    mContext, "showeverydaypop",
                                    "" + currentYear + currentMonth + currentDay + popHomeBean.id
                                )
                                showPopDialog(popHomeBean.picsUrl, popHomeBean.jumpUrl)
                            }
                        }
                    }

                }

            }
            4 -> {
                owner.run {
                    val bean = t as CommonUiBean<*>
                    // datas is cleared first, so null or empty data leaves the preview list empty.
                    datas.clear()
                    val list = bean.data as List<MsgBean>?
                    if (null != list && list.isNotEmpty()) {

                        // Only the first two messages are previewed; for example, five messages
                        // put items 0 and 1 into datas.
                        if (list.size > 2) {
                            val listSub: List<MsgBean> = list.subList(0, 2)
                            datas.addAll(listSub)
                        } else {
                            datas.addAll(list)
                        }
                    }
                    adapterInner.setNewData(datas)
                    // The unread marker is hidden first and shown again if any previewed message
                    // is unread.
                    tvRead?.visibility = View.GONE
                    for (i in 0 until datas.size) {
                        if (!datas[i].isRead) {
                            tvRead?.visibility = View.VISIBLE
                        }
                    }

                    // The no-message label follows the trimmed list, so it appears only when no
                    // message was received.
                    if (datas.isEmpty()) {
                        tvNoMsg?.visibility = View.VISIBLE
                    } else {
                        tvNoMsg?.visibility = View.GONE
                    }
                }

            }
            5 -> {
                owner.run {
                    t as List<OrderStatisticItemBean>
                    // Both badges are hidden first, so a status key missing from the list stays
                    // hidden; a matched count above 99 shows "99+" (150 gives "99+", 42 gives
                    // "42").
                    tvGetNum?.visibility = View.GONE
                    tvFinishNum?.visibility = View.GONE
                    for (bean in t) {
                        if ("待收货" == bean.key) {
                            tvGetNum?.visibility = View.VISIBLE
                            if (bean.value > 99) {
                                tvGetNum?.text = "99+"
                            } else {
                                tvGetNum?.text = bean.value.toString()
                            }
                        } else if ("待确认" == bean.key) {
                            tvFinishNum?.visibility = View.VISIBLE
                            if (bean.value > 99) {
                                tvFinishNum?.text = "99+"
                            } else {
                                tvFinishNum?.text = bean.value.toString()
                            }
                        }
                    }
                }

            }
            6 -> {
                owner.run {
                    val list = t as List<MsgBean>?
                    if (null != list && list.isNotEmpty()) {
                        // With data the empty view collapses to zero height; with null or an empty
                        // list it stretches to the screen height so the placeholder fills the
                        // page, and refreshing stops in both cases.
                        adapterComponent.emptyView.layoutParams.height = 0
                        adapterComponent.setNewData(list)
                    } else {
                        adapterComponent.setNewData(emptyList<Any>())
                        adapterComponent.emptyView.layoutParams.height = Utils.getScreenHeight(mContext)
                    }
                    stopRefreshing()
                }

            }
            7 -> {
                owner.run {
                    val count = t as Int?
                    if (count != 0) {
                        tvMsgNum?.visibility = View.VISIBLE
                        if (count!! > 99) {
                            tvMsgNum?.text = "99+"
                        } else {
                            tvMsgNum?.text = count.toString()
                        }
                    } else {
                        tvMsgNum?.visibility = View.GONE
                    }
                }

            }
            8 -> {
                owner.run {
                    // Kind 8 reloads the score detail and then the messages.
                    mViewModel.getScoreDetail()
                    loadMessages()
                }

            }
            9 -> {
                owner.run {
                    // Kind 9 reloads the messages and then the unread count.
                    loadMessages()
                    mViewModel.getUnReadCount()
                }

            }

            else -> {
                // Any unlisted kind ignores the value and rebuilds the category section.
                owner.initHomeCategories()
            }
        }
    }


}

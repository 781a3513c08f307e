/*
 * Routes clicks from three screens through one `View.OnClickListener`, picking a branch by `kind`.
 * Each constructor sets `kind` and stores its screen in `owner` and two captured values in
 * `firstRef` and `secondRef`. `onClick` casts them back to the types its branch expects. The
 * holiday branch applies the wheel's chosen leave type and clears the picked times. The social
 * branch rebuilds the year and month lists for a newly chosen type. The recharge branch checks the
 * amount and phone number, then either pays at once or shows a paged confirm dialog.
 */
package app.attendance

import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ck.baseresoure.view.NoScrollViewPager
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.model.bean.RechargeConfirmBean
import com.hrm.fyw.model.bean.RechargeDataBean
import com.hrm.fyw.ui.dk.HolidayGoActivity
import com.hrm.fyw.ui.social.SocialHistoryActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.StringUtils
import app.clockin.calendar.RechargeConfirmListener
import app.clockin.calendar.RechargeListFragment
import app.clockin.calendar.RechargeTypePageListener
import app.ui.adapter.RechargeGuidePagerAdapter
import app.ui.adapter.RechargeIndicatorAdapter
import app.util.CommonUtils
import kotlin.jvm.internal.Ref

/**
 * 合并 HolidayGoActivity/SocialHistoryActivity/RechargeListFragment 中 3 处 onClick 监听。
 * kind: 0=Holiday, 1=Recharge, 2=Social
 */
class ClickDispatcher : View.OnClickListener {
    /**
     * Fixed by the chosen constructor, and the only thing `onClick` branches on.
     */
    @JvmField
    val kind: Int
    /**
     * The screen the branch reads and writes: an activity or the recharge fragment, depending on
     * `kind`.
     */
    @JvmField
    val owner: Any
    /**
     * A `Ref.ObjectRef` box, so `onClick` reads whatever `element` holds at click time rather than
     * at construction.
     */
    @JvmField
    val firstRef: Ref.ObjectRef<*>
    /**
     * A second captured value whose type depends on `kind`: a dialog box, a wheel box or a
     * `RechargeDataBean`.
     */
    @JvmField
    val secondRef: Any

    /**
     * Holiday use: `firstRef` holds the wheel and `secondRef` holds the dialog to dismiss.
     */
    constructor(activity: HolidayGoActivity, typeView: Ref.ObjectRef<*>, typeDialog: Ref.ObjectRef<*>) {
        kind = 0; owner = activity; firstRef = typeView; secondRef = typeDialog
    }

    /**
     * Social use: the slots are the other way round from the holiday constructor, with the dialog
     * in `firstRef` and the wheel in `secondRef`.
     */
    constructor(baseDialog: Ref.ObjectRef<*>, activity: SocialHistoryActivity, provinceView: Ref.ObjectRef<*>) {
        kind = 2; firstRef = baseDialog; owner = activity; secondRef = provinceView
    }

    /**
     * Recharge use: `firstRef` is the boxed product list and `secondRef` is the clicked product
     * itself.
     */
    constructor(fragment: RechargeListFragment, data: RechargeDataBean, list: Ref.ObjectRef<*>) {
        kind = 1; owner = fragment; secondRef = data; firstRef = list
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = owner as HolidayGoActivity
                val chooseTypePop = firstRef
                @Suppress("UNCHECKED_CAST")
                val typePop = secondRef as Ref.ObjectRef<com.ck.baseresoure.view.dialog.BaseDialog>
                // The wheel's selected index is reused below as the index into `holidayBalances`,
                // so the wheel's items must follow that list's order.
                activity.currentType = (chooseTypePop.element as com.ck.baseresoure.view.wheel.view.WheelView).getCurrentItem()
                activity.currentLevelType = activity.holidayBalances.get(activity.currentType).leaveType
                activity.currentBalance = activity.holidayBalances.get(activity.currentType).balance

                // Maps the entry's unit to a label; any unit other than hour or time, including
                // `unitDay`, shows 天.
                val unit = activity.holidayBalances.get(activity.currentType).unit
                var unitStr = "天"
                if (unit != activity.unitDay) {
                    if (unit == activity.unitHour) {
                        unitStr = "小时"
                    } else if (unit == activity.unitTime) {
                        unitStr = "次"
                    } else {
                        unitStr = "天"
                    }
                } else {
                    unitStr = "天"
                }
                // For example, type 年假 with balance 3 in days gives 年假(剩余额度3天).
                val str = "${activity.currentLevelType}(剩余额度${CommonUtils.type(activity.currentBalance)}${unitStr})"
                val span = android.text.SpannableString(str)
                //选中的文字设置为前景色
                span.setSpan(
                    android.text.style.ForegroundColorSpan(
                        activity.getResources().getColor(com.hrm.fyw.R.color.color_181B24)
                    ), 0, activity.currentLevelType.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Grey covers everything from the bracket to the end.
                span.setSpan(
                    android.text.style.ForegroundColorSpan(
                        activity.getResources().getColor(com.hrm.fyw.R.color.color_707279)
                    ),
                    activity.currentLevelType.length, str.length,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The red range starts 5 characters after the type name, skipping "(" and the 4
                // characters 剩余额度. With 年假 (length 2) and balance "3", this colours index 7 to 8,
                // which is exactly the "3".
                span.setSpan(
                    android.text.style.ForegroundColorSpan(
                        activity.getResources().getColor(com.hrm.fyw.R.color.red)
                    ), activity.currentLevelType.length + 5, activity.currentLevelType.length + 5 + CommonUtils.type(
                        activity.currentBalance
                    ).length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Each `!!` here throws if the view is absent from the activity's layout.
                activity.findViewById<com.hrm.fyw.ui.view.FywTextView>(util.ViewIds.tv_holiday_type)!!
                    .setText(span)
                //清空datatime 数据
                activity.startYear = -1
                // All ten start and end fields are reset together with the three text views below,
                // so times picked under the previous type are not kept.
                activity.startMonth = -1
                activity.startDay = -1
                activity.startHour = -1
                activity.startMin = -1
                activity.endYear = -1
                activity.endMonth = -1
                activity.endDay = -1
                activity.endHour = -1
                activity.endMin = -1
                activity.findViewById<com.hrm.fyw.ui.view.FywTextView>(util.ViewIds.tv_holiday_start)!!.setText("")
                activity.findViewById<com.hrm.fyw.ui.view.FywTextView>(util.ViewIds.tv_holiday_end)!!.setText("")
                activity.findViewById<com.hrm.fyw.ui.view.FywTextView>(util.ViewIds.tv_holiday_distance)!!.setText("")
                // The dialog is dismissed before loading starts.
                typePop.element.dismiss()
                activity.showLoading()
                // Requests the steps for the new type's `leaveTypeID`; the result is handled
                // elsewhere in the view model's flow.
                activity.mViewModel.getHolidayHrStep(activity.holidayBalances.get(activity.currentType).leaveTypeID)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val socialPop = firstRef as Ref.ObjectRef<BaseDialog>
                val activity = owner as SocialHistoryActivity
                @Suppress("UNCHECKED_CAST")
                val typePop = secondRef as Ref.ObjectRef<WheelView>
                // The dialog is dismissed even when the type below turns out unchanged.
                socialPop.element?.dismiss()
                activity.type = activity.typeData[typePop.element!!.currentItem]
                // The data is rebuilt only when the picked type differs from the text currently
                // shown in `tv_status`.
                if (activity.type != activity.findViewById<FywTextView>(util.ViewIds.tv_status)!!.text!!.toString()) {
                    activity.findViewById<FywTextView>(util.ViewIds.tv_status)!!.text = activity.type
                    //清理数据
                    activity.years.clear()
                    activity.dateData.clear()
                    // Defaults to the last month of the first entry in `dataAll`. It is replaced
                    // by the last month of a matching entry, and a later match overrides an
                    // earlier one.
                    var currentDataDate = activity.dataAll!![0].months[activity.dataAll!![0].months.size - 1]
                    for (item in activity.dataAll!!) {
                        if (activity.type == item.type) {
                            currentDataDate = item.months[item.months.size - 1]
                            for (i in item.months.indices) {
                                val split = item.months[i].split("-")
                                // Months are expected as "YYYY-MM"; a value with no "-" is
                                // skipped.
                                if (split.isEmpty() || split.size <= 1) continue
                                activity.years.add("${split[0]}年")
                            }


                            // Every collected year gets a fresh empty month list before the months
                            // are sorted into them.
                            for (i in activity.years.indices) {
                                activity.dateData[activity.years.elementAt(i)] = ArrayList()
                            }
                            for (i in item.months.indices) {
                                for (j in activity.years.indices) {
                                    // Files each month under every year whose digits it contains.
                                    // For example, "2023-11" and "2024-01" give 2023年 → [11月] and
                                    // 2024年 → [01月].
                                    if (item.months[i].contains(activity.years.elementAt(j).split("年")[0])) {
                                        (activity.dateData[activity.years.elementAt(j)] as MutableList<String>?)?.add(
                                            "${
                                                item.months[i].split("-")[1]
                                            }月"
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // With a current date of "2024-01", this gives year 2024年 and month 01月,
                    // `tv_year` shows 2024年01月, and `date` becomes "2024-01".
                    activity.currentYear = "${currentDataDate.split("-")[0]}年"
                    activity.currentMonth = "${currentDataDate.split("-")[1]}月"
                    activity.findViewById<FywTextView>(util.ViewIds.tv_year)!!.text =
                        "${activity.currentYear}${activity.currentMonth}"
                    activity.date = "${activity.currentYear.split("年")[0]}-${activity.currentMonth.split("月")[0]}"
                    // Runs only after `date` is set, so the refresh uses the new year and month.
                    activity.scrollToTopAndRefresh()
                }
            }

            1 -> {
                val rechargeListFragment = owner as RechargeListFragment
                val data = secondRef as com.hrm.fyw.model.bean.RechargeDataBean
                @Suppress("UNCHECKED_CAST")
                val rechargeK = firstRef as Ref.ObjectRef<MutableList<com.hrm.fyw.model.bean.RechargeDataBean>>
                // The amount must lie in the range (0, 1000]; a failed check shows a toast and
                // stops before any payment.
                if (rechargeListFragment.totalMoney <= 0) {
                    rechargeListFragment.showToast("充值金额需大于0")
                    return
                }
                if (rechargeListFragment.totalMoney > 1000) {
                    rechargeListFragment.showToast("最大金额不超过1000")
                    return
                }
                //判断是不是手机号
                if (data.rechargeTargetIsPhoneNum) {
                    if (!StringUtils.isPhoneNo(
                            rechargeListFragment.requireView()
                                .findViewById<EditText>(util.ViewIds.et_name)!!.text.toString()
                        )
                    ) {
                        rechargeListFragment.showToast("请输入正确的手机号")
                        return
                    }
                }
                val rechargeGuidePictureUrl = data.rechargeGuidePictureUrl
                // Only the pictures from index 3 onward become dialog pages, so with 3 or fewer
                // pictures the branch pays directly.
                if (rechargeGuidePictureUrl!!.size > 3) {
                    for (i in rechargeK.element.indices) {
                        // Only entries in the boxed list with the same `productCode` act; if none
                        // match, this path does nothing further.
                        if (rechargeK.element[i].productCode == data.productCode) {
                            if (rechargeK.element[i].showDialog) {
                                val pwdPop = View.inflate(
                                    rechargeListFragment.mContext,
                                    com.hrm.fyw.R.layout.layout_recharge_confirm,
                                    null
                                )
                                val viewPager = Ref.ObjectRef<NoScrollViewPager>()
                                viewPager.element = pwdPop.findViewById(com.hrm.fyw.R.id.vp)
                                val rvPager = pwdPop.findViewById<RecyclerView>(com.hrm.fyw.R.id.rv)
                                rvPager.setLayoutManager(
                                    LinearLayoutManager(
                                        rechargeListFragment.mContext,
                                        RecyclerView.HORIZONTAL,
                                        false
                                    )
                                )
                                val mAdapter = Ref.ObjectRef<RechargeIndicatorAdapter>()
                                val listIndicator = Ref.ObjectRef<MutableList<RechargeConfirmBean>>()
                                listIndicator.element = ArrayList()
                                // Adds one indicator per page, with only the first marked true.
                                // For example, 5 pictures give 2 pages and the indicators [true,
                                // false].
                                for (i in rechargeGuidePictureUrl.subList(
                                    3,
                                    rechargeGuidePictureUrl.size
                                ).indices) {
                                    if (i == 0) {
                                        listIndicator.element.add(
                                            RechargeConfirmBean(
                                                true
                                            )
                                        )
                                    } else {
                                        listIndicator.element.add(
                                            RechargeConfirmBean(
                                                false
                                            )
                                        )
                                    }
                                }
                                // The pages also receive `userNameVariable` and the text from
                                // `et_name` as it stands when the dialog opens.
                                val pageAdapter = RechargeGuidePagerAdapter(
                                    rechargeListFragment.mContext,
                                    rechargeGuidePictureUrl.subList(3, rechargeGuidePictureUrl.size),
                                    data.userNameVariable,
                                    rechargeListFragment.requireView()
                                        .findViewById<EditText>(util.ViewIds.et_name)!!.text.toString()
                                )
                                viewPager.element.adapter = pageAdapter
                                mAdapter.element = RechargeIndicatorAdapter()
                                mAdapter.element.bindToRecyclerView(rvPager)
                                mAdapter.element.setNewData(listIndicator.element)
                                // The listener shares the boxed indicator list and adapter, so
                                // page changes can update the same objects the indicator row
                                // shows.
                                viewPager.element.addOnPageChangeListener(
                                    RechargeTypePageListener(
                                        listIndicator,
                                        mAdapter
                                    )
                                )
                                val rechargePop = Ref.ObjectRef<BaseDialog>()
                                // The dialog cannot be closed by touching its content or outside
                                // it, and its width is the screen width minus 30dp.
                                rechargePop.element = BaseDialog.with(rechargeListFragment.mContext)
                                    .setView(pwdPop)
                                    .setGravity(Gravity.CENTER)
                                    .setCanceledInContentView(false)
                                    .setCanceledOnTouchOutside(false)
                                    .setWidth(
                                        CommonUtils.getScreenWidth(rechargeListFragment.mContext) - CommonUtils.dp2px(
                                            rechargeListFragment.mContext,
                                            30
                                        )
                                    )
                                    .create().show()
                                // The confirm listener gets the dialog, pager, list, product and
                                // fragment boxes, so its left and right handlers can act on them.
                                pageAdapter.setOnLeftAndRightClickListener(RechargeConfirmListener(rechargePop, viewPager, rechargeK, data, rechargeListFragment))
                            } else {
                                // Matching entries whose `showDialog` is off go straight to
                                // payment.
                                rechargeListFragment.goPay(data)
                            }
                        }
                    }
                } else {
                    rechargeListFragment.goPay(data)
                }
            }
        }
    }

}

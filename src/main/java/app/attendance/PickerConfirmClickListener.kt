/*
 * Handles the confirm button of year/month or year-only picker dialogs shared by several screens.
 * Each public constructor binds one owner type and fixes a kind, so the cast in onClick always
 * matches the owner. On click it dismisses the dialog held in the shared holder and reads the
 * owner's wheel positions. It then parses the numeric part of the chosen labels, writes the result
 * into the owner's fields and header text, and then moves a pager or triggers a reload. The
 * owner's wheels and label lists must be set up before the button is tapped.
 */
package app.attendance

import app.attendance.CalendarConfig.getIndexFromYearAndMonth
import android.view.View
import app.clockin.calendar.ClockCalendarFragment
import app.clockin.calendar.ClockCalendarFragment2
import com.ck.baseresoure.view.CustomInterceptWithHeightViewPager
import com.ck.baseresoure.view.dialog.BaseDialog
import com.hrm.fyw.ui.dk.ClockArrangeActivity
import com.hrm.fyw.ui.dk.ClockStatisticActivity
import com.hrm.fyw.ui.salary.SalaryListActivity
import com.hrm.fyw.ui.social.SocialHistoryActivity
import com.hrm.fyw.ui.view.FywTextView
import util.ViewIds
import kotlin.jvm.internal.Ref

// kind tells which screen's year/month picker dialog was confirmed
class PickerConfirmClickListener private constructor(val kind: Int, val baseDialog: Ref.ObjectRef<BaseDialog?>, val owner: Any) : View.OnClickListener {
    /**
     * The owner type picks the kind: arrange screen 0, statistic screen 1, the two calendar
     * fragments 2 and 3, salary list 4, social history 5, which onClick handles in its else
     * branch.
     */
    constructor(baseDialog: Ref.ObjectRef<BaseDialog?>, activity: ClockArrangeActivity) : this(0, baseDialog, activity)

    constructor(baseDialog: Ref.ObjectRef<BaseDialog?>, activity: ClockStatisticActivity) : this(1, baseDialog, activity)

    constructor(baseDialog: Ref.ObjectRef<BaseDialog?>, activity: SalaryListActivity) : this(4, baseDialog, activity)

    constructor(baseDialog: Ref.ObjectRef<BaseDialog?>, activity: SocialHistoryActivity) : this(5, baseDialog, activity)

    constructor(baseDialog: Ref.ObjectRef<BaseDialog?>, fragment: ClockCalendarFragment) : this(2, baseDialog, fragment)

    constructor(baseDialog: Ref.ObjectRef<BaseDialog?>, fragment: ClockCalendarFragment2) : this(3, baseDialog, fragment)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = owner as ClockArrangeActivity
                val zero = ClockArrangeActivity.ZERO
                // The holder is read at click time, so whatever dialog it holds then is dismissed;
                // an empty holder is skipped.
                baseDialog.element?.dismiss()
                // Labels carry a unit suffix, so the number is the text before it: a month label
                // "12月" split on "月" yields "12", then 12. The wheels are forced non-null, so they
                // must exist.
                activity.currentYear = activity.yearList[activity.yearWheel!!.currentItem].split("年")[0].toInt()
                activity.currentMonth = activity.monthList[activity.monthWheel!!.currentItem].split("月")[0].toInt()
                activity.findViewById<FywTextView>(ViewIds.tv_time).text = activity.yearList[activity.yearWheel!!.currentItem] + activity.monthList[activity.monthWheel!!.currentItem]
                // The page index comes from the chosen year and month via CalendarConfig; false
                // jumps there without a smooth scroll.
                activity.findViewById<CustomInterceptWithHeightViewPager>(ViewIds.viewPager).setCurrentItem(getIndexFromYearAndMonth(activity.currentYear, activity.currentMonth), false)
            }

            1 -> {
                val activity = owner as ClockStatisticActivity
                val defaultIndex = ClockStatisticActivity.DEFAULT_INDEX
                baseDialog.element?.dismiss()
                // Same parsing as the arrange screen, but over yearNames and monthNames.
                activity.currentYear = activity.yearNames[activity.yearWheel!!.currentItem].split("年")[0].toInt()
                activity.currentMonth = activity.monthNames[activity.monthWheel!!.currentItem].split("月")[0].toInt()
                activity.findViewById<FywTextView>(ViewIds.tv_time).text = activity.yearNames[activity.yearWheel!!.currentItem] + activity.monthNames[activity.monthWheel!!.currentItem]
                activity.findViewById<CustomInterceptWithHeightViewPager>(ViewIds.viewPager).setCurrentItem(getIndexFromYearAndMonth(activity.currentYear, activity.currentMonth), false)
            }

            2 -> {
                val fragment = owner as ClockCalendarFragment
                val companion = ClockCalendarFragment.Companion
                baseDialog.element?.dismiss()
                // The fragment's wheels need no null check here, and requireView throws if the
                // fragment has no view.
                fragment.currentYear = fragment.yearOptions[fragment.yearWheel.currentItem].split("年")[0].toInt()
                fragment.currentMonth = fragment.monthNames[fragment.monthWheel.currentItem].split("月")[0].toInt()
                fragment.requireView().findViewById<FywTextView>(ViewIds.tv_time).text = fragment.yearOptions[fragment.yearWheel.currentItem] + fragment.monthNames[fragment.monthWheel.currentItem]
                // queryMonth has no zero padding: month 3 gives a value ending in "-3".
                fragment.queryMonth = "${fragment.currentYear}-${fragment.currentMonth}"
                fragment.scrollToTopAndRefresh()
            }

            3 -> {
                val fragment = owner as ClockCalendarFragment2
                val companion = ClockCalendarFragment2.Companion
                baseDialog.element?.dismiss()
                // Year and month are parsed once into locals, then reused for the fields and
                // monthKey.
                val year = fragment.yearLabels[fragment.yearWheel.currentItem].split("年")[0].toInt()
                val month = fragment.monthLabels[fragment.monthWheel.currentItem].split("月")[0].toInt()
                fragment.currentYear = year
                fragment.currentMonth = month
                fragment.requireView().findViewById<FywTextView>(ViewIds.tv_time).text = fragment.yearLabels[fragment.yearWheel.currentItem] + fragment.monthLabels[fragment.monthWheel.currentItem]
                fragment.monthKey = "${year}-${month}"
                // Unlike kind 2, the reload goes through refreshIfIdle rather than
                // scrollToTopAndRefresh.
                fragment.refreshIfIdle()
            }

            4 -> {
                val activity = owner as SalaryListActivity
                val zeroValue = SalaryListActivity.ZERO_VALUE
                baseDialog.element?.dismiss()
                // The salary screen picks only a year, from a single wheel.
                activity.findViewById<FywTextView>(ViewIds.tv_year).text = activity.yearOptions[activity.wheelView!!.currentItem]
                // The first wheel entry maps to "-1" instead of a parsed year; any other entry
                // keeps only the text before "年", as a string.
                activity.year = if (activity.wheelView!!.currentItem == 0) "-1" else activity.yearOptions[activity.wheelView!!.currentItem].split("年")[0]
                activity.refreshFromTop()
            }

            else -> {
                val activity = owner as SocialHistoryActivity
                val initialIndex = SocialHistoryActivity.INITIAL_INDEX
                baseDialog.element?.dismiss()
                // years is read by position with elementAt; the chosen entry keys dateData, whose
                // list is indexed by the second wheel to build the header.
                val providerName = activity.years.elementAt(activity.provinceView.currentItem)
                activity.findViewById<FywTextView>(ViewIds.tv_year).text = providerName + activity.dateData[providerName]?.get(activity.cityView.currentItem)
                // date is rebuilt from the activity's currentYear and currentMonth strings, not
                // from the wheel positions read above, as year-month without padding.
                activity.date = activity.currentYear.split("年")[0] + "-" + activity.currentMonth.split("月")[0]
                activity.scrollToTopAndRefresh()
            }
        }
    }
}

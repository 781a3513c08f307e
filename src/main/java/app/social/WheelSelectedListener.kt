package app.social

import android.widget.TextView
import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter
import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener
import com.hrm.fyw.ui.social.SocialHistoryActivity
import kotlin.jvm.internal.Ref

/**
 * The wheels of SocialHistoryActivity's pickers. Mode 0 is the payment-type wheel, 1 the year
 * wheel (it also refills the month wheel with that year's months), 2 the month wheel. The title of
 * the picker shows the current choice; the confirm button applies it.
 */
class WheelSelectedListener(
    val activity: SocialHistoryActivity,
    val titleRef: Ref.ObjectRef<TextView>,
    val mode: Int
) : OnItemSelectedListener {

    constructor(titleRef: Ref.ObjectRef<TextView>, activity: SocialHistoryActivity) : this(activity, titleRef, 0)

    override fun onItemSelected(index: Int) {
        activity.run {
            when (mode) {
                0 -> titleRef.element.text = typeData[index]
                1 -> {
                    currentYear = years.elementAt(index)
                    val months = dateData[currentYear]
                    cityView.adapter = ArrayWheelAdapter(months)
                    cityView.currentItem = 0
                    if (!months.isNullOrEmpty()) currentMonth = months[0]
                    titleRef.element.text = "$currentYear$currentMonth"
                }
                else -> {
                    val months = dateData[currentYear]
                    if (months != null && index < months.size) currentMonth = months[index]
                    titleRef.element.text = "$currentYear$currentMonth"
                }
            }
        }
    }
}

/*
 * Lets one LiveData observer serve two screens: the constructor overload picks kind, and onChanged
 * casts the stored target and owner back to match. Each update is read as a CommonUiBean. Kind 0
 * fills the home score card or records the error code, while any other kind shows a message detail
 * or the empty state.
 */
package app.clockin.calendar

import android.view.View
import androidx.lifecycle.Observer
import com.drake.statelayout.StateLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.MsgBean
import com.hrm.fyw.model.bean.ScoreDetailBean
import com.hrm.fyw.ui.home.HomeViewModel
import com.hrm.fyw.ui.home.MsgDetailActivity
import com.hrm.fyw.util.UserSpUtil
import app.util.CommonUtils

//监听livedata数据反馈
class LiveDataObserver:Observer<Any>{

    /**
     * The home constructor sets this to 0 and the message constructor sets it to 1; any value
     * other than 0 takes the message branch.
     */
    private val kind: Int
    private val target: Any
    private val owner: Any

    constructor(target: StateLayout, owner: MsgDetailActivity){
        kind = 1
        this.target = target
        this.owner = owner
    }

    constructor(target: HomeFragment, owner: HomeViewModel){
        kind = 0
        this.target = target
        this.owner = owner
    }

    override fun onChanged(t: Any?) {
        when(kind){
            0->{
                // This is an unchecked cast, so a null update or one that is not a CommonUiBean
                // throws here.
                val it = t as CommonUiBean<*>


                if (null != it.data) {
                    (target as HomeFragment).run {
                        scoreDetailBean = it.data as ScoreDetailBean


                        ivEye?.visibility = View.VISIBLE
                        (owner as HomeViewModel).getOrderStatistic()
                        // The stored scoreeye flag chooses the display: 1 shows the balance
                        // formatted by CommonUtils.thousand with the open icon, and anything else
                        // shows six asterisks with the closed icon.
                        if (UserSpUtil.getSP(mContext, "scoreeye") == "1") {//展示
                            ivEye?.setImageResource(R.mipmap.icon_score_open)
                            tvScoreRemain?.text =
                                CommonUtils.thousand((it.data as ScoreDetailBean).balancePoints)
                        } else {
                            tvScoreRemain?.text = "******"
                            ivEye?.setImageResource(R.mipmap.icon_score_close)
                        }

                    }
                } else {
                    (target as HomeFragment).run {
                        // With no data, only the error code is kept and the score views are left
                        // as they were.
                        serverCode = it.errorCode
                    }
                }

            }
            else->{
                val it = t as CommonUiBean<*>
                if (null != it.data) {
                    val msgBean = it.data as MsgBean
                    (target as StateLayout).run {
                        showContent()
                    }
                    (owner as MsgDetailActivity).run {
                        // The message status is changed by guid before its details are shown.
                        mViewModel.changeMsgStatus(msgBean.guid)
                        this.msgBean = msgBean
                        showMessageDetail()
                    }

                } else {
                    (target as StateLayout).run {
                        showEmpty()
                    }
                }
            }
        }
    }
}

/*
 * Runs the express-delivery step of a material submission. The page lists the express beans, fills
 * the tracking fields from a saved value, and offers commit, temporary save and back buttons. The
 * three constructor lists hold the express, info and picture beans. The hosting
 * SocialDocCommitActivity's page list has a size of 1, 2 or 3, and that size decides which other
 * pages get merged in. Commit and save write a "company-number" value into each express bean, copy
 * the beans into mTempUploadList, append the other pages' beans and send the result as JSON to the
 * view model. Picture pages answer later on LiveEventBus keys, so for them the merge finishes
 * inside an observer registered through observeEvent.
 */
package app.clockin.calendar

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.Observer
import app.ui.adapter.MaterialAdapter3
import app.util.CommonUtils
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.dialog.Builder
import com.google.gson.Gson
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.MaterialBean
import com.hrm.fyw.ui.social.SocialDocCommitActivity
import com.hrm.fyw.ui.social.SocialDocViewModel
import com.hrm.fyw.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_doc_express.*

class ExpressFragment(
    val expressData: MutableList<MaterialBean>,
    val infoData: MutableList<MaterialBean>,
    val picData: MutableList<MaterialBean>
) : BaseFragment<SocialDocViewModel>() {
    // Supplies the layout that holds the views reached through the synthetic imports, such as rv,
    // tv_address, et_express and the three buttons.
    override fun layoutRes(): Int {
        return R.layout.fragment_doc_express
    }

    // Sets up the list, the button listeners and the view-model observers in one pass, at first
    // visibility, so the inflated views must exist by then.
    override fun onFragmentFirstVisible() {
        rv.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Forces activity to be non-null, so the fragment must be attached when this runs.
        adapter = MaterialAdapter3(activity!!, rxPermissions)
        adapter.bindToRecyclerView(rv)
        adapter.setNewData(expressData)
        // Address and recipient text come only from the first express bean, so expressData is
        // expected to hold at least one element here.
        expressData[0]?.run {
            tv_address.text = address
            tv_person.text = "$receiver  $contact"
            // A saved value has the form written by the buttons below, company then number. For
            // example, "SF-12345" splits into "SF" and "12345", so et_express gets "12345" and
            // et_express_company gets "SF". A blank value leaves both fields untouched.
            writedValue?.run {
                if (isNotBlank()) {
                    val s = split("-")
                    et_express.setText(s[1])
                    et_express_company.setText(s[0])
                }
            }
        }
        // Commit validates both fields and writes them into the express beans. It then merges the
        // other pages' beans by page count, and only calls commitMaterials after the user confirms
        // in a dialog.
        ll_commit.setOnClickListener {
            // 防止 300ms 内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // CommonUtils.lastClickTime is shared by the commit, save and back buttons here, so
            // the 300 ms window covers all three. A tap on ll_save right after ll_commit is
            // dropped too, while Checkable views skip the check.
            if (currentTimeMillis - CommonUtils.lastClickTime > 300 || it is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis
                if (et_express.text.toString().isBlank() || et_express_company.text.toString()
                        .isBlank()
                ) {
                    showToast("请填写完整快递信息")
                    return@setOnClickListener
                }
                // The host must be a SocialDocCommitActivity, or this cast throws. Its list holds
                // the pages in order, and the casts in the three-page case rely on info coming
                // before picture.
                var commitActivity = mContext as SocialDocCommitActivity

                val list = commitActivity.list
                //当前填写的快递数据需要根据是否有其他信息类型来进行数据的合并
                expressData.forEach { bean ->
                    bean.writedValue =
                        et_express_company.text.toString().replace("-", "") + "-" +
                                et_express.text.toString().replace("-", "")
                }
                // Clearing first keeps beans from an earlier attempt from being sent twice.
                // Express beans are always placed first in the committed JSON.
                mTempUploadList.clear()
                mTempUploadList.addAll(expressData)
                // A size of 1 means only this express page exists, so only the express beans are
                // committed. A size of 2 means one info or picture page comes before this one, and
                // 3 means info, picture, then express.
                when (list.size) {
                    1 -> {

                        // Nothing is sent until the positive button runs. Cancelling leaves
                        // mTempUploadList filled but unsent, and the next click clears it.
                        BaseDialog.with(mContext).apply {
                            setExtraContentViewTop(
                                View.inflate(
                                    mContext,
                                    R.layout.layout_tip_img,
                                    null
                                )
                            )
                            setContentMsg(
                                "提交后不可更改，确认提交？",
                                Gravity.CENTER,
                                intArrayOf(
                                    0,
                                    Utils.dp2px(mContext, 20),
                                    0,
                                    Utils.dp2px(mContext, 35)
                                )
                            )
                            setPositiveMsg(
                                "确定",
                                Builder.PositiveClickListener {
                                    showLoading("正在提交...", true)
                                    // The list is serialised when the user confirms, not when the
                                    // dialog opens.
                                    val json = Gson().toJson(mTempUploadList)
                                    mViewModel.commitMaterials(json)
                                }
                            )
                            setNegativeMsg("取消")
                        }.create().show()
                    }
                    2 -> {
                        val fragment = list[0]
                        if (fragment is DocInfoFragment) {//第一个Fragment 是信息Fragment
                            // An incomplete info page sends the user back to it through switchTo1,
                            // without opening the dialog.
                            if (fragment.isWriteComplete()) {
                                //所有的已填写填写完成
                                BaseDialog.with(mContext).apply {
                                    setExtraContentViewTop(
                                        View.inflate(
                                            mContext,
                                            R.layout.layout_tip_img,
                                            null
                                        )
                                    )
                                    setContentMsg(
                                        "提交后不可更改，确认提交？",
                                        Gravity.CENTER,
                                        intArrayOf(
                                            0,
                                            Utils.dp2px(mContext, 20),
                                            0,
                                            Utils.dp2px(mContext, 35)
                                        )
                                    )
                                    setPositiveMsg(
                                        "确定",
                                        Builder.PositiveClickListener {
                                            showLoading("正在提交...", true)
                                            // The info beans are appended only after confirmation,
                                            // so a cancelled dialog leaves just the express beans
                                            // in mTempUploadList.
                                            mTempUploadList.addAll(fragment.getCompleteDatas())
                                            val json = Gson().toJson(mTempUploadList)
                                            mViewModel.commitMaterials(json)
                                        }
                                    )
                                    setNegativeMsg("取消")
                                }.create().show()
                            } else {
                                //不是所有的已填写填写完成
                                commitActivity!!.switchTo1()
                            }
                        } else if (fragment is DocPicFragment) {//第一个Fragment 是材料Fragment
                            // An incomplete picture page sends the user to it through switchTo2,
                            // without opening the dialog.
                            if (fragment.isSelectComplete()) {
                                //所有的已填写填写完成
                                BaseDialog.with(mContext).apply {
                                    setExtraContentViewTop(
                                        View.inflate(
                                            mContext,
                                            R.layout.layout_tip_img,
                                            null
                                        )
                                    )
                                    setContentMsg(
                                        "提交后不可更改，确认提交？",
                                        Gravity.CENTER,
                                        intArrayOf(
                                            0,
                                            Utils.dp2px(mContext, 20),
                                            0,
                                            Utils.dp2px(mContext, 35)
                                        )
                                    )
                                    setPositiveMsg(
                                        "确定",
                                        Builder.PositiveClickListener {
                                            showLoading("正在提交...", true)
                                            // The material page reports its upload result on the
                                            // "upload" event. True adds its beans and commits.
                                            // False only hides the loading view. The observer,
                                            // bound to this fragment's lifecycle, replaces any
                                            // earlier one on every confirmation.
                                            fragment.uploadForExtend()
                                            observeEvent("upload", Observer {
                                                    if (it as Boolean) {
                                                        mTempUploadList.addAll(fragment.getCompleteDatas())
                                                        val json = Gson().toJson(mTempUploadList)
                                                        mViewModel.commitMaterials(json)
                                                    }else{
                                                        dismissLoading()
                                                    }
                                                })

                                        }
                                    )
                                    setNegativeMsg("取消")
                                }.create().show()

                            } else {
                                //不是所有的已填写填写完成
                                commitActivity!!.switchTo2()
                            }
                        }
                    }
                    3 -> {
                        // These casts assume a three-page list is always info, picture, express in
                        // that order. Any other order throws ClassCastException.
                        val fragment1 = list[0] as DocInfoFragment
                        if (fragment1.isWriteComplete()) {
                            // Info beans are appended before the picture check and before
                            // confirmation, so they are already in the list when the dialog opens.
                            // If the user cancels or is redirected, the clear at the next click
                            // discards them.
                            mTempUploadList.addAll(fragment1.getCompleteDatas())
                            //所有的已填写填写完成
                            val fragment2 = list[1] as DocPicFragment
                            if (fragment2.isSelectComplete()) {
                                BaseDialog.with(mContext).apply {
                                    setExtraContentViewTop(
                                        View.inflate(
                                            mContext,
                                            R.layout.layout_tip_img,
                                            null
                                        )
                                    )
                                    setContentMsg(
                                        "提交后不可更改，确认提交？",
                                        Gravity.CENTER,
                                        intArrayOf(
                                            0,
                                            Utils.dp2px(mContext, 20),
                                            0,
                                            Utils.dp2px(mContext, 35)
                                        )
                                    )
                                    setPositiveMsg(
                                        "确定",
                                        Builder.PositiveClickListener {
                                            showLoading("正在提交...", true)
                                            // Follows the same upload-then-observe flow as the
                                            // two-page picture case: the boolean on "upload"
                                            // decides whether the merged list is committed or the
                                            // loading view is dismissed.
                                            fragment2.uploadForExtend()
                                            observeEvent("upload", Observer {
                                                    if (it as Boolean) {
                                                        mTempUploadList.addAll(fragment2.getCompleteDatas())
                                                        val json = Gson().toJson(mTempUploadList)
                                                        mViewModel.commitMaterials(json)
                                                    }else{
                                                        dismissLoading()
                                                    }
                                                })
                                        }
                                    )
                                    setNegativeMsg("取消")
                                }.create().show()
                            } else {
                                //不是所有的已填写填写完成
                                commitActivity!!.switchTo2()
                            }
                        } else {
                            //不是所有的已填写填写完成
                            commitActivity!!.switchTo1()
                        }
                    }
                }
            }

        }
        // Temporary save needs neither complete fields nor a dialog. It shows the loading view
        // right away and sends the list to tempSaveMaterials instead of commitMaterials.
        ll_save.setOnClickListener { v ->
            // 防止 300ms 内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - CommonUtils.lastClickTime > 300 || v is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis
                mTempUploadList.clear()
                showLoading("正在暂存...", true)
                val list =
                    (mContext as SocialDocCommitActivity).list
                // Dashes are stripped from both inputs before joining, so company "A-B" and number
                // "1-2" become "AB-12". The single dash keeps the split in onFragmentFirstVisible
                // to exactly two parts.
                expressData.forEach { bean ->
                    bean.writedValue =
                        et_express_company.text.toString().replace("-", "") + "-" +
                                et_express.text.toString().replace("-", "")
                }
                mTempUploadList.addAll(expressData)
                // With list size 1, only the express beans are saved.
                when (list.size) {
                    1 -> mViewModel.tempSaveMaterials(Gson().toJson(mTempUploadList))
                    2 -> { //仅有一个分页
                        val fragment = list[0]
                        // Info beans are added synchronously. A picture page must first run
                        // saveForExtend and report its result on the "SAVE" key.
                        if (fragment is DocInfoFragment) {
                            mTempUploadList.addAll(fragment.getCompleteDatas())
                            val json = Gson().toJson(mTempUploadList)
                            mViewModel.tempSaveMaterials(json)
                        } else if (fragment is DocPicFragment) {
                            // Here the observer is registered before saveForExtend is called, and
                            // the picture beans come from getSaveList rather than
                            // getCompleteDatas. A false result only dismisses the loading view.
                            observeEvent("SAVE", Observer {
                                if (it as Boolean) {
                                    mTempUploadList.addAll(fragment.getSaveList())
                                    val json = Gson().toJson(mTempUploadList)
                                    mViewModel.tempSaveMaterials(json)
                                }else{
                                    dismissLoading()
                                }
                            })
                            fragment.saveForExtend()
                        }
                    }
                    3 -> {
                        //两个可用的,加上一个材料图，
                        val fragment = list[0] as DocInfoFragment
                        // Info beans are added at once, and picture beans only when "SAVE" reports
                        // true. The saved JSON is therefore ordered express, info, picture.
                        mTempUploadList.addAll(fragment.getCompleteDatas())

                        val fragment1 = list[1] as DocPicFragment
                        observeEvent("SAVE", Observer {
                            if (it as Boolean) {
                                mTempUploadList.addAll(fragment1.getSaveList())
                                val json1 = Gson().toJson(mTempUploadList)
                                mViewModel.tempSaveMaterials(json1)
                            }else{
                                dismissLoading()
                            }
                        })
                        fragment1.saveForExtend()

                    }

                }
            }

        }

        // Back finishes the activity when there are no info and no picture beans. It calls
        // switchTo2 when both kinds exist and switchTo1 when only one kind does.
        ll_pre.setOnClickListener { v ->
            // 防止 300ms 内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - CommonUtils.lastClickTime > 300 || v is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis

                val commitActivity =
                    mContext as SocialDocCommitActivity
                when {
                    infoData.isEmpty() && picData.isEmpty() -> {
                        commitActivity.finish()
                    }
                    infoData.isNotEmpty() && picData.isNotEmpty() -> {
                        commitActivity.switchTo2()
                    }
                    else -> {
                        commitActivity.switchTo1()
                    }
                }
            }

        }
        // Both view-model results are observed with this fragment as lifecycle owner, tagged 0 for
        // mCommitMaterials and 1 for mFinished.
        mViewModel.mCommitMaterials.observe(this, CommonResultObserver(this, 0))
        mViewModel.mFinished.observe(this, CommonResultObserver(this, 1))
    }

    // Names SocialDocViewModel as the class behind mViewModel, matching the base class's type
    // parameter.
    override fun providerVMClass(): Class<SocialDocViewModel> {
        return SocialDocViewModel::class.java
    }

    // Assigned in onFragmentFirstVisible; getCompleteDatas reads it, so calling that earlier
    // throws UninitializedPropertyAccessException.
    lateinit var adapter: MaterialAdapter3
    // Working list for one commit or save: express beans first, then beans merged from the other
    // pages. The commit and save listeners both clear it at the start.
    var mTempUploadList: MutableList<MaterialBean> = mutableListOf()

    // Keeps one current observer per event key, so repeated confirmations do not stack observers
    // on "upload" or "SAVE".
    private val mEventObservers = mutableMapOf<String, Observer<Any>>()

    // Removes any earlier observer for the key from LiveEventBus, then registers the new one with
    // this fragment as owner, so it stops when the fragment's lifecycle ends.
    private fun observeEvent(key: String, observer: Observer<Any>) {
        mEventObservers.remove(key)?.let { LiveEventBus.get(key).removeObserver(it) }
        mEventObservers[key] = observer
        LiveEventBus.get(key).observe(this, observer)
    }

    // Lets another page pull this page's beans. Each adapter item's writedValue is set to the
    // tracking number alone, with no company part. An empty express list yields a new empty list.
    fun getCompleteDatas(): MutableList<MaterialBean> {
        if (expressData.isNotEmpty()) {
            for (i in adapter.data.indices) {
                val bean = adapter.data[i] as MaterialBean
                bean.writedValue = et_express.text.toString()
            }
            return adapter.data as MutableList<MaterialBean>
        }
        return mutableListOf()
    }

    // Checks only the tracking-number field and shows a toast when it is blank. With no express
    // beans the page always counts as complete.
    fun isWriteComplete(): Boolean {
        var flag = true
        if (expressData.isNotEmpty()) {
            val text = et_express.text.toString()
            if (text.isBlank()) {
                flag = false
                showToast("请填写快递信息")
            }
        }
        return flag
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}

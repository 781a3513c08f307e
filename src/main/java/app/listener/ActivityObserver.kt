/*
 * Routes emitted values to many different screens through one Observer implementation. Each
 * constructor stores a screen as target and a fixed integer type. onChanged switches on that type,
 * casts target back to that screen's class and casts the emitted value to the shape that screen
 * expects. It then updates views, adapters, paging counters or the stored user on that screen. The
 * emitted value is cast without checks, so whatever posts to a given screen must send exactly the
 * type its branch casts to, or onChanged throws ClassCastException.
 */
package app.listener

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.view.CustomInterceptWithHeightViewPager
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.NoScrollViewPager
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.shape.SuperTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.ExpressItemBean
import com.hrm.fyw.model.bean.FestivalItemBean
import com.hrm.fyw.model.bean.GoodDetailAddressBean
import com.hrm.fyw.model.bean.NotifyItemBean
import com.hrm.fyw.model.bean.OrderListItemBean
import com.hrm.fyw.model.bean.OrderDetailBean
import com.hrm.fyw.model.bean.OrderItemProductBean
import com.hrm.fyw.model.bean.ProductDetailBean
import com.hrm.fyw.model.bean.ProvinceClickBean
import com.hrm.fyw.model.bean.RechargeDataBean
import com.hrm.fyw.model.bean.ScoreListBean
import com.hrm.fyw.model.bean.UpdateInfoBean
import com.hrm.fyw.model.bean.UserBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.dk.AlarmClockSettingActivity
import com.hrm.fyw.ui.dk.ClockStatisticActivity
import com.hrm.fyw.ui.dk.DkViewModel
import com.hrm.fyw.ui.home.CategoryListActivity
import com.hrm.fyw.ui.home.FestivalAllActivity
import com.hrm.fyw.ui.login.LoginPwdSetActivity
import com.hrm.fyw.ui.login.LoginPwdSetSuccessActivity
import com.hrm.fyw.ui.notify.NotifyListActivity
import com.hrm.fyw.ui.person.HistoryInfoActivity
import com.hrm.fyw.ui.person.SettingActivity
import com.hrm.fyw.ui.shop.OrderDetailActivity
import com.hrm.fyw.ui.shop.ScoreActivity
import com.hrm.fyw.ui.shop.ShopRechargeActivity
import com.hrm.fyw.ui.shop.ShopRechargeHistoryActivity
import com.hrm.fyw.ui.shop.ShopRechargeResultActivity
import com.hrm.fyw.ui.shop.pay.PayPwdSetActivity
import com.hrm.fyw.ui.view.FywStatisticMonthView
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.GsonUtils
import com.hrm.fyw.util.UserSpUtil
import com.hrm.fyw.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus

import app.util.CommonUtils
import util.ViewIds
import app.util.DaoUtilsKt.addUser
import app.util.DaoUtilsKt.getHomeClassifyListDB
import app.util.DaoUtilsKt.getUserBean
import app.util.DaoUtilsKt.updateUser

import app.ui.adapter.CardDetailAdapter
import app.ui.adapter.ExpressTrackAdapter

import app.attendance.PositiveActionListener
import app.clockin.calendar.AddressPickerDialog
import app.clockin.calendar.BaseFragment
import app.clockin.calendar.NotifyFragment
import app.clockin.calendar.OrderListFragment
import app.clockin.calendar.ProvinceListFragment
import app.clockin.calendar.RechargeListFragment
import app.clockin.calendar.ShopClassifyListFragment
import app.shop.listeners.ExpressTimeComparator
import app.shop.listeners.ProductDetailClickGuard
import app.shop.listeners.ProductDetailClickListener
import app.suggest.DismissDialogClickListener
import app.suggest.DownloadClickListener

import java.io.File

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor that built an instance decides its behavior, and nothing can change type or
 * target later, so each instance serves one screen for its whole lifetime.
 */
class ActivityObserver: Observer<Any?> {
  /**
   * Selects the branch in onChanged. Values 0 to 17 each have an explicit branch, so the else
   * branch is reached only by 18, which the PayPwdSetActivity constructor sets.
   */
  val type: Int
  /**
   * The screen the branch acts on. It is held as Any and cast back in onChanged, so it must be of
   * the class that its type value implies.
   */
  val target: Any

  /**
   * Kotlin picks the constructor from the argument's static type at the call site. A screen passed
   * as BaseVMActivity gets type 0 even if it also matches a more specific constructor below.
   */
  constructor(target: BaseVMActivity<*>) {
    this.target = target
    type = 0
  }

  constructor(target: AlarmClockSettingActivity) {
    this.target = target
    type = 1
  }

  constructor(target: ClockStatisticActivity) {
    this.target = target
    type = 2
  }

  constructor(target: ShopClassifyListFragment) {
    this.target = target
    type = 4
  }

  constructor(target: CategoryListActivity) {
    this.target = target
    type = 7
  }

  constructor(target: FestivalAllActivity) {
    this.target = target
    type = 8
  }

  constructor(target: LoginPwdSetActivity) {
    this.target = target
    type = 9
  }

  /**
   * Generic fragment fallback. As with type 0, the static type at the call site decides whether
   * this constructor or a more specific fragment constructor is used.
   */
  constructor(target: BaseFragment<*>) {
    this.target = target
    type = 5
  }
  constructor(target: OrderListFragment) {
    this.target = target
    type = 6
  }

  constructor(target: NotifyListActivity) {
    this.target = target
    type = 10
  }

  constructor(target: HistoryInfoActivity) {
    this.target = target
    type = 11
  }

  constructor(target: SettingActivity) {
    this.target = target
    type = 12
  }

  constructor(target: OrderDetailActivity) {
    this.target = target
    type = 13
  }

  constructor(target: ScoreActivity) {
    this.target = target
    type = 14
  }
  constructor(target: ShopRechargeActivity) {
    this.target = target
    type = 15
  }
  constructor(target: ShopRechargeHistoryActivity) {
    this.target = target
    type = 16
  }
  constructor(target: ShopRechargeResultActivity){
    this.target = target
    type = 17
  }
  constructor(target: PayPwdSetActivity){
    this.target = target
    type = 18
  }

  /**
   * Type 3 is declared last, but its number falls between 2 and 4, because the numbers follow the
   * when branches rather than declaration order.
   */
  constructor(target: AddressPickerDialog) {
    this.target = target
    this.type = 3
  }

  // LoadingLayout status values: 0 = content, 1 = empty, 2 = error
  override fun onChanged(t: Any?) {
    // Each branch uses run so the target's members are in scope without qualification. The labeled
    // runs allow an explicit this for that screen and an early return.
    when(type) {
      // The emitted value is ignored, so any emission, including null, is forwarded as a failure
      // to getDataError.
      0-> (target as BaseVMActivity<*>) .run {
        getDataError()
      }

      1->(target as AlarmClockSettingActivity) .run {
        // Casts the payload first, so a null or differently typed value throws before any UI
        // change.
        t as DkViewModel.AlarmChangeModel
        val errorMsg = t.errorMsg
        if (errorMsg != null){
          showToast(errorMsg)
        }
        // showDialog true means work is still in progress, so the loading indicator stays up. Only
        // false closes it.
        if (!t.showDialog){
          dismissLoading()
        }
        // The message is shown for every result. Only a successful result also returns result code
        // 1 to the caller and closes the screen, while a failed one leaves it open.
        t.mData?.run {
          showToast(message)
          if (isSuccess){
            setResult(1)
            finish()
          }
        }
      }

      2->(target as ClockStatisticActivity) .run {
        t as DkViewModel.DayTjModel
        // The current pager page is looked up fresh on each emission. If that page is not a
        // FywStatisticMonthView, the selection highlight is skipped but the rest of the update
        // still runs.
        val viewPager = findViewById<CustomInterceptWithHeightViewPager>(ViewIds.viewPager)
        val currentView = viewPager.getCurrentView(viewPager) as? FywStatisticMonthView

        currentView?.setDaySelected(selectedDate)

        if (!t.showDialog){
          dismissLoading()
        }
        t.errorMsg?.run {
          showToast(this)
        }
        t.mDayRecordBean?.run {
          // Both paths switch from the month summary to the day panel. The no-record panel appears
          // only when clockList is null or empty, and in that case the adapter is cleared so
          // earlier rows do not remain.
          if (clockList.isNullOrEmpty()){
            findViewById<ConstraintLayout>(ViewIds.cl_month_tj).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.cl_day_tj).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.cl_no_tj).visibility = View.VISIBLE
            dayAdapter.setNewData(emptyList())
          }else{
            findViewById<ConstraintLayout>(ViewIds.cl_month_tj).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.cl_day_tj).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.cl_no_tj).visibility = View.GONE
            dayAdapter.setNewData(clockList)
          }

          // The literal 未排班 marks a day without a shift, and the shift and work-hours rows are
          // hidden for it. Any other value is shown after its label prefix.
          if ("未排班" == shift){
            findViewById<FywTextView>(ViewIds.tv_ban).visibility = View.GONE
            findViewById<FywTextView>(ViewIds.tv_today_times).visibility = View.GONE
          }else{
            findViewById<FywTextView>(ViewIds.tv_ban).visibility = View.VISIBLE
            findViewById<FywTextView>(ViewIds.tv_today_times).visibility = View.VISIBLE
            findViewById<FywTextView>(ViewIds.tv_ban).text = "班次信息："+shift
            findViewById<FywTextView>(ViewIds.tv_today_times).text = "今日工时："+workHours
          }

        }
      }

      3-> (target as AddressPickerDialog) .run {
        t as ProvinceClickBean
        // Copying to locals lets the null check smart-cast both values. If either the pager or its
        // adapter is missing, the click is ignored.
        val p = viewPager
        val pa = pagerAdapter
        if (p != null  && pa !=null){
          val currentItem = p.currentItem
          // preIndex indexes the list shown on the current page, so the clicked entry is read from
          // that page's ProvinceListFragment.
          val provinceList = fragments[currentItem] as ProvinceListFragment
          val children = provinceList.datas[t.preIndex].children
          // A leaf entry ends the pick: the current tab title becomes the chosen name, the full
          // titles list is posted on the PROVINCEFINISHED channel, and the dialog closes.
          if (children.isNullOrEmpty()){
            titles[currentItem] = t.str
            pa.notifyDataSetChanged()
            LiveEventBus.get("PROVINCEFINISHED").post(titles)
            dismiss()
          }else{
            //要删除
            if (currentItem != fragments.size -1){
              // Picking again on an earlier tab first discards every later level. Example: with 3
              // pages and currentItem 0, indices 2 and then 1 are removed, leaving 1 page.
              // Removing from the end keeps the remaining indices valid during the loop.
              for (i in fragments.size -1 downTo currentItem + 1){
                fragments.removeAt(i)
                titles.removeAt(i)
              }
            }
            // The current title is replaced, a placeholder title is appended and a page holding
            // the children is added. This keeps titles and fragments the same length before the
            // pager moves to the new page.
            titles[currentItem] = t.str
            titles.add("请选择")
            fragments.add(ProvinceListFragment(provinceList.datas[t.preIndex].children))
            pa.notifyDataSetChanged()
            p.setCurrentItem(currentItem + 1)
          }
        }
      }

      4-> (target as ShopClassifyListFragment) .run {
        t as CommonUiBean<*>
        // Loading UI is cleared on every emission. When data is null nothing else happens, so
        // status and paging stay as they were.
        hideLoadingState()
        if (t.data != null){ //成功
          val list = t.data as List<ProductDetailBean>
          if (list.isNotEmpty()){
            statusLayout.setStatus(LoadingLayout.SUCCESS)
            // page is the next page to load. Page 1 replaces the list, later pages append, and
            // page advances only when items arrive. Example: page 1 returns 20 items, the list is
            // replaced and page becomes 2. Page 2 then returns none, so isLastPage is set and
            // load-more ends.
            if (page == 1 ){
              adapter?.setNewData(list)
            }else {
              adapter?.addData(list)
            }
            page++
          }else{
            // An empty first page means either no data or an error. The two cases are told apart
            // by whether errorMsg is set.
            if (page == 1 ){
              if (t.errorMsg.isNullOrEmpty()){
                statusLayout.setStatus(LoadingLayout.EMPTY)
              }else{
                showToast(t.errorMsg)
                statusLayout.setStatus(LoadingLayout.ERROR)
              }
            }else{
              isLastPage = true
              adapter?.loadMoreComplete()
            }
          }
        }
      }


      5-> (target as BaseFragment<*>)  .run {
        // Any emission is reported as a data parsing error for a generic fragment, and the value
        // itself is not read.
        dismissLoading()
        showToast("数据解析出错")
      }

      6-> (target as OrderListFragment)  .run {
        // Loading is finished before the payload is checked, so even a null list stops it. A null
        // list then leaves the rows and page unchanged.
        finishLoading()
        t as List<*>?
        if (t != null){
          if (t.isNotEmpty()){
            if (page == 1) {
              adapter.setNewData(t as List<OrderListItemBean>)
            } else {
              adapter.addData(t as List<OrderListItemBean>)
            }
            page++
          }else{
            if (page == 1){
              statusLayout.setStatus(LoadingLayout.EMPTY)
            }else{
              // An empty later page only sets noMoreData, and the existing rows and page counter
              // are kept.
              noMoreData = true
            }
          }
        }
      }

      7-> (target as CategoryListActivity) .run {
        // The emitted value is not used, and the list is rebuilt from the local database on every
        // emission. The !! requires a non-null result; otherwise a NullPointerException is thrown
        // after datas has already been cleared.
        datas.clear()
        datas.addAll(getHomeClassifyListDB()!!)
        adapterList.setNewData(datas)
      }


      8-> (target as FestivalAllActivity)  .run {
        t as CommonUiBean<*>
        stopRefreshAndLoadMore()
        // This screen has no paging. A non-empty result always replaces the adapter's data, while
        // an empty or null result shows the empty state without clearing the adapter.
        if ((t.data as Collection<*>?).isNullOrEmpty()) {
          statusLayout.setStatus(LoadingLayout.EMPTY)
        } else {
          adapter.setNewData(t.data as MutableList<FestivalItemBean>)
        }
      }

      9->(target as LoginPwdSetActivity)  .run LoginPwdSetActivity@{
        t as CommonUiBean<*>
        dismissLoading()
        // data must be a non-null Boolean, and true means the password was saved. setPwd then
        // chooses between the first-time flow and the plain change flow.
        if (t.data as Boolean){
          if (setPwd){
            // When no stored user exists, one is created from the token, expiry, company profile
            // and customerName. Otherwise the existing record is overwritten with the same fields.
            // Either way, the local user matches the current login afterwards.
            if (getUserBean() == null){
              val user = UserBean()
              user.access_token = token
              user.expires_in = expires
              user.realName = companyBean?.realName
              user.customerId = companyBean?.customerID
              user.idNumber = companyBean?.idNumber
              user.mobilePhone = companyBean?.phone
              user.employeeID = companyBean?.id
              user.avatarURL = companyBean?.headImgUrl
              user.customerName = customerName
              addUser(user)
            }else{
              getUserBean()?.run {
                access_token = token
                expires_in = expires
                realName = companyBean?.realName
                customerId = companyBean?.customerID
                idNumber = companyBean?.idNumber
                mobilePhone = companyBean?.phone
                employeeID = companyBean?.id
                avatarURL = companyBean?.headImgUrl
                // The label is needed because UserBean's own members are in scope inside this run,
                // so a plain customerName would refer to the user's field.
                customerName = this@LoginPwdSetActivity.customerName
                updateUser(this)
              }

            }
            // Both preference keys are written with the same value, right after the user record is
            // stored.
            UserSpUtil.putSP(this@LoginPwdSetActivity, "httpurl","https")
            UserSpUtil.putSP(this@LoginPwdSetActivity, "url","https")
            val string = SpannableString("密码设置成功\n\n登录密码设置成功，您可以使用密码进行登录")
            // Span ranges are character offsets. The title 密码设置成功 is 6 characters long (0 to 6).
            // The rest is two newlines plus 20 characters and runs from 6 to 28, the full length,
            // so the title and body get different colors.
            string.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_181B24)),0,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_9c9ea4)),6,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The dialog is modal: outside touches and content taps do not close it, and the back
            // key goes to BackKeyListener.LOGIN_PWD_SET. The single button acts through
            // PositiveActionListener.
            BaseDialog.with(this@LoginPwdSetActivity)
              .setContentMsg(string)
              .setSingleButtonNormal()
              .setPositiveMsg("确定", PositiveActionListener(this@LoginPwdSetActivity))
              .setCanceledOnTouchOutside(false)
              .setCanceledInContentView(false)
              .setListener(BackKeyListener.LOGIN_PWD_SET)
              .create().show()
          }else{
            // In the non-setPwd flow, the success screen is opened, RESULT_OK is reported to the
            // caller and this screen closes.
            startActivity(Intent(this@LoginPwdSetActivity,
              LoginPwdSetSuccessActivity::class.java))
            setResult(Activity.RESULT_OK)
            finish()
          }
        }else{
          showToast(t.errorMsg)
        }
      }

      10->(target as NotifyListActivity)  .run {
        t as CommonUiBean<*>
        // A null or empty category list shows the error state rather than the empty state. A
        // non-empty list rebuilds all tabs from scratch.
        if ((t.data as Collection<*>?).isNullOrEmpty()){
          findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.ERROR)
        }else{
          findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.SUCCESS)
          datas.clear()
          fragments.clear()
          // A synthetic 全部 (all) entry goes first, and every entry gets its own fragment, so tab i
          // always matches fragments[i]. Example: 4 categories produce 5 tabs and 5
          // NotifyFragments.
          datas.add(NotifyItemBean("","","","","全部",0))
          datas.addAll(t.data as MutableList<NotifyItemBean>)
          for (i in datas.indices){
            fragments.add(NotifyFragment(datas[i].guid))
          }
          // The pager adapter and the tab navigator both read datas and fragments, so both must be
          // notified.
          fragmentListAdapter.notifyDataSetChanged()
          commonNavigator.notifyDataSetChanged()
        }
      }

      11-> (target as HistoryInfoActivity) .run {
        t as CommonUiBean<*>
        // The toast and the refresh stop are independent. An error message may arrive together
        // with data, and showDialog true keeps refresh and load-more running.
        if (t.errorMsg != null){
          showToast(t.errorMsg)
        }
        if (!t.showDialog){
          finishRefreshAndLoadMore()
        }

        // Paging works as follows. An empty first page shows the empty state, and an empty later
        // page sets noMoreData. A non-empty page replaces the list on page 1 or appends otherwise,
        // and then page advances.
        val data = t.data as List<UpdateInfoBean>?
        if (data != null){
          if (data.isEmpty()){
            if (page == 1 ){
              statusLayout.setStatus(LoadingLayout.EMPTY)
            }else {
              noMoreData = true
            }
          }else{
            if (page == 1) {
              adapter.setNewData(data)
            } else {
              adapter.addData(data)
            }
            page++
          }
        }
      }

      12-> (target as SettingActivity) .run {
        t as CommonUiBean<*>
        // A non-null UpdateInfoBean means a newer version exists, and null means the app is up to
        // date.
        val v = t.data as UpdateInfoBean?
        if (v != null){
          findViewById<FywTextView>(ViewIds.tv_update_infos).text = "有新版本可更新"
          // When showUpdateResult is set, the dialog is skipped and only the label changes.
          if (!showUpdateResult){
            val inflate = View.inflate(this, R.layout.layout_update_info, null)
            // The dialog is screen width minus the pixel equivalent of 40dp wide. It cannot be
            // dismissed by touch, and the back key goes to BackKeyListener.SETTING.
            val dialog = BaseDialog.with(this)
              .setCanceledOnTouchOutside(false)
              .setCanceledInContentView(false)
              .setWidth(CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 40))
              .setListener(BackKeyListener.SETTING)
              .setView(inflate)
              .create()

            val tvVersionName = inflate.findViewById<TextView>(R.id.tv_version_name)
            val tvUpdateInfo = inflate.findViewById<TextView>(R.id.tv_update_info)
            val tvProgress = inflate.findViewById<TextView>(R.id.tv_progress)
            val tvNoNotify = inflate.findViewById<TextView>(R.id.tv_no_notify)
            val tvUpdate = inflate.findViewById<TextView>(R.id.tv_update)
            val progressBar = inflate.findViewById<ProgressBar>(R.id.progressBar)
            tvVersionName.text = "V"+v.versionNo
            dialog.show()
            tvNoNotify.visibility = View.VISIBLE
            tvNoNotify.text = "下次再说"
            // content must be a JSON array of strings, which are joined one per line: ["a","b"]
            // becomes a, a newline, then b. Text that is not a JSON array makes the JSONArray
            // constructor throw JSONException.
            val array = JSONArray(v.content)
            val builder = StringBuilder()
            for (i in 0 until array.length()){
              if (builder.isEmpty()){
                builder.append(array.optString(i))
              }else{
                builder.append("\n"+ array.optString(i)
                )
              }
            }
            tvUpdateInfo.text = builder.toString()
            tvNoNotify.setOnClickListener(DismissDialogClickListener(300,tvNoNotify, dialog))
            // The name and file are wrapped in Ref.ObjectRef holders so that DownloadClickListener
            // shares the same mutable values. The name embeds versionNo and the current time in
            // milliseconds, so each dialog targets a new file in the external download directory.
            val apkName = Ref.ObjectRef<String>()
            apkName.element = "FYZJ_V${v.versionNo}_${System.currentTimeMillis()}.apk"
            val apkFile = Ref.ObjectRef<File>()
            apkFile.element = File(CommonUtils.getExternalDownDir(this), apkName.element)
            tvUpdate.setOnClickListener(DownloadClickListener(300,
               tvUpdate,this, v, apkFile,apkName,progressBar,tvProgress
            ))
          }
        }else{
          findViewById<FywTextView>(ViewIds.tv_update_infos).text = "当前是最新版本"
        }
      }

      13-> (target as OrderDetailActivity) .run OrderDetailActivity@{
        // A null payload means the detail request failed. The error status and errorUi are shown,
        // and the method returns before any field is touched.
        t as OrderDetailBean?
        if (t == null){
          findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.ERROR)
          errorUi()
          return@OrderDetailActivity
        }
        updateTitleBar()
        findViewById<FywTextView>(ViewIds.tv_status).text = t.state
        findViewById<FywTextView>(ViewIds.tv_num).text = t.code
        findViewById<FywTextView>(ViewIds.tv_give_time).text = CommonUtils.formatTtime( t.createTime )
        // Only these five literal states set an icon or message. Any other state string leaves the
        // status icon and message as the layout already had them.
        when (t.state){
          "待取消" -> {
            findViewById<ImageView>(ViewIds.iv_status).setImageResource(R.mipmap.icon_order_detail_wait_cancel)
            findViewById<FywTextView>(ViewIds.tv_message).text = "(交易取消中，待审核退单)"
          }
          "已取消" -> {
            findViewById<ImageView>(ViewIds.iv_status).setImageResource(R.mipmap.icon_order_detail_canceled)
            findViewById<FywTextView>(ViewIds.time4).visibility = View.VISIBLE
            findViewById<FywTextView>(ViewIds.tv_refund_name).visibility = View.VISIBLE
            findViewById<FywTextView>(ViewIds.tv_refund_name).text= CommonUtils.formatTtime( t.refundTime )
            findViewById<FywTextView>(ViewIds.tv_message).text = "(消费积分已退还至您的账号中)"
          }
          "待收货" -> {
            findViewById<ImageView>(ViewIds.iv_status).setImageResource(R.mipmap.icon_order_detail_wait_get)

          }
          "待确认" -> {
            findViewById<ImageView>(ViewIds.iv_status).setImageResource(R.mipmap.icon_order_detail_wait_confirm)
            findViewById<FywTextView>(ViewIds.tv_message).text = "(等待确认库存)"
          }
          "已完成" -> {
            findViewById<ImageView>(ViewIds.iv_status).setImageResource(R.mipmap.icon_order_finished)
          }
        }
        // 实物 (physical) and 即时配送蛋糕 (instant cake delivery) orders share the shipping layout, and
        // 电子卡券 (e-card) orders use the card layout. Any other order type fills only the header
        // fields before success is shown.
        if ("实物" == t.orderType || "即时配送蛋糕" == t.orderType){
          findViewById<ConstraintLayout>(ViewIds.cl_real).visibility = View.VISIBLE
          findViewById<ConstraintLayout>(ViewIds.cl_card).visibility = View.GONE
          findViewById<FywTextView>(ViewIds.tv_kf_real).visibility = View.VISIBLE
          findViewById<FywTextView>(ViewIds.time2).visibility = View.VISIBLE
          findViewById<FywTextView>(ViewIds.tv_express_name).visibility = View.VISIBLE
          findViewById<FywTextView>(ViewIds.time3).visibility = View.VISIBLE
          findViewById<FywTextView>(ViewIds.tv_express_num).visibility = View.VISIBLE
          // The courier name and number default to 暂无. They are overwritten only when a non-blank
          // logistics message exists.
          findViewById<FywTextView>(ViewIds.tv_express_num).text = "暂无"
          findViewById<FywTextView>(ViewIds.tv_express_name).text = "暂无"

          findViewById<FywTextView>(ViewIds.tv_name).text = t.receiveName
          findViewById<FywTextView>(ViewIds.tv_phone).text = t.receiveTelephone

          if ("即时配送蛋糕" == t.orderType){
            findViewById<FywTextView>(ViewIds.tv_birth_time).visibility = View.VISIBLE
            findViewById<View>(ViewIds.view_dash).visibility = View.VISIBLE
            findViewById<View>(ViewIds.view_dash).setLayerType(View.LAYER_TYPE_SOFTWARE,null)
            findViewById<FywTextView>(ViewIds.tv_birth_time).text =  "送达时间："+t.distributionInfo.sendDate + "  "+ t.distributionInfo.startTime +"-"+ t.distributionInfo.endTime
          }else {
            findViewById<FywTextView>(ViewIds.tv_birth_time).visibility = View.GONE
            findViewById<View>(ViewIds.view_dash).visibility = View.GONE
          }

          // receiveAddress holds a JSON string, and its parsed parts are concatenated without
          // separators. A null parse result leaves the address text unchanged.
          val bean =
            Gson().fromJson(t.receiveAddress, GoodDetailAddressBean::class.java)
          bean?.run {
            findViewById<FywTextView>(ViewIds.tv_address).text = "$province$city$region$town$detailAddress"
          }



          val productBean = Ref.ObjectRef<OrderItemProductBean>()
          // Only the first product is shown, so an empty wxOrderProducts throws
          // IndexOutOfBoundsException. The holder lets ProductDetailClickListener read the same
          // product.
          productBean.element = t.wxOrderProducts[0]

          ImageLoaderHelper.loadFrescoNetImg(findViewById<SimpleDraweeView>(ViewIds.iv_real), productBean.element.pictureUrls, Utils.dp2px(this@OrderDetailActivity, 80 ), Utils.dp2px(this@OrderDetailActivity, 80))

          val clReal = findViewById<ConstraintLayout>(ViewIds.cl_real)
          clReal.setOnClickListener(ProductDetailClickListener(300,clReal,this@OrderDetailActivity, productBean))

          findViewById<FywTextView>(ViewIds.tv_product_name_real).text = productBean.element.productName
          findViewById<FywTextView>(ViewIds.tv_score).text =  CommonUtils.thousand(productBean.element.productPrice) + " 积分"
          findViewById<FywTextView>(ViewIds.tv_total_real).text = CommonUtils.thousand(t.totalPrice) + " 积分"
          findViewById<FywTextView>(ViewIds.tv_express_price_real).text = CommonUtils.thousand(t.logisticPrice) + " 积分"
          // The grand total is computed here, before thousand formatting. Example: a totalPrice of
          // 1200 and a logisticPrice of 10 give 1210.
          findViewById<FywTextView>(ViewIds.tv_total_real_total).text = CommonUtils.thousand(t.totalPrice + t.logisticPrice) + " 积分"
          findViewById<FywTextView>(ViewIds.tv_num_real).text = "x"+productBean.element.productQuantity

          val attri = productBean.element.productAttribute

          // productAttribute is a JSON array of objects whose value fields are joined with 、. For
          // example, [{"value":"red"},{"value":"L"}] displays 已选：red、L. Every element must be a
          // JSONObject, or the cast throws.
          if (!attri.isNullOrBlank()){
            val builder = StringBuilder()

            val array = JSONArray(attri)
            for (i in 0 until array.length()){
              val opt = array.get(i) as JSONObject
              if (builder.isEmpty()){
                builder.append(opt.opt("value"))
              }else{
                builder.append("、"+ opt.opt("value")
                )
              }
            }
            findViewById<FywTextView>(ViewIds.tv_guige).text = "已选："+ builder.toString()
          }

          // Courier fields are filled whenever the message is non-blank. The track list becomes
          // visible only if the message parses to a non-empty list, which is sorted with
          // ExpressTimeComparator first. A non-blank message that parses to nothing leaves the
          // list's visibility unchanged.
          if (t.logisticInfo != null){
            val msg = t.logisticInfo.logisticMsg
            if (msg.isNullOrBlank()){
              findViewById<RecyclerView>(ViewIds.rv_express).visibility = View.GONE
            }else{
              findViewById<FywTextView>(ViewIds.tv_express_num).text =t.logisticInfo.logisticCode
              findViewById<FywTextView>(ViewIds.tv_express_name).text = t.logisticInfo.logisticCompany
              val list = GsonUtils.parseJsonToList(t.logisticInfo.logisticMsg, ExpressItemBean::class.java)
              if (!list.isNullOrEmpty()){
                findViewById<RecyclerView>(ViewIds.rv_express).visibility = View.VISIBLE
                findViewById<RecyclerView>(ViewIds.rv_express).layoutManager = LinearLayoutManager(this@OrderDetailActivity, LinearLayoutManager.VERTICAL, false)
                val expressAdapter = ExpressTrackAdapter()
                expressAdapter.bindToRecyclerView(findViewById<RecyclerView>(ViewIds.rv_express))
                list.sortWith(ExpressTimeComparator(this@OrderDetailActivity))
                expressAdapter.setNewData(list)
              }
            }
          }else{
            findViewById<RecyclerView>(ViewIds.rv_express).visibility = View.GONE
          }
        }else{
          if ("电子卡券" == t.orderType){
            findViewById<ConstraintLayout>(ViewIds.cl_real).visibility = View.GONE
            findViewById<FywTextView>(ViewIds.time2).visibility = View.GONE
            findViewById<FywTextView>(ViewIds.tv_express_name).visibility = View.GONE
            findViewById<FywTextView>(ViewIds.time3).visibility = View.GONE
            findViewById<FywTextView>(ViewIds.tv_express_num).visibility = View.GONE
            findViewById<FywTextView>(ViewIds.tv_kf_real).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.rv_express).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.cl_card).visibility = View.VISIBLE

            val productBean = Ref.ObjectRef<OrderItemProductBean>()
            productBean.element = t.wxOrderProducts[0]

            findViewById<FywTextView>(ViewIds.tv_product_card_name).text = productBean.element.productName
            findViewById<FywTextView>(ViewIds.tv_product_card_num).text = "x"+productBean.element.productQuantity
            findViewById<FywTextView>(ViewIds.tv_product_score_card).text = CommonUtils.thousand(productBean.element.productPrice) + " 积分"
            ImageLoaderHelper.loadFrescoNetImg(findViewById<SimpleDraweeView>(ViewIds.iv), productBean.element.pictureUrls, Utils.dp2px(this@OrderDetailActivity, 80 ), Utils.dp2px(this@OrderDetailActivity, 80))

            val clCard = findViewById<ConstraintLayout>(ViewIds.cl_card)
            clCard.setOnClickListener(ProductDetailClickGuard(300,clCard,this@OrderDetailActivity, productBean))

            // When there are no card codes yet, the card list, tip and divider are hidden. The tip
            // is then shown again, with a one-business-day arrival note, only for 待确认 and 待收货
            // orders.
            if (t.cardInfo.isNullOrEmpty()){
              findViewById<RecyclerView>(ViewIds.rv_card).visibility = View.GONE
              findViewById<LinearLayout>(ViewIds.tip).visibility = View.GONE
              findViewById<View>(ViewIds.view5).visibility = View.GONE
              if ("待确认" == t.state || "待收货" == t.state){
                findViewById<LinearLayout>(ViewIds.tip).visibility = View.VISIBLE
                findViewById<SuperTextView>(ViewIds.tv_card_tip).text = "电子卡券商品预计一个工作日内到账！"
              }
            }else{
              findViewById<RecyclerView>(ViewIds.rv_card).visibility = View.VISIBLE
              findViewById<LinearLayout>(ViewIds.tip).visibility = View.VISIBLE
              findViewById<View>(ViewIds.view5).visibility = View.VISIBLE
              findViewById<RecyclerView>(ViewIds.rv_card).layoutManager = LinearLayoutManager(this@OrderDetailActivity, LinearLayoutManager.VERTICAL, false)
              val expressAdapter = CardDetailAdapter()
              expressAdapter.bindToRecyclerView(findViewById<RecyclerView>(ViewIds.rv_card))
              expressAdapter.setNewData(t.cardInfo)
            }
          }
        }
        // Every non-null order reaches this line, including order types that neither branch
        // matched.
        findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.SUCCESS)
      }
      14->(target as ScoreActivity) .run {
        t as CommonUiBean<*>
        stopLoading()
        // The empty view takes half the screen height until items load, and it is then set to 0.
        adapter.emptyView.layoutParams.height = Utils.getScreenHeight(this) /2
        // Null data shows the empty state. scoreItems is then also null, so nothing else changes.
        if (t.data == null){
          statusLayout.setStatus(LoadingLayout.EMPTY)
        }

        val scoreItems = (t.data as ScoreListBean?)?.data
        if (scoreItems != null){
          if (scoreItems.isEmpty()){
            if (page == 1 ){
              statusLayout.setStatus(LoadingLayout.EMPTY)
            }else {
              noMoreData = true
            }
          }else{
            statusLayout.setStatus(LoadingLayout.SUCCESS)
            if (page == 1) {
              adapter.setNewData(scoreItems)
            } else {
              adapter.addData(scoreItems)
            }
            page++
            adapter.emptyView.layoutParams.height = 0
          }
        }
      }
      15->(target as ShopRechargeActivity).run {
        // Load-more is completed first, so every emission releases it, whatever the payload.
        adapter.loadMoreComplete()
        t as CommonUiBean<*>
        // An empty result hides the explanation row, shows the empty state and clears the adapter.
        val rechargeDataBeans = t.data as Collection<RechargeDataBean>?

        if (rechargeDataBeans.isNullOrEmpty()) {
          findViewById<LinearLayout>(ViewIds.ll_explain).visibility = View.GONE
          findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.EMPTY)
          adapter.setNewData(emptyList())

        } else {
          findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.SUCCESS)
          findViewById<LinearLayout>(ViewIds.ll_explain).visibility = View.VISIBLE
          datas.clear()
          fragments.clear()
          datas.addAll(rechargeDataBeans)
          // Every item gets showDialog true and only the first is marked selected. Each item also
          // gets one RechargeListFragment, so pager page i matches datas[i].
          for (i in datas.indices) {
            datas[i].showDialog = true
            if (i == 0){
              datas[0].selcected = true
            }
            fragments.add(RechargeListFragment(datas[i]))
          }

          val user = getUserBean()
          // The list is saved onto the stored user only when the user has none saved, so an
          // existing saved list is never replaced here. If there is no stored user, nothing is
          // saved.
          if (user != null){
            if(user.rechargeSaveList.isNullOrEmpty()){
              user.rechargeSaveList = datas
              updateUser(user)
            }
          }
          fragmentListAdapter.notifyDataSetChanged()
          // The pager is reset to its first page and swiping is disabled, so page changes can come
          // only from code.
          findViewById<NoScrollViewPager>(ViewIds.viewpager).setCurrentItem(0)
          findViewById<NoScrollViewPager>(ViewIds.viewpager).setNoScroll(true)
          adapter.setNewData(datas)
          // Records the status layout's current height. This reads 0 if the layout has not been
          // measured yet.
          popupWindowHeight = findViewById<LoadingLayout>(ViewIds.statusLayout).height
        }
      }
      16->(target as ShopRechargeHistoryActivity).run {
        t as CommonUiBean<*>
        finishLoading()
        // A non-blank errorMsg takes priority: it shows the error state and a toast, ignores data
        // and leaves page unchanged.
        if (!t.errorMsg.isNullOrBlank()) {
          statusLayout.setStatus(LoadingLayout.ERROR)
          showToast(t.errorMsg)
        }else{
          if ((t.data as Collection<*>?).isNullOrEmpty()){
            if (page == 1 ){
              statusLayout.setStatus(LoadingLayout.EMPTY)
              adapter.setNewData(emptyList<Any>())
            }else {
              noMoreData = true
            }
          }else{
            if (page == 1) {
              adapter.setNewData(t.data as MutableList<Any>?)
            } else {
              adapter.addData(t.data as MutableList<Any>?)
            }
            page++
          }
        }

      }

      17->(target as ShopRechargeResultActivity).run {
        // The payload is a status string. Only 充值失败 (failed) and 充值成功 (succeeded) show a final
        // result and remove pending myRunnable posts from handler. Any other value, including
        // null, leaves those posts scheduled.
        val state = t as String?
        if ("充值失败" == state){
          showError()
          handler.removeCallbacks(myRunnable)
        }else if ("充值成功" == state){
          showSuccess()
          handler.removeCallbacks(myRunnable)
        }

      }

      else-> (target as PayPwdSetActivity) .run {
        // The payload must be a non-null Boolean. true shows a success toast and closes the
        // screen, while false shows a failure toast and keeps it open.
        dismissLoading()
        if (t as Boolean ){
          showToast("设置成功")
          finish()
        }else{
          showToast("设置失败")
        }
      }
    }
  }
}

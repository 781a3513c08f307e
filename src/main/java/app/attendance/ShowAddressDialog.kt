/*
 * Loads province and city data from the bundled pcas-code.json on the IO dispatcher into the
 * activity's provinces list, then opens a full-screen bottom dialog with a province wheel and a
 * city wheel. Each wheel is preset to the entry named by currentProvince or currentCity, and those
 * fields are then rewritten from the wheels' positions. Both wheel listeners share one TextView
 * holder, while PlaceDialogListener with codes 0 and 1 handles cancel and confirm.
 * LoadProvincesTask wraps the call as a coroutine block.
 */
package app.attendance

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.util.CommonUtils
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter
import com.ck.baseresoure.view.wheel.view.WheelView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.ProvinceBean
import com.hrm.fyw.ui.dk.HolidayGoActivity
import com.hrm.fyw.util.GsonUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HolidayGoActivity.showAddressDialog() {
            // Parsed entries are appended with addAll, and nothing here clears provinces
            // beforehand.
            withContext(Dispatchers.IO) {
                val jsonData =
                    GsonUtils.getJson("pcas-code.json", this@showAddressDialog)
                provinces.addAll(
                    GsonUtils.parseJsonToList(
                        jsonData, ProvinceBean::class.java
                    )
                )
            }
            // After withContext returns, execution is back on the caller's dispatcher, so the
            // inflation and view work below run there.
            dismissLoading()

            //2.加载选择省市区布局
            val dialogView =
                LayoutInflater.from(this).inflate(R.layout.chooseaddress, null)
            // The dialog is sized to the full screen width and height.
            placeDialog = BaseDialog.with(this).setAnimation(R.style.BottomShow)
                .setView(dialogView).setDismissNull(false)
                .setHeight(CommonUtils.getScreenHeight(this))
                .setWidth(CommonUtils.getScreenWidth(this)).create().show()

            // 3.绑定wheelView
            provinceWheel =
                dialogView.findViewById<View>(R.id.provinceView) as WheelView
            cityWheel = dialogView.findViewById<View>(R.id.cityView) as WheelView
            cityWheel.visibility = View.VISIBLE

            // 取消
            val cancelView = dialogView.findViewById<TextView>(R.id.btn_cancle)

            val confirmView = dialogView.findViewById<TextView>(R.id.btn_save)
            // The ObjectRef holder lets both HolidayWheelListener instances work on the same
            // address TextView through its element field.
            val tv_address = Ref.ObjectRef<TextView>()
            tv_address.element = dialogView.findViewById(R.id.tv_address)
            tv_address.element.setTextColor(resources.getColor(R.color.color_181B24))
            tv_address.element.paint.isFakeBoldText = true

            // 4.取消 or 确定 选择省市区
            cancelView.setOnClickListener(PlaceDialogListener(this, 0))
            confirmView.setOnClickListener(PlaceDialogListener(this, 1))

            // 5.初始化省
            setupWheelView(provinceWheel)
            // Names listed in cityNames get a single child with the same name, so the city wheel
            // shows just that entry. The same pass moves the province wheel to the entry matching
            // currentProvince, and leaves it unchanged when nothing matches.
            provinces.forEachIndexed { index, province ->
                if (cityNames.contains(province.ext_Name)) {
                    province.children = mutableListOf(
                        ProvinceBean(false, "1",
                            province.ext_Name, mutableListOf()
                        )
                    )
                }
                if (currentProvince == province.ext_Name) {
                    provinceWheel.currentItem = index
                }
            }

            // 6.默认设置省
            currentProvince = provinces[provinceWheel.currentItem].ext_Name
            provinceWheel.adapter = ArrayWheelAdapter(provinces)

            provinceWheel.onItemSelectedListener =
                HolidayWheelListener(this, tv_address, 1)

            // 7.初始化市
            setupWheelView(cityWheel)
            // The city is preset the same way, but only among the children of the province
            // selected above.
            provinces[provinceWheel.currentItem].children.forEachIndexed { index, city ->
                if (currentCity == city.ext_Name) {
                    cityWheel.currentItem = index
                }
            }
            cityWheel.adapter = ArrayWheelAdapter(provinces[provinceWheel.currentItem].children)

            // 8.默认设置市
            currentCity = provinces[provinceWheel.currentItem].children[cityWheel.currentItem].ext_Name
            tv_address.element.text = currentCity
            cityWheel.onItemSelectedListener =
                HolidayWheelListener(this, tv_address, 2)
        }

/**
 * 工作地点首次点击时在协程中加载省市列表并弹出选择框
 */
fun LoadProvincesTask(activity: HolidayGoActivity): suspend CoroutineScope.() -> Unit = {
    activity.showAddressDialog()
}

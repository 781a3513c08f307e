/*
 * Reacts to LiveData values on the address edit screen, and the constructor's mode decides how
 * each value is read. Mode 0 takes a saved-address result. It either returns the address to the
 * calling screen or forwards it to OrderWriteActivity along with the product extras this screen
 * was started with. Any other mode takes a list of region names, stores them on the activity and
 * shows them joined in et_address.
 */
package app.shop.listeners

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.Observer
import util.ViewIds
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.ui.shop.AddressEditActivity
import com.hrm.fyw.ui.shop.OrderWriteActivity
import com.hrm.fyw.ui.view.FywTextView

class AddressEditObserver(val activity: AddressEditActivity, val mode: Int) : Observer<Any> {

    override fun onChanged(x: Any) {
        when (mode) {
            0 -> {
                var a = activity
                // The cast assumes mode 0 is registered only on a source that emits CommonUiBean.
                // An error message is toasted, and a non-null data still navigates, so one value
                // can do both.
                var uiBean = x as CommonUiBean<*>
                a.dismissLoading()
                if (uiBean.errorMsg != null)
                    a.showToast(uiBean.errorMsg)
                if (uiBean.data != null) {
                    // When isList is false or absent, as when ProductDetailObserver opens this
                    // screen without that extra, the else branch carries the product on to order
                    // writing.
                    if (a.intent.getBooleanExtra("isList", false)) {
                        val intent = Intent()
                        intent.putExtra("address", uiBean.data as Parcelable)
                        a.setResult(Activity.RESULT_OK, intent)
                        a.finish()
                    } else {
                        val intent2 = Intent(a, OrderWriteActivity::class.java)
                        intent2.putExtra("name", a.intent.getStringExtra("name"))
                        intent2.putExtra("num", a.intent.getStringExtra("num"))
                        intent2.putExtra("attribute", a.intent.getStringExtra("attribute"))
                        intent2.putExtra("attributeStr", a.intent.getStringExtra("attributeStr"))
                        intent2.putExtra("price", a.intent.getDoubleExtra("price", 0.0))
                        intent2.putExtra("url", a.intent.getStringExtra("url"))
                        intent2.putExtra("guid", a.intent.getStringExtra("guid"))
                        intent2.putExtra("type", a.intent.getStringExtra("type"))
                        intent2.putExtra("guidOrigin", a.intent.getStringExtra("guidOrigin"))
                        intent2.putExtra("address", uiBean.data as Parcelable)
                        a.startActivity(intent2)
                        a.finish()
                    }
                }
            }
            else -> {
                var a = activity
                var addresss = x as MutableList<String>
                if (addresss != null && addresss.isNotEmpty()) {
                    // Indexes 0 to 3 fill province, city, region and town in that order. Extra
                    // entries are ignored, and a shorter list leaves the later fields with their
                    // previous values: a two-item list updates only province and city.
                    for (i in 0 until addresss.size) {
                        when (i) {
                            0 -> {
                                a.province = addresss[i]
                            }
                            1 -> {
                                a.city = addresss[i]
                            }
                            2 -> {
                                a.region = addresss[i]
                            }
                            3 -> {
                                a.town = addresss[i]
                            }
                        }
                    }
                    // The parts are joined with no separator, so province "A", city "B", region
                    // "C" and town "D" show as "ABCD".
                    a.findViewById<FywTextView>(ViewIds.et_address).text = a.province + a.city + a.region + a.town

                }
            }
        }
    }
}

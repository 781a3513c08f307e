/*
 * Reacts to LiveData results on the order-writing screen, and the mode fixed at construction
 * decides how the emitted object is read. Modes 0 and 1 receive an HttpException used as a result
 * carrier: httpErrorCode 200 means success, and httpErrorMsg holds either the payload or the error
 * text. Mode 2 and the default receive a CommonUiBean whose data field holds the payload. The
 * modes share state through OrderWriteActivity fields: mode 2 sets unitScore and commitJson and
 * requests an express price, mode 0 turns a price into totalScore, and mode 1 hands totalScore to
 * payment, so payment uses whatever total was last set.
 */
package app.shop.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.google.gson.Gson;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.BirthTimeData;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.GoodAddressBean;
import com.hrm.fyw.model.bean.GoodDetailAddressBean;
import com.hrm.fyw.model.bean.ProductDetailBean;
import com.hrm.fyw.model.bean.RealProductCommitBean;
import com.hrm.fyw.ui.shop.OrderWriteActivity;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.Constants;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.api.HttpException;
import app.attendance.DismissDialogListener;
import app.ui.adapter.ItemSelectionHandler;
import app.util.CommonUtils;
import util.ViewIds;

import kotlin.jvm.internal.Ref;

import java.util.Collection;
import java.util.List;

public final class OrderWriteObserver implements Observer {
    public final int mode;

    public final OrderWriteActivity activity;

    public OrderWriteObserver(OrderWriteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // mode 0: express price result, 1: order commit result, 2: product detail, otherwise: delivery times
    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                HttpException result = (HttpException) obj;
                activity.dismissLoading();
                // On success httpErrorMsg must be a numeric string, because it is parsed twice
                // with Double.parseDouble. The confirm button is re-enabled and any earlier error
                // text is cleared.
                if (result.httpErrorCode == 200) {
                    ((Button) activity._$_findCachedViewById(ViewIds.btn_confirm)).setEnabled(true);
                    ((Button) activity._$_findCachedViewById(ViewIds.btn_confirm))
                            .setBackgroundResource(R.drawable.gradient_19r_theme_color);
                    ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_error)).setText("");
                    TextView expressPriceView = (FywTextView) activity._$_findCachedViewById(ViewIds.tv_express_price);
                    expressPriceView.setText("+" + CommonUtils.thousand(Double.parseDouble(result.httpErrorMsg)) + "\u79ef\u5206");
                    double expressPrice = Double.parseDouble(result.httpErrorMsg);
                    // count is held as a string. Example: count "2", unitScore 150.0 and express
                    // price "12.5" give 2 × 150.0 + 12.5 = 312.5.
                    activity.totalScore = Double.parseDouble(activity.count) * activity.unitScore + expressPrice;
                    ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_total)).setText(CommonUtils.thousand(activity.totalScore));
                } else {
                    ((Button) activity._$_findCachedViewById(ViewIds.btn_confirm)).setEnabled(false);
                    ((Button) activity._$_findCachedViewById(ViewIds.btn_confirm))
                            .setBackgroundResource(R.drawable.common_19r_disable_shape);
                    ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_error)).setText(result.httpErrorMsg);
                    // Without a price the total falls back to the product cost alone, e.g. 300.0
                    // for the example above, and the confirm button is left disabled.
                    activity.totalScore = Double.parseDouble(activity.count) * activity.unitScore;
                    ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_total)).setText(CommonUtils.thousand(activity.totalScore));
                    // Posting true on the REFRESHDETAIL key notifies its LiveEventBus subscribers.
                    // Mode 1 posts the same key for several order errors.
                    LiveEventBus.get("REFRESHDETAIL").post(Boolean.TRUE);
                }
                break;
            }
            case 1: {
                HttpException result = (HttpException) obj;
                activity.dismissLoading();
                int httpErrorCode = result.httpErrorCode;
                if (httpErrorCode != 200) {
                    // Codes 47104, 47106 and 47112 post REFRESHDETAIL before showing the message
                    // inline. Codes 47103, 47105, 47108, 47109 and 47111 only show it inline.
                    // Codes 47110, 47201 and 47202 open an error dialog with the server's result.
                    switch (httpErrorCode) {
                        case 47103:
                            activity.showOrderError(result.httpErrorMsg);
                            break;
                        case 47104:
                            LiveEventBus.get("REFRESHDETAIL").post(Boolean.TRUE);
                            activity.showOrderError(result.httpErrorMsg);
                            break;
                        case 47105:
                            activity.showOrderError(result.httpErrorMsg);
                            break;
                        case 47106:
                            LiveEventBus.get("REFRESHDETAIL").post(Boolean.TRUE);
                            activity.showOrderError(result.httpErrorMsg);
                            break;
                        case 47107:
                            // Product changed: notify and reload the product detail
                            LiveEventBus.get("REFRESHDETAIL").post(Boolean.TRUE);
                            activity.showToast(result.httpErrorMsg);
                            activity.showOrderError("");
                            // Mode 2 has no dismissLoading call, so the loading shown here stays
                            // up until a mode 0 or delivery-time result dismisses it.
                            activity.showLoading();
                            // Reloads with the launching intent's "guidOrigin" extra, so unitScore
                            // and the commit JSON can be rebuilt from current product data.
                            activity.getMViewModel().getProductDetail(activity.getIntent().getStringExtra("guidOrigin"));
                            break;
                        case 47108:
                            activity.showOrderError(result.httpErrorMsg);
                            break;
                        case 47109:
                            activity.showOrderError(result.httpErrorMsg);
                            break;
                        case 47110:
                            activity.showErrorDialog(result);
                            break;
                        case 47111:
                            activity.showOrderError(result.httpErrorMsg);
                            break;
                        case 47112:
                            LiveEventBus.get("REFRESHDETAIL").post(Boolean.TRUE);
                            activity.showOrderError(result.httpErrorMsg);
                            break;
                        case 47201:
                            activity.showErrorDialog(result);
                            break;
                        case 47202:
                            activity.showErrorDialog(result);
                            break;
                        default:
                            // Any other non-200 code is replaced by a new HttpException with code
                            // 5000 and a fixed message, so the server's own text is not shown.
                            activity.showErrorDialog(new HttpException(5000,
                                    "\u7cfb\u7edf\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u5728\u7ebf\u5ba2\u670d"));
                            break;
                    }
                } else {
                    // Order created: continue to payment
                    PayRemainScoreActivity.Companion.start(activity, activity.totalScore, Constants.Companion.getREAL(),
                            result.httpErrorMsg);
                }
                break;
            }
            case 2: {
                CommonUiBean bean = (CommonUiBean) obj;
                ProductDetailBean detail = (ProductDetailBean) bean.data;
                if (detail != null) {
                    // unitScore is set first because both price labels and the commit bean below
                    // read it.
                    activity.unitScore = detail.getFyuPrice();
                    ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_score))
                            .setText(CommonUtils.thousand(activity.unitScore) + "\u79ef\u5206");
                    ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_product_price))
                            .setText(CommonUtils.thousand(Double.parseDouble(activity.count) * activity.unitScore) + "\u79ef\u5206");
                    String productGuid = activity.productGuid;
                    String specGuid = activity.specGuid;
                    double unitScore = activity.unitScore;
                    // count is parsed as an int here but as a double in mode 0, so it must hold a
                    // whole number such as "2". A value like "2.0" would throw
                    // NumberFormatException here.
                    int count = Integer.parseInt(activity.count);
                    GoodAddressBean address = activity.addressBean;
                    // The receive-address string is parsed into GoodDetailAddressBean and
                    // serialised again, so that bean's fields shape the JSON. With no address,
                    // Gson's fromJson returns null for a null string, and toJson then yields the
                    // text "null".
                    String addressJson = new Gson().toJson(new Gson().fromJson(
                            address == null ? null : address.getReceiveAddress(), GoodDetailAddressBean.class));
                    GoodAddressBean nameAddress = activity.addressBean;
                    String peopleName = nameAddress == null ? null : nameAddress.getPeopleName();
                    String message = ((EditText) activity._$_findCachedViewById(ViewIds.et_msg)).getText().toString();
                    GoodAddressBean phoneAddress = activity.addressBean;
                    String telephone = phoneAddress != null ? phoneAddress.getTelephone() : null;
                    // The remaining positional arguments are the literal "create" and a trailing
                    // null. peopleName and telephone are null when no address is set.
                    RealProductCommitBean commitBean = new RealProductCommitBean(productGuid, specGuid, unitScore, count,
                            addressJson, peopleName, message, "create", telephone, null);
                    activity.commitJson = new Gson().toJson(commitBean);
                    // commitJson is stored on the activity as well as sent, so the activity keeps
                    // the exact payload used for this price request.
                    activity.getMViewModel().getExpressPrice(activity.commitJson);
                }
                break;
            }
            default: {
                CommonUiBean bean = (CommonUiBean) obj;
                activity.dismissLoading();
                Collection data = (Collection) bean.data;
                // Only a non-empty list opens the picker. Null or empty data shows the bean's
                // errorMsg as a toast instead.
                if (data != null && !data.isEmpty()) {
                    List timeList = (List) bean.data;
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.chooseaddress, null);
                    // Ref.ObjectRef holders let the save, cancel and wheel listeners created below
                    // reach the dialog and wheels later. Each element is assigned before any
                    // listener that reads it is attached.
                    Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                    dialogRef.element = BaseDialog.with(activity).setAnimation(R.style.BottomShow).setView(dialogView)
                            .setHeight(CommonUtils.getScreenHeight(activity)).setWidth(CommonUtils.getScreenWidth(activity))
                            .create().show();
                    Ref.ObjectRef dateWheelRef = new Ref.ObjectRef();
                    dateWheelRef.element = dialogView.findViewById(R.id.provinceView);
                    Ref.ObjectRef timeWheelRef = new Ref.ObjectRef();
                    timeWheelRef.element = dialogView.findViewById(R.id.cityView);
                    ((WheelView) timeWheelRef.element).setVisibility(View.VISIBLE);
                    TextView saveButton = dialogView.findViewById(R.id.btn_save);
                    ((TextView) dialogView.findViewById(R.id.btn_cancle)).setOnClickListener(new DismissDialogListener(dialogRef, 8));
                    TextView titleView = dialogView.findViewById(R.id.tv_address);
                    titleView.setTextColor(activity.getResources().getColor(R.color.color_181B24));
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setText("\u9009\u62e9\u9884\u8ba1\u9001\u8fbe\u65f6\u95f4");
                    // Save is debounced by 300 ms and gets the same holders and list, so it reads
                    // the wheel positions as they stand when tapped.
                    saveButton.setOnClickListener(new DateTimeSelectClickListener(300L, saveButton, dialogRef, activity,
                            dateWheelRef, timeWheelRef, timeList));
                    WheelView dateWheel = (WheelView) dateWheelRef.element;
                    activity.initWheelView(dateWheel);
                    dateWheel.setAdapter(new ArrayWheelAdapter<>(timeList));
                    // Restores the previous choice. expressTimeIndex must be a valid position in
                    // timeList, or the slot lookup below throws.
                    dateWheel.setCurrentItem(activity.expressTimeIndex);
                    dateWheel.setOnItemSelectedListener(new ItemSelectionHandler(activity, timeWheelRef, timeList));
                    WheelView timeWheel = (WheelView) timeWheelRef.element;
                    activity.initWheelView(timeWheel);
                    // The slot wheel starts with the slots of the restored date, and
                    // expressTimeSubIndex restores the slot position within that list.
                    List timeSlots = ((BirthTimeData) timeList.get(activity.expressTimeIndex)).getCakesSendTimeSlotOutput();
                    timeWheel.setAdapter(new ArrayWheelAdapter<>(timeSlots));
                    timeWheel.setCurrentItem(activity.expressTimeSubIndex);
                } else {
                    activity.showToast(bean.errorMsg);
                }
                break;
            }
        }
    }
}

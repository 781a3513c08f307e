/*
 * Callbacks for HolidayGoActivity; the type set at construction picks the activity-result
 * behaviour. Type 1 treats the result as a Boolean and, when it is true, passes the activity's
 * camera URI to handlePickedImage. Any other type replaces the activity's selection with the items
 * returned under "selected" and writes their joined names into the tv_tree_person view. Item
 * clicks, for any type, open ScanPhotoActivity on the tapped picture.
 */
package app.attendance;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hrm.fyw.model.bean.NodeBean;
import com.hrm.fyw.ui.dk.HolidayGoActivity;
import com.hrm.fyw.ui.social.ScanPhotoActivity;
import com.hrm.fyw.ui.view.FywTextView;

import java.util.ArrayList;

import util.ViewIds;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HolidayActivityCallback implements BaseQuickAdapter.OnItemClickListener, ActivityResultCallback {
    public final int type;
    public final HolidayGoActivity activity;

    public HolidayActivityCallback(HolidayGoActivity holidayGoActivity, int i) {
        this.type = i;
        this.activity = holidayGoActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object it) {
        int i = this.type;
        switch (i) {
            default:
                ActivityResult it2 = (ActivityResult) it;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // -1 is Activity.RESULT_OK; any other result code leaves the current selection
                // untouched.
                if (it2.getResultCode() == -1) {
                    // The selection is cleared before the intent is checked, so an OK result with
                    // no intent empties it without updating the text view.
                    activity.getSelectedDatas().clear();
                    Intent data = it2.getData();
                    if (data != null) {
                        ArrayList parcelableArrayListExtra = data.getParcelableArrayListExtra("selected");
                        ArrayList selectedDatas = activity.getSelectedDatas();
                        // checkNotNull throws if a returned intent lacks the "selected" extra.
                        Intrinsics.checkNotNull(parcelableArrayListExtra);
                        selectedDatas.addAll(parcelableArrayListExtra);
                        // The shared StringBuilder is reset so the names are rebuilt from scratch
                        // on each result.
                        StringsKt.clear(activity.getSb());
                        int i3 = 0;
                        for (Object next : activity.getSelectedDatas()) {
                            int i5 = i3 + 1;
                            // Overflow guard on the running index; it can only fire past
                            // Integer.MAX_VALUE items.
                            if (i3 < 0) {
                                CollectionsKt.throwIndexOverflow();
                            }
                            NodeBean nodeBean = (NodeBean) next;
                            // The first name is appended bare and each later one with "、" before
                            // it. For example, names A, B, C give "A、B、C".
                            if (i3 == 0) {
                                activity.getSb().append(nodeBean.getName());
                            } else {
                                activity.getSb().append(Intrinsics.stringPlus("、", nodeBean.getName()));
                            }
                            i3 = i5;
                        }
                        ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_tree_person)).setText(activity.getSb().toString());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Boolean take = (Boolean) it;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(take, "take");
                // Only a true flag leads to handling the image at the activity's camera URI; false
                // does nothing.
                if (take.booleanValue()) {
                    activity.handlePickedImage(activity.getCameraUri());
                    return;
                }
                return;
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity, ScanPhotoActivity.class);
        // The viewer gets the whole picture list and the tapped position, with the "delete" extra
        // set to true.
        intent.putStringArrayListExtra("data", activity.picDatas);
        intent.putExtra("position", i);
        intent.putExtra("delete", true);
        activity.startActivity(intent);
    }
}

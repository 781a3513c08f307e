/*
 * Shows submitted materials on the document view screen and handles its refresh-end and error
 * streams, with the branch picked by the constructor type. On the material path, items of type 3
 * are dropped and type 2 is sorted last with MaterialTypeComparator. The result goes to both a
 * SectionDecoration on rv_pic and the picture adapter. statusLayout is set to success, empty or
 * error along the way.
 */
package app.social;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.sections.SectionDecoration;
import util.ViewIds;
import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.ui.social.SocialDocSeeActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 0 submitted materials
 * 1 refresh finished
 * other: error state
 */
public final class SocialDocSeeObserver implements Observer {
    public final SocialDocSeeActivity activity;
    public final int type;

    public SocialDocSeeObserver(SocialDocSeeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        // Shared by the branches; it is assigned statusLayout only after that field is known to be
        // set, since an unset field throws first.
        LoadingLayout loadingLayout = null;
        // Stays true unless the filtered, sorted list has at least one item.
        boolean noMaterials = true;
        if (type == 0) {
            SocialDocSeeActivity activity = this.activity;
            List<MaterialBean> list = (List) obj;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // A null list throws here; an empty one shows the toast and EMPTY status, then
            // returns.
            if (list.isEmpty()) {
                activity.showToast("未查询到已提交资料");
                LoadingLayout loadingLayout2 = activity.statusLayout;
                if (loadingLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                } else {
                    loadingLayout = loadingLayout2;
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                return;
            }
            LoadingLayout loadingLayout3 = activity.statusLayout;
            if (loadingLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                loadingLayout3 = null;
            }
            // SUCCESS is set before filtering, so a list made only of type-3 items still ends in
            // EMPTY further down.
            loadingLayout3.setStatus(LoadingLayout.SUCCESS);
            ArrayList arrayList = new ArrayList();
            for (Object item : list) {
                if (((MaterialBean) item).getMaterialType() != 3) {
                    arrayList.add(item);
                }
            }
            // Example: material types 3, 2, 1, 3 filter to 2, 1 and sort to 1, 2.
            List<MaterialBean> sortedWith = CollectionsKt.sortedWith(arrayList, new MaterialTypeComparator());
            if (sortedWith != null && !sortedWith.isEmpty()) {
                noMaterials = false;
            }
            if (!noMaterials) {
                SectionDecoration sectionDecoration = new SectionDecoration(sortedWith, activity);
                // The decoration is added only when rv_pic has none; later emissions update the
                // decoration at index 0, which must be a SectionDecoration, instead of stacking
                // new ones.
                if (((RecyclerView) activity._$_findCachedViewById(ViewIds.rv_pic)).getItemDecorationCount() == 0) {
                    ((RecyclerView) activity._$_findCachedViewById(ViewIds.rv_pic)).addItemDecoration(sectionDecoration);
                } else {
                    ((SectionDecoration) ((RecyclerView) activity._$_findCachedViewById(ViewIds.rv_pic)).getItemDecorationAt(0)).setData(sortedWith);
                }
                // The decoration and the adapter receive the same sorted list instance.
                activity.getAdapterPic().setNewData(sortedWith);
                return;
            }
            activity.showToast("未查询到已提交资料");
            LoadingLayout loadingLayout4 = activity.statusLayout;
            if (loadingLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
            } else {
                loadingLayout = loadingLayout4;
            }
            loadingLayout.setStatus(LoadingLayout.EMPTY);
        } else if (type == 1) {
            SocialDocSeeActivity activity2 = this.activity;
            Boolean bool = (Boolean) obj;
            Intrinsics.checkNotNullParameter(activity2, "this$0");

            // The Boolean payload is ignored; only the refresh indicator is hidden.
            activity2.hideRefreshing();
        } else {
            SocialDocSeeActivity activity3 = this.activity;
            Throwable error = (Throwable) obj;
            Intrinsics.checkNotNullParameter(activity3, "this$0");
            // The Throwable is not inspected; only the ERROR status is shown.
            LoadingLayout loadingLayout5 = activity3.statusLayout;
            if (loadingLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
            } else {
                loadingLayout = loadingLayout5;
            }
            loadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }
}

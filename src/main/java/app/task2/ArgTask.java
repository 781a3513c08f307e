/*
 * Packs a deferred UI step and its three inputs into a Runnable. Each constructor stores a kind
 * code plus its arguments in target, value and extra. run switches on that code and casts the
 * fields back to the types that constructor took, so what a field holds depends on kind. Kind 0
 * applies a list diff to an adapter, kind 1 loads a local image into an upload thumbnail, and kind
 * 2 shows a chosen month on the clock arrangement screen.
 */
package app.task2;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.model.bean.DKPbBean;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.ui.dk.ClockArrangeActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.Utils;

import app.ui.adapter.DocUploadAdapter;
import util.ViewIds;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several deferred UI actions that need three captured values.
public final class ArgTask implements Runnable {
    /**
     * Set only by the constructors: 0 for the diff step, 1 for the image step, 2 for the month
     * step. Kind 2 is served by run's default branch.
     */
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object extra;

    public ArgTask(DiffUtil.DiffResult diffResult, RecyclerView.Adapter entryAdapter, Runnable runnable) {
        this.kind = 0;
        this.target = diffResult;
        this.value = entryAdapter;
        this.extra = runnable;
    }

    public ArgTask(ClockArrangeActivity clockArrangeActivity, String str, DKPbBean dKPbBean) {
        this.kind = 2;
        this.target = clockArrangeActivity;
        this.value = str;
        this.extra = dKPbBean;
    }

    /**
     * Gets kind 1 although it is the third constructor, so the code follows argument types, not
     * constructor order.
     */
    public ArgTask(ObjectRef objectRef, MaterialBean materialBean, DocUploadAdapter docUploadAdapter) {
        this.kind = 1;
        this.target = objectRef;
        this.value = materialBean;
        this.extra = docUploadAdapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) this.target;
                RecyclerView.Adapter entryAdapter = (RecyclerView.Adapter) this.value;
                Runnable runnable = (Runnable) this.extra;
                // Each checkNotNullParameter throws NullPointerException on a null argument, so a
                // missing diff or adapter fails here rather than inside dispatchUpdatesTo.
                Intrinsics.checkNotNullParameter(diffResult, "$diffResult");
                Intrinsics.checkNotNullParameter(entryAdapter, "this$0");
                diffResult.dispatchUpdatesTo(entryAdapter);
                // The follow-up runnable is optional; with null, only the diff is applied.
                if (runnable == null) {
                    return;
                }
                runnable.run();
                return;
            case 1:
                ObjectRef iv_upload = (ObjectRef) this.target;
                MaterialBean materialBean = (MaterialBean) this.value;
                DocUploadAdapter docUploadAdapter = (DocUploadAdapter) this.extra;
                Intrinsics.checkNotNullParameter(iv_upload, "$iv_upload");
                Intrinsics.checkNotNullParameter(materialBean, "$it");
                Intrinsics.checkNotNullParameter(docUploadAdapter, "this$0");
                ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper.INSTANCE;
                Object element = iv_upload.element;
                Intrinsics.checkNotNullExpressionValue(element, "iv_upload");
                // The local file is requested at 200 by 120 dp, each converted to pixels through
                // the view's own context.
                imageLoaderHelper.loadFrescoLocal((SimpleDraweeView) element, materialBean.getLocalPath(), Utils.dp2px(((SimpleDraweeView) element).getContext(), 200), Utils.dp2px(((SimpleDraweeView) element).getContext(), 120));
                return;
            default:
                ClockArrangeActivity clockArrangeActivity = (ClockArrangeActivity) this.target;
                String selYearAndMonth = (String) this.value;
                DKPbBean data = (DKPbBean) this.extra;
                Intrinsics.checkNotNullParameter(clockArrangeActivity, "this$0");
                ((FywTextView) clockArrangeActivity._$_findCachedViewById(ViewIds.tv_date)).setText(selYearAndMonth);
                clockArrangeActivity.bindShiftInfo(data, null);
                return;
        }
    }
}

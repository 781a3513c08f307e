/*
 * Opens ScanPhotoActivity from the activity that the MaterialAdapter3's getActivity returns,
 * passing a one-element list holding the material's sample link and 0. The CommonUtils click
 * timestamp is shared with other listeners, and a Checkable view is never held back by it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.ui.social.ScanPhotoActivity;

import kotlin.collections.CollectionsKt;

/**
 * Opens the material's sample image, ignoring clicks that come faster than the given delay.
 */
public final class MaterialSampleClickListener2 implements View.OnClickListener {

    public final long delayMillis;
    public final View view;
    public final MaterialAdapter3 fragment;
    public final MaterialBean material;

    public MaterialSampleClickListener2(long delayMillis, View view, MaterialAdapter3 fragment,MaterialBean  _material) {
        this.delayMillis = delayMillis;
        this.view = view;
        this.fragment = fragment;
        this.material = _material;
    }

    @Override
    public final void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - CommonUtils.getLastClickTime() > delayMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentClickTime);
            // A null material still opens the viewer, with a list holding one null entry.
            ScanPhotoActivity.Companion.start(fragment.getActivity(), CollectionsKt.arrayListOf(new String[]{material != null ? material.getMaterialSampleLink() : null}),0);
        }
    }
}

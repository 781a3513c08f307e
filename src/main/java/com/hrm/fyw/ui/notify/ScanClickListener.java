/*
 * Handles the view button of the file screen. After the shared-timestamp delay check, a name that
 * CommonUtils accepts as a picture opens directly in ScanPhotoActivity with the path as its only
 * entry. Any other file needs write-storage permission first. If permission is granted,
 * ScanPermissionGranted saves the file and opens it; if it is refused, ScanPermissionDenied shows
 * a toast.
 */
package com.hrm.fyw.ui.notify;

import android.Manifest.permission;
import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.ui.social.ScanPhotoActivity;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.util.CommonUtils;

public final class ScanClickListener implements View.OnClickListener {
    public final long delayMillis;
    public final View targetView;
    public final ObjectRef<String> nameRef;
    public final NotifyFileActivity activity;
    public final ObjectRef<String> pathRef;

    public ScanClickListener(long delayMillis, View targetView, ObjectRef<String> nameRef, NotifyFileActivity activity, ObjectRef<String> pathRef) {
        this.delayMillis = delayMillis;
        this.targetView = targetView;
        this.nameRef = nameRef;
        this.activity = activity;
        this.pathRef = pathRef;
    }

    @Override
    public final void onClick(View view) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - CommonUtils.getLastClickTime()) > delayMillis || (targetView instanceof Checkable)) {
            CommonUtils.setLastClickTime(curClickTime);
            // A null name gives null here, and the next line throws rather than unboxing null.
            Boolean isValid = nameRef.element == null ? null : CommonUtils.isValidPictureFile(nameRef.element);
            Intrinsics.checkNotNull(isValid);
            if (isValid) {
                // Pictures are passed by path with no local download: the list holds that one
                // path, and 0 is passed as the last argument.
                ScanPhotoActivity.Companion.start(activity, CollectionsKt.arrayListOf(pathRef.element), 0);
            } else {
                NotifyFileActivity activity = this.activity;
                activity.requestPermissionWithTip(new String[]{permission.WRITE_EXTERNAL_STORAGE},
                        "为了能正常浏览文件需要访问本地存储权限",
                        new ScanPermissionGranted(activity, pathRef, nameRef),
                        new ScanPermissionDenied(this.activity));
            }
        }
    }
}

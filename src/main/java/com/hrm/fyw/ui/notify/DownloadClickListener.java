/*
 * Handles the download button of NotifyFileActivity. After the shared-timestamp delay check, it
 * asks the activity for write-storage permission and shows a tip message with the request. If
 * permission is granted, control passes to DownloadPermissionGranted; if it is refused,
 * DownloadPermissionDenied runs.
 */
package com.hrm.fyw.ui.notify;

import android.Manifest.permission;
import android.view.View;
import android.widget.Checkable;

import kotlin.jvm.internal.Ref.ObjectRef;

import app.util.CommonUtils;

public final class DownloadClickListener implements View.OnClickListener {
    public final long delayMillis;
    public final View targetView;
    public final NotifyFileActivity activity;
    /**
     * These are the same holders that initView fills from the intent extras, so the callbacks read
     * path and name when they run, not when the listener is built.
     */
    public final ObjectRef<String> pathRef;
    public final ObjectRef<String> nameRef;

    public DownloadClickListener(long delayMillis, View targetView, NotifyFileActivity activity, ObjectRef<String> pathRef, ObjectRef<String> nameRef) {
        this.delayMillis = delayMillis;
        this.targetView = targetView;
        this.activity = activity;
        this.pathRef = pathRef;
        this.nameRef = nameRef;
    }

    @Override
    public final void onClick(View view) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - CommonUtils.getLastClickTime()) > delayMillis || (targetView instanceof Checkable)) {
            CommonUtils.setLastClickTime(curClickTime);
            NotifyFileActivity activity = this.activity;
            // The granted callback gets both refs; the denied one only needs the activity so it
            // can show a toast.
            activity.requestPermissionWithTip(new String[]{permission.WRITE_EXTERNAL_STORAGE},
                    "为了能正常下载文件需要访问本地存储权限",
                    new DownloadPermissionGranted(activity, pathRef, nameRef),
                    new DownloadPermissionDenied(this.activity));
        }
    }
}

/*
 * Runs once storage permission for a download is granted. It refuses to begin while the activity's
 * downloading flag is set. Otherwise it reads the path and name refs and calls downloadFile to
 * save the file without opening it.
 */
package com.hrm.fyw.ui.notify;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Unit;

public final class DownloadPermissionGranted extends Lambda implements Function0 {
    public final NotifyFileActivity activity;
    public final ObjectRef<String> pathRef;
    public final ObjectRef<String> nameRef;

    public DownloadPermissionGranted(NotifyFileActivity activity, ObjectRef<String> pathRef, ObjectRef<String> nameRef) {
        super(0);
        this.activity = activity;
        this.pathRef = pathRef;
        this.nameRef = nameRef;
    }

    @Override
    public Object invoke() {
        doInvoke();
        return Unit.INSTANCE;
    }

    public final void doInvoke() {
        // downloading is set by each unfinished progress report in startDownload and cleared when
        // the download is done, so this check blocks a second, overlapping download.
        if (activity.downloading) {
            activity.showToast("正在下载请稍候");
        } else {
            NotifyFileActivity activity = this.activity;
            String path = pathRef.element;
            // A null path throws here, before downloadFile is reached.
            Intrinsics.checkNotNull(path);
            String name = nameRef.element;
            Intrinsics.checkNotNullExpressionValue(name, "name");
            // open is false, so the saved file only has its location toasted rather than being
            // opened in a viewer.
            activity.downloadFile(false, path, name);
        }
    }
}

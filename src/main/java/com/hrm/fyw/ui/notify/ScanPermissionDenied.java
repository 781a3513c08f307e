/*
 * No-argument Kotlin callback for a refused storage permission when viewing a file. invoke passes
 * control to doInvoke, which toasts the refusal, and then returns Unit.
 */
package com.hrm.fyw.ui.notify;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ScanPermissionDenied extends Lambda implements Function0 {
    public final NotifyFileActivity activity;

    public ScanPermissionDenied(NotifyFileActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        doInvoke();
        return Unit.INSTANCE;
    }

    public final void doInvoke() {
        activity.showToast("权限被拒绝，无法浏览文件");
    }
}

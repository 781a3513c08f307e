/*
 * Works out the current process name once, caches it in the single shared instance and answers
 * which of the app's processes this is by comparing that name. The main process is the one named
 * exactly after the package; the others are recognised by name suffixes from EChatConstants.
 */
package com.landaria.echatsdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** Which of the app's processes this is: the main one, the chat service's ":chat" or the web view's ":echatwebview". */
public final class ProcessManager {

    private static final ProcessManager INSTANCE = new ProcessManager();

    private String processName;

    private ProcessManager() {
    }

    public static ProcessManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls compute the name only once; later calls return
     * the cached value.
     */
    public synchronized String getProcessName() {
        if (processName == null) {
            Application app = ApplicationProvider.getApplication();
            // API 28 and later give the process name directly; older versions scan the running
            // processes for the entry whose pid matches this one.
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null && am.getRunningAppProcesses() != null) {
                    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                        if (info.pid == Process.myPid()) {
                            processName = info.processName;
                        }
                    }
                }
            }
            // If neither way gives a name, the package name is assumed, which makes this process
            // count as the main one.
            if (processName == null) {
                processName = app.getPackageName();
            }
        }
        return processName;
    }

    public boolean isMainProcess() {
        return getProcessName().equals(ApplicationProvider.getApplication().getPackageName());
    }

    public boolean isChatProcess() {
        // This is a suffix match, so any process whose name ends with the constant counts,
        // whatever comes before it.
        return getProcessName().endsWith(EChatConstants.CHAT_PROCESS_NAME);
    }

    public boolean isWebviewProcess() {
        return getProcessName().endsWith(EChatConstants.ECHAT_WEBVIEW_PROCESS_NAME);
    }
}

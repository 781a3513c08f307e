/*
 * Answers every broadcast it receives, whatever the intent's action, by writing one fixed
 * error-level log line and changing no state.
 */
package com.hrm.fyw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class DateTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("sssss", "时间变化");
    }
}

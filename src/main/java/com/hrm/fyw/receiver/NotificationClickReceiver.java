/*
 * Opens the app when its notification broadcast fires. If Utils.isAppRunning reports the package
 * running, it starts MainActivity in a new task; otherwise it starts the package's launch intent
 * with a true extra under the Constants ISNOTIFYCLICKED key. A null context does nothing.
 */
package com.hrm.fyw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.util.Constants;
import com.hrm.fyw.util.Utils;

public final class NotificationClickReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (context != null) {
      if (Utils.isAppRunning(context.getPackageName(), context)) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
      } else {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntentForPackage != null) {
          // setFlags replaces any flags the launch intent already carried with this fixed set,
          // instead of adding to them.
          launchIntentForPackage.setFlags(270532608);
        }
        if (launchIntentForPackage != null) {
          launchIntentForPackage.putExtra(Constants.Companion.getISNOTIFYCLICKED(), true);
        }
        context.startActivity(launchIntentForPackage);
      }
    }
  }
}

/*
 * Handles clicks on the location-failure tip, using the same debounce as the back listener, and
 * opens a settings screen chosen by network state.
 */
package com.hrm.fyw.ui.dk;

import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.util.Utils;

import app.util.CommonUtils;

public final class TipClickListener implements View.OnClickListener {
   public final long delayMillis;
   public final View target;
   public final AlarmClockActivity activity;

   @Override
   public final void onClick(View v) {
      long currentClickTime = System.currentTimeMillis();
      // Throttled against the click time shared in CommonUtils; a Checkable target is handled
      // every time.
      if (currentClickTime - CommonUtils.getLastClickTime() > this.delayMillis || this.target instanceof Checkable) {
         CommonUtils.setLastClickTime(currentClickTime);
         SuperTextView textView = (SuperTextView) target;

         // With no network the system settings open; otherwise the app's permission settings open.
         if (!CommonUtils.isNetworkAvailable(this.activity)) {
            Utils.toSystemConfig(this.activity);
         } else {
            Utils.toPermissionSetting(this.activity);
         }
      }

   }

   public TipClickListener(long delayMillis, View target, AlarmClockActivity activity) {
      this.delayMillis = delayMillis;
      this.target = target;
      this.activity = activity;
   }
}

/*
 * Closes the clock-in screen when the back view is clicked, dropping clicks that come within
 * delayMillis of the last recorded click.
 */
package com.hrm.fyw.ui.dk;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import app.util.CommonUtils;

public final class BackClickListener implements View.OnClickListener {
   public final long delayMillis;
   public final View target;
   public final AlarmClockActivity activity;

   @Override
   public final void onClick(View v) {
      long currentClickTime = System.currentTimeMillis();
      // The last click time lives in CommonUtils, shared across listeners, and Checkable targets
      // skip the time check.
      if (currentClickTime - CommonUtils.getLastClickTime() > this.delayMillis || this.target instanceof Checkable) {
         CommonUtils.setLastClickTime(currentClickTime);
         FrameLayout layout = (FrameLayout) target;

         this.activity.finish();
      }

   }

   public BackClickListener(long delayMillis, View target, AlarmClockActivity activity) {
      this.delayMillis = delayMillis;
      this.target = target;
      this.activity = activity;
   }
}

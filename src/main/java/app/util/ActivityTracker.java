/*
 * Keeps the front-most Activity and a count of started activities in the SampleApplicationLike
 * companion. The created, started and resumed callbacks each record the activity as top. The
 * started and stopped callbacks move the shared counter up and down. When the counter falls back
 * to zero, a true value is posted on the "stopmusic" LiveEventBus channel.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hrm.fyw.SampleApplicationLike;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 获取栈顶Activity
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

   @Override
   public void onActivityCreated(Activity activity, Bundle bundle) {
      SampleApplicationLike.Companion.setTopActivity(activity);
   }

   @Override
   public void onActivityStarted(Activity activity) {
      SampleApplicationLike.Companion companion = SampleApplicationLike.Companion;
      companion.setTopActivity(activity);
      int activityCount = companion.getActivityCount();
      companion.setActivityCount(activityCount + 1);
   }

   @Override
   public void onActivityResumed(Activity activity) {
      SampleApplicationLike.Companion companion = SampleApplicationLike.Companion;
      if (companion.getTopActivity() == null || companion.getTopActivity() != activity) {
         companion.setTopActivity(activity);
      }
   }

   @Override
   public void onActivityStopped(Activity activity) {
      SampleApplicationLike.Companion companion = SampleApplicationLike.Companion;
      int activityCount = companion.getActivityCount();
      companion.setActivityCount(activityCount - 1);
      // Example: A starts (1), B starts (2), A stops (1), then B stops (0). Only that last stop
      // posts the event.
      if (companion.getActivityCount() == 0) {
         LiveEventBus.get("stopmusic").post(true);
      }
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }
}

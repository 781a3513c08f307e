/*
 * Drives AlarmService's intent handling directly on a Robolectric-built intent service and checks
 * what it leaves behind through the shadows of AlarmManager and NotificationManager. With code 3
 * in the intent, one notification titled 打卡提醒 is posted and an alarm carrying the same code is
 * scheduled at least a week later. An intent without a code schedules nothing. The scheduled
 * alarms are cleared between the two runs, so the final check sees only what the second run added.
 */
package com.hrm.fyw.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.hrm.fyw.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A clock-in reminder going off: it shows the reminder and is armed again a week later. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {
    @Test
    public void theReminderNotifiesAndRearmsAWeekLater() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, AlarmService.class).setAction(Constants.Companion.getALARMSERVICE())
                .putExtra("code", 3).putExtra("idNum", "110101199001011234");
        // Read before the service runs, so the lower bound still holds however late the service
        // reads the clock: before = T needs a trigger at T + 604,800,000 ms or later.
        long before = System.currentTimeMillis();
        Robolectric.buildIntentService(AlarmService.class, intent).create().get().onHandleIntent(intent);

        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(next.getTriggerAtMs() >= before + DateUtils.WEEK_IN_MILLIS);
        // The pending intent's saved intent is what the rearmed alarm will deliver, so its code
        // shows the reminder repeats as the same alarm.
        Intent armed = shadowOf(next.operation).getSavedIntent();
        assertEquals(3, armed.getIntExtra("code", -1));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("打卡提醒", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

        // Without a code it only reminds.
        shadowOf(alarms).getScheduledAlarms().clear();
        Intent once = new Intent(context, AlarmService.class).setAction(Constants.Companion.getALARMSERVICE());
        Robolectric.buildIntentService(AlarmService.class, once).create().get().onHandleIntent(once);
        // The list was emptied just before, so null means this run scheduled no alarm at all.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}

/*
 * Schedules and shows clock-in reminders. setAlarmAtTime arms an alarm that starts AlarmService
 * with the reminder code and idNum as extras. The exactness of the alarm depends on API level and
 * exact-alarm permission. notify posts a reminder on the shared channel with a custom sound, and
 * its tap goes to a receiver.
 */
package com.hrm.fyw.util

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.hrm.fyw.service.AlarmService

/**
 * 打卡提醒闹钟
 */
class ClockUtil {
    companion object {
        /** Arms the reminder [code] of [idNum] at [timeInMillis]; AlarmService re-arms it a week later. */
        fun setAlarmAtTime(context: Context, timeInMillis: Long, code: Int, idNum: String?) {
            val intent = Intent(context, AlarmService::class.java)
            intent.action = Constants.ALARMSERVICE
            intent.putExtra("code", code)
            intent.putExtra("idNum", idNum)
            // The request code is the reminder code, so each code gets its own alarm. Arming the
            // same code again replaces the earlier alarm and updates its extras. idNum plays no
            // part in telling alarms apart.
            val pendingIntent = PendingIntent.getService(
                context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // On API 31+ without exact-alarm permission it falls back to an inexact alarm, so the
            // reminder may fire late.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the exact alarm is also allowed to fire in Doze idle mode.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
            }
        }

        /** Shows the clock-in reminder; a tap opens the app through NotificationClickReceiver. */
        fun notify(context: Context, idNum: String?) {
            // Every reminder shares request code 0, so all notifications use the same click
            // intent.
            val click = PendingIntent.getBroadcast(
                context, 0, Intent().setClassName(context, "com.hrm.fyw.receiver.NotificationClickReceiver"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(context, Constants.CHANNELID)
                .setSmallIcon(context.applicationInfo.icon)
                .setContentTitle("打卡提醒")
                .setContentText("别忘了打卡哦")
                .setSound(Uri.parse("android.resource://" + context.packageName + "/raw/alarm_sound"))
                .setAutoCancel(true)
                .setContentIntent(click)
                .build()
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The id comes from idNum's hash, so a new reminder for the same idNum replaces the
            // old one. A null idNum uses id 0.
            manager.notify(idNum?.hashCode() ?: 0, notification)
        }
    }
}

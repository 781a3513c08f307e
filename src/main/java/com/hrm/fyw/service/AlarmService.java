/*
 * Handles alarm intents on a background worker thread: when the action matches the alarm constant,
 * it re-arms the same alarm one week from now and then posts the notification for the given id
 * number.
 */
package com.hrm.fyw.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.format.DateUtils;

import com.hrm.fyw.util.ClockUtil;
import com.hrm.fyw.util.Constants;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmService extends IntentService
{

    public AlarmService() {
      //IntentService继承父类的无参构造，同时须有参构造，传入name
      super("alarm");
   }
    @Override
    public void onHandleIntent(Intent intent)
    {
        //判断字符串是否为闹钟标识
        if (intent!=null && Intrinsics.areEqual(intent.getAction(), Constants.Companion.getALARMSERVICE()))
        {
            // A missing "code" extra reads as -1, which skips setting the next alarm but still
            // posts the notification.
            int code = intent.getIntExtra("code",-1);
            String idNum = intent.getStringExtra("idNum");
            //设置下次闹钟及内容
            if (code!=-1)
            {
                ClockUtil.Companion.setAlarmAtTime(getBaseContext(),
                        System.currentTimeMillis()+DateUtils.WEEK_IN_MILLIS,
                        code, idNum);
            }
            ClockUtil.Companion.notify(getBaseContext(),idNum);

        }
    }
}

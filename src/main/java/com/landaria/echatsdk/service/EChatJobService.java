/*
 * When the job scheduler runs the job, it starts EChatService and finishes the job at once. From
 * API 26 on it starts the service in the foreground with mode 2; below that it uses a normal start
 * with mode 1.
 */
package com.landaria.echatsdk.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.landaria.echatsdk.utils.LogUtils;

import java.util.Date;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class EChatJobService extends JobService {
    private final static String logTag = "EChat_ChatService";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(logTag, "JobService Created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(logTag, "JobService Destroyed");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.iTag(logTag, "JobService on start job: " + params.getJobId() + " ,time: " + new Date().toString());
        Intent intent = new Intent(this, EChatService.class);
        // SDK_INT above 25 means API 26 or later, where background service starts are restricted.
        // A failed foreground start is only logged.
        if (Build.VERSION.SDK_INT > 25) {
            intent.putExtra("extra_sdk_service_mode", 2);
            try {
                startForegroundService(intent);
            } catch (Exception e) {
                LogUtils.eTag(logTag, e);
            }
            LogUtils.iTag(logTag, "JobService start Foreground Service");
        } else {
            LogUtils.iTag(logTag, "JobService start Normal Service");
            intent.putExtra("extra_sdk_service_mode", 1);
            startService(intent);
        }
        // The job is finished immediately without asking for a reschedule, even though true
        // signals that work continues.
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtils.iTag(logTag, "JobService on stop job: " + params.getJobId());
        // Returning false tells the system not to reschedule the stopped job.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A direct start does nothing, and the system does not recreate the service after killing
        // it.
        return START_NOT_STICKY;
    }
}

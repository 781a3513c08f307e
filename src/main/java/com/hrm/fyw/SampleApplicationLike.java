package com.hrm.fyw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.hrm.fyw.util.UserSpUtil;
import com.landaria.echatsdk.core.EChatSDK;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;

import app.util.ActivityTracker;
import app.util.DbOpenHelper;
import app.util.RefreshStyleFactory;
import database.DaoMaster2;
import database.DaoSession;

/**
 * The application delegate that SampleApplication (TinkerApplication) names: Tinker's inline fence
 * builds it with the constructor below and forwards onCreate and the other Application calls.
 */
public class SampleApplicationLike extends DefaultApplicationLike {
    public static final Companion Companion = new Companion();

    /** The Application, for toasts and system services. */
    public static Application instance;
    public static DaoSession daoSession;
    /** Kept by ActivityTracker: the last activity created, started or resumed, and the number started and not stopped. */
    public static Activity topActivity;
    public static int activityCount;

    private static SampleApplicationLike applicationLike;
    private static final String DB_NAME = "fyw-db";
    private static final String BUGLY_APP_ID = "<BUGLY_APP_ID>";

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public void onCreate() {
        Application app = getApplication();
        instance = app;
        applicationLike = this;
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshStyleFactory.STYLE_FIRST);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshStyleFactory.STYLE_SECOND);
        SQLiteDatabase db = new DbOpenHelper(app, DB_NAME, null).getWritableDatabase();
        daoSession = new DaoMaster2(db).newSession();
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        // The SDKs start only after the privacy consent (WelcomeActivity writes "showwel" = "1").
        if ("1".equals(UserSpUtil.getSP(app, "showwel"))) {
            initEchat();
            initBugly();
            initCloudChannel();
        }
    }

    /** 客服 SDK */
    public void initEchat() {
        EChatSDK.init(getApplication());
    }

    /** 崩溃上报 */
    public void initBugly() {
        CrashReport.initCrashReport(getApplication(), BUGLY_APP_ID, false);
    }

    /** 阿里云推送: the device registers with the push service; MainActivity then turns the channel on and binds the alias. */
    public void initCloudChannel() {
        PushServiceFactory.init(getApplication());
    }

    public static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }

    public static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context).setDrawableSize(20);
    }

    /** Empties Fresco's memory caches when the system is short of memory. */
    public static void clearCacheOnTrim(MemoryTrimType level) {
        if (level == MemoryTrimType.OnCloseToDalvikHeapLimit
                || level == MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
                || level == MemoryTrimType.OnSystemLowMemoryWhileAppInForeground) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    public static Application getInstance() {
        return instance;
    }

    /** Kotlin's companion form of the statics, as the Java callers use it. */
    public static final class Companion {
        private Companion() {
        }

        public Application getInstance() {
            return instance;
        }

        public SampleApplicationLike getApplicationLike() {
            return applicationLike;
        }

        public DaoSession getDaoSession() {
            return daoSession;
        }

        public Activity getTopActivity() {
            return topActivity;
        }

        public void setTopActivity(Activity activity) {
            topActivity = activity;
        }

        public int getActivityCount() {
            return activityCount;
        }

        public void setActivityCount(int count) {
            activityCount = count;
        }
    }
}

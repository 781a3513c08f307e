/*
 * Holds process-wide references to the Application and the database DaoSession in two static
 * fields, read and replaced through the nested Companion's getters and setters. The static block
 * copies both values from SampleApplicationLike when this class is first initialized, so those
 * fields must already be set by then. The setters reject null and change the value for every
 * caller.
 */
package com.hrm.fyw;

import android.app.Application;

import database.DaoSession;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MyApplication {

    @NotNull
    private static DaoSession daoSession;
    public static final Companion Companion = new Companion(null);

    @NotNull
    private static Application instance;

    public static final class Companion {

        private Companion()
        {

        }

        public Companion(DefaultConstructorMarker pVar) {
            this();
        }

        @NotNull
        public final Application getInstance() {
            return instance;
        }

        public final void setInstance(@NotNull Application application)
        {
            Intrinsics.checkParameterIsNotNull(application, "<set-?>");
            instance = application;
        }

        @NotNull
        public final DaoSession getDaoSession() {
            return daoSession;
        }

        public final void setDaoSession(@NotNull DaoSession session) {
            Intrinsics.checkParameterIsNotNull(session, "<set-?>");
            daoSession = session;
        }
    }

    static {
        // If either source field is still null here, the not-null check throws and class
        // initialization fails, leaving MyApplication unusable for the rest of the process.
        Application application = SampleApplicationLike.instance;
        Intrinsics.checkExpressionValueIsNotNull(application, "SampleApplicationLike.instance");
        instance = application;
        DaoSession session = SampleApplicationLike.daoSession;
        Intrinsics.checkExpressionValueIsNotNull(session, "SampleApplicationLike.daoSession");
        daoSession = session;
    }
}

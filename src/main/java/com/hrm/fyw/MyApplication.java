package com.hrm.fyw;

import android.app.Application;

import com.hrm.fyw.greendao.c_2;

import d.f.b.p;
import d.f.b.u;

import org.jetbrains.annotations.NotNull;

public final class MyApplication {

    @NotNull
    private static c_2 daoSession;
    public static final Companion Companion = new Companion(null);

    @NotNull
    private static Application instance;

    public static final class Companion {

        private Companion()
        {

        }

        /**
         * The argument is ignored; this only calls the private constructor.
         */
        public Companion(p pVar) {
            this();
        }

        @NotNull
        public final Application getInstance() {
            return instance;
        }

        public final void setInstance(@NotNull Application application)
        {
            // Rejects null; "<set-?>" is the parameter label in the exception message.
            u.checkParameterIsNotNull(application, "<set-?>");
            instance = application;
        }

        @NotNull
        public final c_2 getDaoSession() {
            return daoSession;
        }

        public final void setDaoSession(@NotNull c_2 session) {
            u.checkParameterIsNotNull(session, "<set-?>");
            daoSession = session;
        }
    }

    static {
        // Runs once, on first use of this class: the fields copy SampleApplicationLike's values at
        // that moment and throw if either is still null.
        Application application = SampleApplicationLike.instance;
        u.checkExpressionValueIsNotNull(application, "SampleApplicationLike.instance");
        instance = application;
        c_2 session = SampleApplicationLike.daoSession;
        u.checkExpressionValueIsNotNull(session, "SampleApplicationLike.daoSession");
        daoSession = session;
    }
}

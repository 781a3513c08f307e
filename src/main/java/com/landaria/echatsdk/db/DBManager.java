/*
 * Caches sessions in a map keyed by name, so each database is opened once per process. Lookup and
 * creation share one lock, so two threads asking for the same name get the same session.
 */
package com.landaria.echatsdk.db;

import android.content.Context;

import com.landaria.echatsdk.data.EChatOpenHelper;
import com.landaria.echatsdk.utils.ApplicationProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * One greenDAO session per database name ("pub" for the shared tables, the user id for a user's chat).
 */
public final class DBManager {

    private static final DBManager INSTANCE = new DBManager();

    private final Map<String, DaoSession> sessions = new HashMap<>();

    private DBManager() {
    }

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public DaoSession getDaoSession(String name) {
        return getDaoSession(ApplicationProvider.getApplication(), name);
    }

    public synchronized DaoSession getDaoSession(Context context, String name) {
        DaoSession session = sessions.get(name);
        if (session == null) {
            // Uses the application context so the cached helper does not hold on to the
            // shorter-lived context that was passed in.
            EChatOpenHelper helper = new EChatOpenHelper(context.getApplicationContext(), name, null);
            session = new DaoMaster(helper.getWritableDb()).newSession();
            sessions.put(name, session);
        }
        return session;
    }
}

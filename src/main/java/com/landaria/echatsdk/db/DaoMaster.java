/*
 * Ties the six DAO classes to one database. createAllTables and dropAllTables run each DAO's table
 * statement, the constructor registers the same DAOs so sessions get their configs, and OpenHelper
 * builds the tables when a database file is new.
 */
package com.landaria.echatsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of the SDK's databases.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the superclass and to every OpenHelper, so raising it is what makes the
     * platform call the helper's upgrade handling.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // These six calls, the six drops below and the six registrations in the constructor must
        // name the same DAOs, or a registered DAO would have no table.
        FilesDataDao.createTable(db, ifNotExists);
        LogMessageDao.createTable(db, ifNotExists);
        SaveKeyValueDao.createTable(db, ifNotExists);
        StaffInfoDao.createTable(db, ifNotExists);
        TalkIDJionMsgGroupIDDao.createTable(db, ifNotExists);
        WebSocketMessageDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FilesDataDao.dropTable(db, ifExists);
        LogMessageDao.dropTable(db, ifExists);
        SaveKeyValueDao.dropTable(db, ifExists);
        StaffInfoDao.dropTable(db, ifExists);
        TalkIDJionMsgGroupIDDao.dropTable(db, ifExists);
        WebSocketMessageDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FilesDataDao.class);
        registerDaoClass(LogMessageDao.class);
        registerDaoClass(SaveKeyValueDao.class);
        registerDaoClass(StaffInfoDao.class);
        registerDaoClass(TalkIDJionMsgGroupIDDao.class);
        registerDaoClass(WebSocketMessageDao.class);
    }

    public DaoSession newSession() {
        // Session scope lets one session hand back the same entity object for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false gives a plain CREATE TABLE, which suits onCreate because the platform calls it
            // only for a new database.
            createAllTables(db, false);
        }
    }
}

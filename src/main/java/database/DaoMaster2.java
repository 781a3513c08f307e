/*
 * Sets up the greenDAO schema at version 11 over five entity tables. It creates or drops each
 * table, registers each DAO class so its configuration lands in the shared config map, and hands
 * that map to new DaoSession instances. OpenHelper creates all tables when the database is first
 * made. DevOpenHelper handles any version change by dropping every table and recreating it, which
 * discards stored rows. newDevSession chains these steps: it opens a writable database through
 * DevOpenHelper, wraps it in a master, then starts a session.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hrm.fyw.greendao.ClockLocationDBDao;
import com.hrm.fyw.greendao.ClockTodayDBDao;
import com.hrm.fyw.greendao.HomeClassifyBeanDao;
import com.hrm.fyw.greendao.PaymissionBeanDao;
import com.hrm.fyw.greendao.UserBeanDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): knows all DAOs.
 */
public class DaoMaster2 extends AbstractDaoMaster {
    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ClockLocationDBDao.createTable(db, ifNotExists);
        ClockTodayDBDao.createTable(db, ifNotExists);
        HomeClassifyBeanDao.createTable(db, ifNotExists);
        PaymissionBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ClockLocationDBDao.dropTable(db, ifExists);
        ClockTodayDBDao.dropTable(db, ifExists);
        HomeClassifyBeanDao.dropTable(db, ifExists);
        PaymissionBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is the number the platform compares with the stored version to decide
            // whether onUpgrade runs.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so the drop still succeeds when a table did not exist under the
            // older schema.
            dropAllTables(db, true);
            // Recreation runs after the drop so the tables match the current schema. All rows
            // stored before the upgrade are lost.
            onCreate(db);
        }
    }

    public static final int SCHEMA_VERSION = 11;

    /** Convenience method using a {@link DevOpenHelper}. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, and runs onCreate or onUpgrade first when
        // needed.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster2 daoMaster = new DaoMaster2(db);
        return daoMaster.newSession();
    }

    public DaoMaster2(SQLiteDatabase db) {
        // A raw SQLiteDatabase is wrapped in StandardDatabase so that both constructors take the
        // same path.
        this(new StandardDatabase(db));
    }

    public DaoMaster2(Database db) {
        // Each registered class adds an entry to daoConfigMap. DaoSession looks up all five, so
        // any class added to the schema must also be registered here.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ClockLocationDBDao.class);
        registerDaoClass(ClockTodayDBDao.class);
        registerDaoClass(HomeClassifyBeanDao.class);
        registerDaoClass(PaymissionBeanDao.class);
        registerDaoClass(UserBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session identity scope caches loaded entities per session, so repeated loads
        // by key return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}

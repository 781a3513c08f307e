/*
 * Carries rows across a schema change in three passes over the same DAO list, and the order
 * matters: every temporary copy is made before any table is dropped, then each table is dropped
 * and recreated through the DAO's static dropTable and createTable, and only then are rows copied
 * back. A DAO whose table did not exist gets no copy, so its new table starts empty. New columns
 * are left to the table's defaults, and columns that only the old table had are dropped with it.
 */
package com.hrm.fyw;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级: copies every table of the given DAOs to a temporary table, recreates the tables for the
 * new schema, then copies back the columns both versions share.
 */
public final class MigrationHelper {
    private static final MigrationHelper INSTANCE = new MigrationHelper();

    private MigrationHelper() {
    }

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (!tableExists(db, config.tablename)) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
            // CREATE TABLE AS copies rows and column names but not keys or constraints, which the
            // later insert does not need.
            db.execSQL("CREATE TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \"" + config.tablename + "\"");
        }
        // greenDAO's generated dropTable takes an if-exists flag, so passing true tolerates
        // missing tables; createTable gets false because the tables were just dropped.
        invoke(db, "dropTable", true, daoClasses);
        invoke(db, "createTable", false, daoClasses);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String temp = config.tablename + "_TEMP";
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> shared = new ArrayList<>();
            // Only columns in both the new DAO's column list and the temporary table are copied,
            // listed in the same order on both sides of the INSERT.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    shared.add("\"" + column + "\"");
                }
            }
            if (!shared.isEmpty()) {
                String list = TextUtils.join(",", shared);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            // The temporary table is dropped even when no columns were shared.
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static void invoke(Database db, String methodName, boolean flag, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, flag);
            } catch (ReflectiveOperationException e) {
                // A DAO without the expected static method stops the migration, with the
                // reflection error kept as the cause.
                throw new IllegalStateException(daoClass.getName() + "." + methodName, e);
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            // LIMIT 0 reads no rows; only the result's column names are needed.
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}

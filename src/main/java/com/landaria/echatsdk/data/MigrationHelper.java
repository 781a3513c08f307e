/*
 * Only DAOs passed to migrate keep their rows; every other table is dropped and recreated empty.
 * Steps run in a fixed order: back up every table first, then drop and create through the
 * listener, then restore and delete each backup. Columns found in both the backup and the new DAO
 * config are copied, so removed columns are lost and new ones get their default.
 */
package com.landaria.echatsdk.data;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade: copies the tables of the given DAOs to temporary tables, drops and recreates all
 * tables through the listener, then copies back the columns both versions share.
 */
public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A table that does not exist yet has nothing to keep, so no _TEMP copy is made, and
            // the restore loop skips it for the same reason.
            if (!tableExists(db, config.tablename)) {
                continue;
            }
            // Clears a leftover backup first, since the CREATE TABLE below has no IF NOT EXISTS
            // and would fail if an earlier run stopped before its final DROP.
            db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
            db.execSQL("CREATE TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \"" + config.tablename + "\"");
        }
        // Must come after every backup is made, and true tolerates tables that were never created.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String temp = config.tablename + "_TEMP";
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> shared = new ArrayList<>();
            // Walks the new schema's columns, e.g. new A,B,C against old A,C,D gives shared A,C,
            // so D is dropped and B gets its default.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    shared.add("\"" + column + "\"");
                }
            }
            if (!shared.isEmpty()) {
                String list = TextUtils.join(",", shared);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still carries the column names, which is all
        // this needs.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}

/*
 * Maps StaffInfo objects to STAFF_INFO rows for greenDAO. Besides the auto-assigned _id key, each
 * row holds an integer staff id, stored NOT NULL and always written, and three nullable text
 * fields. Table layout, statement slots and cursor positions all follow one order. Adding or
 * moving a field therefore means changing Properties, createTable, both bindValues methods and
 * both readEntity methods together.
 */
package com.landaria.echatsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaria.echatsdk.model.StaffInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STAFF_INFO".
 */
public class StaffInfoDao extends AbstractDao<StaffInfo, Long> {

    public static final String TABLENAME = "STAFF_INFO";

    /**
     * Properties of entity StaffInfo.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * staffId is a separate column from the _id key. Nothing in the schema makes it unique, so
         * several rows may share one staff id.
         */
        public final static Property StaffId = new Property(1, int.class, "staffId", false, "STAFF_ID");
        public final static Property StaffNickName = new Property(2, String.class, "staffNickName", false, "STAFF_NICK_NAME");
        public final static Property StaffHeadUrl = new Property(3, String.class, "staffHeadUrl", false, "STAFF_HEAD_URL");
        public final static Property StaffHeadImg = new Property(4, String.class, "staffHeadImg", false, "STAFF_HEAD_IMG");
    }

    public StaffInfoDao(DaoConfig config) {
        super(config);
    }

    public StaffInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists decides whether an existing table makes this a no-op or a failure.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // STAFF_ID is the only NOT NULL data column; the three text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STAFF_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STAFF_ID\" INTEGER NOT NULL," + // 1: staffId
                "\"STAFF_NICK_NAME\" TEXT," + // 2: staffNickName
                "\"STAFF_HEAD_URL\" TEXT," + // 3: staffHeadUrl
                "\"STAFF_HEAD_IMG\" TEXT);"); // 4: staffHeadImg
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STAFF_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StaffInfo entity) {
        // Slots are ordinal plus one, so staffId, ordinal 1, goes to slot 2. Nullable strings left
        // unbound after clearBindings are written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, so a staffId of 0 is stored as 0 rather than NULL.
        stmt.bindLong(2, entity.getStaffId());

        String staffNickName = entity.getStaffNickName();
        if (staffNickName != null) {
            stmt.bindString(3, staffNickName);
        }

        String staffHeadUrl = entity.getStaffHeadUrl();
        if (staffHeadUrl != null) {
            stmt.bindString(4, staffHeadUrl);
        }

        String staffHeadImg = entity.getStaffHeadImg();
        if (staffHeadImg != null) {
            stmt.bindString(5, staffHeadImg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StaffInfo entity) {
        // Mirror of the overload above for the Android statement type; the slot numbers must match
        // it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStaffId());

        String staffNickName = entity.getStaffNickName();
        if (staffNickName != null) {
            stmt.bindString(3, staffNickName);
        }

        String staffHeadUrl = entity.getStaffHeadUrl();
        if (staffHeadUrl != null) {
            stmt.bindString(4, staffHeadUrl);
        }

        String staffHeadImg = entity.getStaffHeadImg();
        if (staffHeadImg != null) {
            stmt.bindString(5, staffHeadImg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0, and a NULL there becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StaffInfo readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row. With offset 2, staffId is read
        // from column 3 and staffHeadImg from column 6. staffId skips the NULL check because its
        // column is NOT NULL.
        StaffInfo entity = new StaffInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // staffId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // staffNickName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // staffHeadUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // staffHeadImg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StaffInfo entity, int offset) {
        // Overwrites an existing object's fields in place, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStaffId(cursor.getInt(offset + 1));
        entity.setStaffNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStaffHeadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStaffHeadImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(StaffInfo entity, long rowId) {
        // Copies the row id from the insert into the entity so later updates and deletes find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StaffInfo entity) {
        // Tolerates a null entity and returns null for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StaffInfo entity) {
        // Throws a NullPointerException on a null entity. An entity that was never inserted
        // returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

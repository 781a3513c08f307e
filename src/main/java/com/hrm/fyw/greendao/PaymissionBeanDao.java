/*
 * Keeps PaymissionBean objects in the three-column PAYMISSION_BEAN table through greenDAO: an
 * auto-assigned Long row id and two nullable text fields, realName and ads. bindValues copies the
 * getters into statement parameters 1 to 3, and readEntity copies cursor columns offset to offset
 * + 2 back through the setters. updateKeyAfterInsert stores the assigned row id in the entity.
 * These places and the Properties ordinals all share one column order.
 */
package com.hrm.fyw.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.hrm.fyw.model.bean.PaymissionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import database.DaoSession;

/**
 * DAO for table "PAYMISSION_BEAN".
 */
public class PaymissionBeanDao extends AbstractDao<PaymissionBean, Long> {

    public static final String TABLENAME = "PAYMISSION_BEAN";

    /**
     * Properties of entity PaymissionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1, so bound at index 2 and read at offset + 1.
         */
        public final static Property RealName = new Property(1, String.class, "realName", false, "REAL_NAME");
        public final static Property Ads = new Property(2, String.class, "ads", false, "ADS");
    }


    public PaymissionBeanDao(DaoConfig config) {
        super(config);
    }

    public PaymissionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both text columns allow NULL; only _id carries a constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"PAYMISSION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"REAL_NAME\" TEXT," +
                "\"ADS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYMISSION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaymissionBean entity) {
        // Cleared so a null field binds as NULL rather than keeping the previous entity's value in
        // a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Without an id, parameter 1 stays NULL and the AUTOINCREMENT key supplies one on
            // insert.
            stmt.bindLong(1, id);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(2, realName);
        }

        String ads = entity.getAds();
        if (ads != null) {
            stmt.bindString(3, ads);
        }
    }

    /**
     * Mirror of the Database overload for a plain SQLiteStatement; the indexes must match.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PaymissionBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(2, realName);
        }

        String ads = entity.getAds();
        if (ads != null) {
            stmt.bindString(3, ads);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column of this entity's slice, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PaymissionBean readEntity(Cursor cursor, int offset) {
        PaymissionBean entity = new PaymissionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaymissionBean entity, int offset) {
        // Each column is null-checked so SQL NULL maps to a null field; with offset 0, columns 0,
        // 1 and 2 become id, realName and ads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRealName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(PaymissionBean entity, long rowId) {
        // Keeps the entity tied to its new row for later updates or deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PaymissionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaymissionBean entity) {
        // Dereferences entity, so callers must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on these entities.
        return true;
    }

}

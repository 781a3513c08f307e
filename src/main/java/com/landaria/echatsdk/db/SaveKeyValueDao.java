/*
 * Maps SaveKeyValue objects to SAVE_KEY_VALUE rows for greenDAO. Each row holds a text key, a
 * byte-array value and an integer type tag. The value is written and read as raw bytes with no
 * conversion here. The type tag is a NOT NULL integer that is always written and read. Binding,
 * table layout and cursor reading share one column order, and the _id key is assigned by SQLite on
 * insert and copied back into the entity.
 */
package com.landaria.echatsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaria.echatsdk.data.SaveKeyValue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAVE_KEY_VALUE".
 */
public class SaveKeyValueDao extends AbstractDao<SaveKeyValue, Long> {

    public static final String TABLENAME = "SAVE_KEY_VALUE";

    /**
     * Properties of entity SaveKeyValue.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        /**
         * Stored as a BLOB column; this DAO does not interpret the bytes.
         */
        public final static Property Value = new Property(2, byte[].class, "value", false, "VALUE");
        public final static Property ValueType = new Property(3, int.class, "valueType", false, "VALUE_TYPE");
    }

    public SaveKeyValueDao(DaoConfig config) {
        super(config);
    }

    public SaveKeyValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY has no UNIQUE constraint, so the table accepts several rows with the same key.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_KEY_VALUE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"VALUE\" BLOB," + // 2: value
                "\"VALUE_TYPE\" INTEGER NOT NULL);"); // 3: valueType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_KEY_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveKeyValue entity) {
        // Clearing first keeps earlier bindings out. A null key or value stays unbound and is
        // stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        byte[] value = entity.getValue();
        if (value != null) {
            stmt.bindBlob(3, value);
        }
        // valueType is a primitive int, so it is always bound, and a value of 0 is stored as 0,
        // not NULL.
        stmt.bindLong(4, entity.getValueType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveKeyValue entity) {
        // Mirror of the overload above for the Android statement type; keep both slot orders
        // identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        byte[] value = entity.getValue();
        if (value != null) {
            stmt.bindBlob(3, value);
        }
        stmt.bindLong(4, entity.getValueType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0, and a NULL there becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SaveKeyValue readEntity(Cursor cursor, int offset) {
        // value comes back as the stored bytes or null. valueType is read without a NULL check
        // because its column is NOT NULL.
        SaveKeyValue entity = new SaveKeyValue( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // value
                cursor.getInt(offset + 3) // valueType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SaveKeyValue entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setValueType(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SaveKeyValue entity, long rowId) {
        // Copies the row id assigned on insert into the entity so it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SaveKeyValue entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SaveKeyValue entity) {
        // Throws a NullPointerException on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps LogMessage objects to LOG_MESSAGE rows for greenDAO, using one column order for the table
 * layout, the statement slots and the cursor reads. The path, text and time fields are nullable.
 * The two boolean flags are stored as NOT NULL integers, 1 for true and 0 for false, and are
 * always bound. The _id key is left null on insert and filled in afterwards from the row id SQLite
 * assigns.
 */
package com.landaria.echatsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaria.echatsdk.data.LogMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_MESSAGE".
 */
public class LogMessageDao extends AbstractDao<LogMessage, Long> {

    public static final String TABLENAME = "LOG_MESSAGE";

    /**
     * Properties of entity LogMessage.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property LogPath = new Property(2, String.class, "logPath", false, "LOG_PATH");
        public final static Property ErrorMessage = new Property(3, String.class, "errorMessage", false, "ERROR_MESSAGE");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
        /**
         * Primitive boolean properties map to NOT NULL columns because the field can never hold
         * null.
         */
        public final static Property IsUpload = new Property(5, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property HasEChat = new Property(6, boolean.class, "hasEChat", false, "HAS_ECHAT");
    }

    public LogMessageDao(DaoConfig config) {
        super(config);
    }

    public LogMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists decides whether an existing table makes this a no-op or a failure.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IS_UPLOAD and HAS_ECHAT are NOT NULL, so every insert must bind them, and bindValues
        // always does.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"LOG_PATH\" TEXT," + // 2: logPath
                "\"ERROR_MESSAGE\" TEXT," + // 3: errorMessage
                "\"TIME\" INTEGER," + // 4: time
                "\"IS_UPLOAD\" INTEGER NOT NULL," + // 5: isUpload
                "\"HAS_ECHAT\" INTEGER NOT NULL);"); // 6: hasEChat
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogMessage entity) {
        // After clearBindings, any of id, path, logPath, errorMessage and time that is null stays
        // unbound and is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String logPath = entity.getLogPath();
        if (logPath != null) {
            stmt.bindString(3, logPath);
        }

        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(4, errorMessage);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
        // The flags are always bound as 1 or 0. For example, isUpload true binds 1 to slot 6 and
        // hasEChat false binds 0 to slot 7, which satisfies the NOT NULL columns.
        stmt.bindLong(6, entity.getIsUpload() ? 1L : 0L);
        stmt.bindLong(7, entity.getHasEChat() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogMessage entity) {
        // Mirror of the overload above for the Android statement type; both must use the same
        // slots.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String logPath = entity.getLogPath();
        if (logPath != null) {
            stmt.bindString(3, logPath);
        }

        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(4, errorMessage);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
        stmt.bindLong(6, entity.getIsUpload() ? 1L : 0L);
        stmt.bindLong(7, entity.getHasEChat() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, and a NULL there becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogMessage readEntity(Cursor cursor, int offset) {
        // Any non-zero value in a flag column reads as true, so a stored 2 also reads as true. The
        // flags skip the NULL check because their columns are NOT NULL.
        LogMessage entity = new LogMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // errorMessage
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
                cursor.getShort(offset + 5) != 0, // isUpload
                cursor.getShort(offset + 6) != 0 // hasEChat
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LogMessage entity, int offset) {
        // Refreshes an existing object in place, field by field, in the same column order as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setErrorMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsUpload(cursor.getShort(offset + 5) != 0);
        entity.setHasEChat(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(LogMessage entity, long rowId) {
        // Stores the SQLite row id in the entity so later updates and deletes of that object hit
        // the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogMessage entity) {
        // Throws a NullPointerException on a null entity, unlike getKey. Returns false until the
        // entity has been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

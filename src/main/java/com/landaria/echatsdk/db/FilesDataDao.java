/*
 * Maps FilesData objects to rows of the FILES_DATA table and back for greenDAO. Properties gives
 * each field its ordinal and column, and createTable lays out the columns in that same order.
 * bindValues writes each field to statement slot ordinal plus one, and readEntity reads it back
 * from cursor column offset plus ordinal, so all three must change together. The _id column is the
 * key: an insert leaves it null so SQLite assigns it, and updateKeyAfterInsert copies the new row
 * id back into the entity.
 */
package com.landaria.echatsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaria.echatsdk.model.FilesData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILES_DATA".
 */
public class FilesDataDao extends AbstractDao<FilesData, Long> {

    public static final String TABLENAME = "FILES_DATA";

    /**
     * Properties of entity FilesData.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the key, and the ordinals must match the column order in createTable and
         * the cursor positions in readEntity. Query builders use these objects for conditions such
         * as Time.gt(...).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClientFileId = new Property(1, String.class, "clientFileId", false, "CLIENT_FILE_ID");
        public final static Property IdentityKey = new Property(2, String.class, "identityKey", false, "IDENTITY_KEY");
        public final static Property UrlPath = new Property(3, String.class, "urlPath", false, "URL_PATH");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property Time = new Property(5, Long.class, "time", false, "TIME");
    }

    /**
     * Standalone form with no session; DaoSession uses the session form below.
     */
    public FilesDataDao(DaoConfig config) {
        super(config);
    }

    public FilesDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false it
        // fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILES_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLIENT_FILE_ID\" TEXT," + // 1: clientFileId
                "\"IDENTITY_KEY\" TEXT," + // 2: identityKey
                "\"URL_PATH\" TEXT," + // 3: urlPath
                "\"FILE_PATH\" TEXT," + // 4: filePath
                "\"TIME\" INTEGER);"); // 5: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILES_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FilesData entity) {
        // Clearing first stops a value bound for a previous entity from carrying over, so each
        // null field left unbound goes in as SQL NULL. An unbound _id on insert lets SQLite pick
        // the next row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String clientFileId = entity.getClientFileId();
        if (clientFileId != null) {
            stmt.bindString(2, clientFileId);
        }

        String identityKey = entity.getIdentityKey();
        if (identityKey != null) {
            stmt.bindString(3, identityKey);
        }

        String urlPath = entity.getUrlPath();
        if (urlPath != null) {
            stmt.bindString(4, urlPath);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }
    }

    /**
     * Same binding for the plain Android statement type. Its slot numbers must stay identical to
     * the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FilesData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String clientFileId = entity.getClientFileId();
        if (clientFileId != null) {
            stmt.bindString(2, clientFileId);
        }

        String identityKey = entity.getIdentityKey();
        if (identityKey != null) {
            stmt.bindString(3, identityKey);
        }

        String urlPath = entity.getUrlPath();
        if (urlPath != null) {
            stmt.bindString(4, urlPath);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0, and a NULL there yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FilesData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. For example, with offset 4 the
        // id is read from column 4 and time from column 9.
        FilesData entity = new FilesData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientFileId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // identityKey
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // urlPath
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filePath
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FilesData entity, int offset) {
        // Overwrites every field of an existing object in place, which isEntityUpdateable permits.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientFileId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdentityKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrlPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(FilesData entity, long rowId) {
        // Writes the row id returned by the insert into the entity, so a later update or delete of
        // the same object reaches that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FilesData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FilesData entity) {
        // Unlike getKey, this throws a NullPointerException for a null entity. An entity that was
        // never inserted returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO refresh existing objects through the in-place readEntity instead of
        // only building new ones.
        return true;
    }

}

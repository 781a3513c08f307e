/*
 * Maps WebSocketMessage entities to rows of the WEB_SOCKET_MESSAGE SQLite table for greenDAO,
 * which calls these methods itself. bindValues fills insert and update statements, readKey and
 * readEntity turn cursor rows back into objects, and updateKeyAfterInsert stores the generated row
 * id on the entity. Every method addresses columns by the same fixed position, 0 to 11, as the
 * Properties ordinals give them. The DDL in createTable, both bindValues overloads and both
 * readEntity methods must therefore be changed together.
 */
package com.landaria.echatsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaria.echatsdk.model.WebSocketMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "WEB_SOCKET_MESSAGE".
 */
public class WebSocketMessageDao extends AbstractDao<WebSocketMessage, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, which do not use
     * this constant.
     */
    public static final String TABLENAME = "WEB_SOCKET_MESSAGE";

    /**
     * Properties of entity WebSocketMessage.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, whether it is the primary
         * key, and column name. The ordinal is the cursor position readEntity uses and is one less
         * than the bind index in bindValues, e.g. Time has ordinal 11 and bind index 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property Mt = new Property(2, String.class, "mt", false, "MT");
        public final static Property MessageGroupId = new Property(3, String.class, "messageGroupId", false, "MESSAGE_GROUP_ID");
        public final static Property BridgeMsgId = new Property(4, String.class, "bridgeMsgId", false, "BRIDGE_MSG_ID");
        public final static Property VisitorId = new Property(5, String.class, "visitorId", false, "VISITOR_ID");
        public final static Property Sendstatus = new Property(6, Integer.class, "sendstatus", false, "SENDSTATUS");
        /**
         * isForward is the only primitive-typed property, so it maps to the NOT NULL column and is
         * always bound, never skipped as null.
         */
        public final static Property IsForward = new Property(7, boolean.class, "isForward", false, "IS_FORWARD");
        public final static Property ClientFileId = new Property(8, String.class, "clientFileId", false, "CLIENT_FILE_ID");
        public final static Property Progress = new Property(9, Integer.class, "progress", false, "PROGRESS");
        public final static Property Mid = new Property(10, Integer.class, "mid", false, "MID");
        public final static Property Time = new Property(11, Long.class, "time", false, "TIME");
    }


    public WebSocketMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also ties the DAO to the DaoSession that created it.
     */
    public WebSocketMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a fresh
        // id from SQLite that is not reused from deleted rows; IS_FORWARD is the only NOT NULL
        // column.
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_SOCKET_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA\" TEXT," + // 1: data
                "\"MT\" TEXT," + // 2: mt
                "\"MESSAGE_GROUP_ID\" TEXT," + // 3: messageGroupId
                "\"BRIDGE_MSG_ID\" TEXT," + // 4: bridgeMsgId
                "\"VISITOR_ID\" TEXT," + // 5: visitorId
                "\"SENDSTATUS\" INTEGER," + // 6: sendstatus
                "\"IS_FORWARD\" INTEGER NOT NULL ," + // 7: isForward
                "\"CLIENT_FILE_ID\" TEXT," + // 8: clientFileId
                "\"PROGRESS\" INTEGER," + // 9: progress
                "\"MID\" INTEGER," + // 10: mid
                "\"TIME\" INTEGER);"); // 11: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true IF EXISTS is added, so dropping a table that is absent does not
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_SOCKET_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WebSocketMessage entity) {
        // The statement is reused across entities and null fields below are skipped rather than
        // bound. Clearing first makes every skipped parameter NULL; without it a null field would
        // keep the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL so SQLite assigns the key on insert;
        // updateKeyAfterInsert then copies it back onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }

        String mt = entity.getMt();
        if (mt != null) {
            stmt.bindString(3, mt);
        }

        String messageGroupId = entity.getMessageGroupId();
        if (messageGroupId != null) {
            stmt.bindString(4, messageGroupId);
        }

        String bridgeMsgId = entity.getBridgeMsgId();
        if (bridgeMsgId != null) {
            stmt.bindString(5, bridgeMsgId);
        }

        String visitorId = entity.getVisitorId();
        if (visitorId != null) {
            stmt.bindString(6, visitorId);
        }

        // Integer values are bound through bindLong by widening; readEntity reads them back with
        // getInt.
        Integer sendstatus = entity.getSendstatus();
        if (sendstatus != null) {
            stmt.bindLong(7, sendstatus);
        }
        // Stored as 1 or 0 because SQLite has no boolean type; readEntity treats any nonzero value
        // as true.
        stmt.bindLong(8, entity.getIsForward() ? 1L : 0L);

        String clientFileId = entity.getClientFileId();
        if (clientFileId != null) {
            stmt.bindString(9, clientFileId);
        }

        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(10, progress);
        }

        Integer mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(11, mid);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(12, time);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's raw SQLiteStatement; the two
     * must stay identical in indices and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, WebSocketMessage entity) {
        // Clears values left over from the last entity, for the same reason as in the other
        // overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }

        String mt = entity.getMt();
        if (mt != null) {
            stmt.bindString(3, mt);
        }

        String messageGroupId = entity.getMessageGroupId();
        if (messageGroupId != null) {
            stmt.bindString(4, messageGroupId);
        }

        String bridgeMsgId = entity.getBridgeMsgId();
        if (bridgeMsgId != null) {
            stmt.bindString(5, bridgeMsgId);
        }

        String visitorId = entity.getVisitorId();
        if (visitorId != null) {
            stmt.bindString(6, visitorId);
        }

        Integer sendstatus = entity.getSendstatus();
        if (sendstatus != null) {
            stmt.bindLong(7, sendstatus);
        }
        stmt.bindLong(8, entity.getIsForward() ? 1L : 0L);

        String clientFileId = entity.getClientFileId();
        if (clientFileId != null) {
            stmt.bindString(9, clientFileId);
        }

        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(10, progress);
        }

        Integer mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(11, mid);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(12, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so an id can be obtained without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WebSocketMessage readEntity(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor, so with offset 3 the id
        // comes from column 3 and time from column 14. Each nullable column is checked with isNull
        // first so NULL stays null instead of turning into 0. The arguments follow ordinals 0 to
        // 11 and must line up with WebSocketMessage's 12-argument constructor.
        WebSocketMessage entity = new WebSocketMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mt
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageGroupId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bridgeMsgId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // visitorId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sendstatus
                cursor.getShort(offset + 7) != 0, // isForward
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // clientFileId
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // progress
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // mid
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WebSocketMessage entity, int offset) {
        // Overwrites every field of an existing entity from the row so the object is refreshed in
        // place; uses the same column positions and null handling as the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBridgeMsgId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVisitorId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendstatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // IS_FORWARD is NOT NULL, so there is no isNull check; getShort != 0 turns a stored 1 into
        // true.
        entity.setIsForward(cursor.getShort(offset + 7) != 0);
        entity.setClientFileId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProgress(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMid(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
    }

    @Override
    public final Long updateKeyAfterInsert(WebSocketMessage entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which equals _id for an INTEGER PRIMARY KEY
        // table. E.g. inserting an entity with a null id when the highest id ever used is 41 gives
        // rowId 42, which is set on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebSocketMessage entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WebSocketMessage entity) {
        // Unlike getKey, needs a non-null entity; an entity whose id is null counts as not yet
        // stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh rows of this table through this DAO.
        return true;
    }

}

/*
 * Maps TalkIDJionMsgGroupID objects to rows of the TALK_IDJION_MSG_GROUP_ID table for greenDAO.
 * Each row links a talk id, a message group id and a visitor id, all nullable text, with two NOT
 * NULL integer fields and a nullable time. Properties, createTable, both bindValues overloads and
 * both readEntity methods share one column order, so the seven columns must change together. The
 * _id key is filled in by SQLite on insert and copied back to the entity.
 */
package com.landaria.echatsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaria.echatsdk.model.TalkIDJionMsgGroupID;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TALK_IDJION_MSG_GROUP_ID".
 */
public class TalkIDJionMsgGroupIDDao extends AbstractDao<TalkIDJionMsgGroupID, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as literals.
     */
    public static final String TABLENAME = "TALK_IDJION_MSG_GROUP_ID";

    /**
     * Properties of entity TalkIDJionMsgGroupID.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the CREATE TABLE column order. conversationStatus and talkIdType
         * are primitive ints, and every other property may be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TalkId = new Property(1, String.class, "talkId", false, "TALK_ID");
        public final static Property MessageGroupId = new Property(2, String.class, "messageGroupId", false, "MESSAGE_GROUP_ID");
        public final static Property VisitorId = new Property(3, String.class, "visitorId", false, "VISITOR_ID");
        public final static Property ConversationStatus = new Property(4, int.class, "conversationStatus", false, "CONVERSATION_STATUS");
        public final static Property TalkIdType = new Property(5, int.class, "talkIdType", false, "TALK_ID_TYPE");
        public final static Property Time = new Property(6, Long.class, "time", false, "TIME");
    }

    public TalkIDJionMsgGroupIDDao(DaoConfig config) {
        super(config);
    }

    public TalkIDJionMsgGroupIDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists decides whether an existing table makes this a no-op or a failure.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No UNIQUE constraint is declared, so the same talkId and messageGroupId pair can appear
        // in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TALK_IDJION_MSG_GROUP_ID\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TALK_ID\" TEXT," + // 1: talkId
                "\"MESSAGE_GROUP_ID\" TEXT," + // 2: messageGroupId
                "\"VISITOR_ID\" TEXT," + // 3: visitorId
                "\"CONVERSATION_STATUS\" INTEGER NOT NULL," + // 4: conversationStatus
                "\"TALK_ID_TYPE\" INTEGER NOT NULL," + // 5: talkIdType
                "\"TIME\" INTEGER);"); // 6: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TALK_IDJION_MSG_GROUP_ID\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TalkIDJionMsgGroupID entity) {
        // After clearBindings, the three id strings are bound only when present; otherwise they
        // stay unbound and are stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }

        String messageGroupId = entity.getMessageGroupId();
        if (messageGroupId != null) {
            stmt.bindString(3, messageGroupId);
        }

        String visitorId = entity.getVisitorId();
        if (visitorId != null) {
            stmt.bindString(4, visitorId);
        }
        // Both ints are always bound, so 0 is stored as 0 rather than NULL. time follows them in
        // slot 7 and is bound only when it is present.
        stmt.bindLong(5, entity.getConversationStatus());
        stmt.bindLong(6, entity.getTalkIdType());

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(7, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TalkIDJionMsgGroupID entity) {
        // Mirror of the overload above for the Android statement type; its slots must stay the
        // same.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }

        String messageGroupId = entity.getMessageGroupId();
        if (messageGroupId != null) {
            stmt.bindString(3, messageGroupId);
        }

        String visitorId = entity.getVisitorId();
        if (visitorId != null) {
            stmt.bindString(4, visitorId);
        }
        stmt.bindLong(5, entity.getConversationStatus());
        stmt.bindLong(6, entity.getTalkIdType());

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(7, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0, and a NULL there becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TalkIDJionMsgGroupID readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. With offset 3, conversationStatus is read from
        // column 7, talkIdType from column 8 and time from column 9. The two ints skip the NULL
        // check because their columns are NOT NULL.
        TalkIDJionMsgGroupID entity = new TalkIDJionMsgGroupID( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // talkId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageGroupId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // visitorId
                cursor.getInt(offset + 4), // conversationStatus
                cursor.getInt(offset + 5), // talkIdType
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TalkIDJionMsgGroupID entity, int offset) {
        // Refreshes an existing object in place, in the same column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTalkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVisitorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConversationStatus(cursor.getInt(offset + 4));
        entity.setTalkIdType(cursor.getInt(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(TalkIDJionMsgGroupID entity, long rowId) {
        // Puts the row id from the insert into the entity so later updates and deletes use the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TalkIDJionMsgGroupID entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TalkIDJionMsgGroupID entity) {
        // Unlike getKey, this throws a NullPointerException for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO reload existing objects through the in-place readEntity.
        return true;
    }

}

/*
 * Maps ClockTodayDB objects to and from rows of the CLOCK_TODAY_DB SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The sixteen Properties, the CREATE TABLE column list, the
 * 1-based parameter indexes in both bindValues methods and the cursor offsets in readEntity all
 * follow one column order. A column that is added, removed or moved has to change in all four
 * places at once. On write, bindValues fills a prepared statement from the entity's getters; on
 * read, readEntity fills an entity from a cursor row; after an insert, updateKeyAfterInsert copies
 * the new row id back into the entity.
 */
package com.hrm.fyw.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.hrm.fyw.model.bean.ClockTodayDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import database.DaoSession;

/**
 * DAO for table "CLOCK_TODAY_DB".
 */
public class ClockTodayDBDao extends AbstractDao<ClockTodayDB, Long> {

    /**
     * Table name used in the SQL below; it and the quoted name in createTable and dropTable must
     * stay equal.
     */
    public static final String TABLENAME = "CLOCK_TODAY_DB";

    /**
     * Properties of entity ClockTodayDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a property name, whether it is the primary
         * key, and a column name. The ordinal is the column's position, so its bind index is
         * ordinal + 1 and its cursor index is offset + ordinal. Id maps to the _id column and is
         * the only key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LatitudeCompany = new Property(1, Double.class, "latitudeCompany", false, "LATITUDE_COMPANY");
        public final static Property LongitudeCompany = new Property(2, Double.class, "longitudeCompany", false, "LONGITUDE_COMPANY");
        /**
         * Boolean properties such as this one are stored in INTEGER columns as 1 or 0.
         */
        public final static Property IsSendServer = new Property(3, Boolean.class, "isSendServer", false, "IS_SEND_SERVER");
        public final static Property IsFieldAudit = new Property(4, String.class, "IsFieldAudit", false, "IS_FIELD_AUDIT");
        public final static Property Location = new Property(5, String.class, "Location", false, "LOCATION");
        public final static Property IsInRange = new Property(6, Boolean.class, "IsInRange", false, "IS_IN_RANGE");
        public final static Property ClockType = new Property(7, Integer.class, "ClockType", false, "CLOCK_TYPE");
        public final static Property ClockWay = new Property(8, String.class, "ClockWay", false, "CLOCK_WAY");
        /**
         * ClockTime, ordinal 9, is a Long held in an INTEGER column, bound at index 10 and read at
         * offset + 9.
         */
        public final static Property ClockTime = new Property(9, Long.class, "ClockTime", false, "CLOCK_TIME");
        public final static Property ClockResult = new Property(10, String.class, "ClockResult", false, "CLOCK_RESULT");
        public final static Property PicPath = new Property(11, String.class, "PicPath", false, "PIC_PATH");
        public final static Property PicName = new Property(12, String.class, "PicName", false, "PIC_NAME");
        public final static Property IdNum = new Property(13, String.class, "IdNum", false, "ID_NUM");
        public final static Property Remark = new Property(14, String.class, "remark", false, "REMARK");
        public final static Property FindSuspect = new Property(15, Boolean.class, "findSuspect", false, "FIND_SUSPECT");
    }


    /**
     * Builds the DAO from a config alone, with no session.
     */
    public ClockTodayDBDao(DaoConfig config) {
        super(config);
    }

    /**
     * Form that also ties the DAO to the given DaoSession.
     */
    public ClockTodayDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CLOCK_TODAY_DB"
        // (...), so calling it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a fresh
        // row id from SQLite. Every other column accepts NULL, matching the nullable wrapper types
        // in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOCK_TODAY_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LATITUDE_COMPANY\" REAL," +
                "\"LONGITUDE_COMPANY\" REAL," +
                "\"IS_SEND_SERVER\" INTEGER," +
                "\"IS_FIELD_AUDIT\" TEXT," +
                "\"LOCATION\" TEXT," +
                "\"IS_IN_RANGE\" INTEGER," +
                "\"CLOCK_TYPE\" INTEGER," +
                "\"CLOCK_WAY\" TEXT," +
                "\"CLOCK_TIME\" INTEGER," +
                "\"CLOCK_RESULT\" TEXT," +
                "\"PIC_PATH\" TEXT," +
                "\"PIC_NAME\" TEXT," +
                "\"ID_NUM\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"FIND_SUSPECT\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "CLOCK_TODAY_DB", which does
        // nothing when the table is absent; with false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOCK_TODAY_DB\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into the parameters of an insert or update statement through greenDAO's
     * Database wrapper. The SQLiteStatement overload below must bind the same values at the same
     * indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClockTodayDB entity) {
        // Clearing first matters because a statement can be reused: a field that is null now is
        // simply not bound, and without this step it would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT key assign a new id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double latitudeCompany = entity.getLatitudeCompany();
        if (latitudeCompany != null) {
            stmt.bindDouble(2, latitudeCompany);
        }

        Double longitudeCompany = entity.getLongitudeCompany();
        if (longitudeCompany != null) {
            stmt.bindDouble(3, longitudeCompany);
        }

        // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
        Boolean isSendServer = entity.getIsSendServer();
        if (isSendServer != null) {
            stmt.bindLong(4, isSendServer ? 1L: 0L);
        }

        String IsFieldAudit = entity.getIsFieldAudit();
        if (IsFieldAudit != null) {
            stmt.bindString(5, IsFieldAudit);
        }

        String Location = entity.getLocation();
        if (Location != null) {
            stmt.bindString(6, Location);
        }

        Boolean IsInRange = entity.getIsInRange();
        if (IsInRange != null) {
            stmt.bindLong(7, IsInRange ? 1L: 0L);
        }

        // The Integer is widened to long for bindLong and is read back with getInt.
        Integer ClockType = entity.getClockType();
        if (ClockType != null) {
            stmt.bindLong(8, ClockType);
        }

        String ClockWay = entity.getClockWay();
        if (ClockWay != null) {
            stmt.bindString(9, ClockWay);
        }

        Long ClockTime = entity.getClockTime();
        if (ClockTime != null) {
            stmt.bindLong(10, ClockTime);
        }

        String ClockResult = entity.getClockResult();
        if (ClockResult != null) {
            stmt.bindString(11, ClockResult);
        }

        String PicPath = entity.getPicPath();
        if (PicPath != null) {
            stmt.bindString(12, PicPath);
        }

        String PicName = entity.getPicName();
        if (PicName != null) {
            stmt.bindString(13, PicName);
        }

        String IdNum = entity.getIdNum();
        if (IdNum != null) {
            stmt.bindString(14, IdNum);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }

        // Last parameter, index 16, matching ordinal 15 of FindSuspect.
        Boolean findSuspect = entity.getFindSuspect();
        if (findSuspect != null) {
            stmt.bindLong(16, findSuspect ? 1L: 0L);
        }
    }

    /**
     * Same binding as the overload above, for a plain Android SQLiteStatement; the two must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClockTodayDB entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double latitudeCompany = entity.getLatitudeCompany();
        if (latitudeCompany != null) {
            stmt.bindDouble(2, latitudeCompany);
        }

        Double longitudeCompany = entity.getLongitudeCompany();
        if (longitudeCompany != null) {
            stmt.bindDouble(3, longitudeCompany);
        }

        Boolean isSendServer = entity.getIsSendServer();
        if (isSendServer != null) {
            stmt.bindLong(4, isSendServer ? 1L: 0L);
        }

        String IsFieldAudit = entity.getIsFieldAudit();
        if (IsFieldAudit != null) {
            stmt.bindString(5, IsFieldAudit);
        }

        String Location = entity.getLocation();
        if (Location != null) {
            stmt.bindString(6, Location);
        }

        Boolean IsInRange = entity.getIsInRange();
        if (IsInRange != null) {
            stmt.bindLong(7, IsInRange ? 1L: 0L);
        }

        Integer ClockType = entity.getClockType();
        if (ClockType != null) {
            stmt.bindLong(8, ClockType);
        }

        String ClockWay = entity.getClockWay();
        if (ClockWay != null) {
            stmt.bindString(9, ClockWay);
        }

        Long ClockTime = entity.getClockTime();
        if (ClockTime != null) {
            stmt.bindLong(10, ClockTime);
        }

        String ClockResult = entity.getClockResult();
        if (ClockResult != null) {
            stmt.bindString(11, ClockResult);
        }

        String PicPath = entity.getPicPath();
        if (PicPath != null) {
            stmt.bindString(12, PicPath);
        }

        String PicName = entity.getPicName();
        if (PicName != null) {
            stmt.bindString(13, PicName);
        }

        String IdNum = entity.getIdNum();
        if (IdNum != null) {
            stmt.bindString(14, IdNum);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }

        Boolean findSuspect = entity.getFindSuspect();
        if (findSuspect != null) {
            stmt.bindLong(16, findSuspect ? 1L: 0L);
        }
    }

    /**
     * Reads the primary key from the first column of this entity's slice, which starts at offset;
     * a NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a fresh entity and fills it through the three-argument readEntity, so all column
     * mapping lives in one place.
     */
    @Override
    public ClockTodayDB readEntity(Cursor cursor, int offset) {
        ClockTodayDB entity = new ClockTodayDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills an existing entity from the cursor row. Every column is checked with isNull first, so
     * SQL NULL becomes a null wrapper rather than 0 or false.
     */
    @Override
    public void readEntity(Cursor cursor, ClockTodayDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitudeCompany(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitudeCompany(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        // Booleans come back via getShort: 0 gives false, 1 or any other nonzero value gives true,
        // and NULL gives null. A row written with isSendServer = true therefore reads back as
        // true.
        entity.setIsSendServer(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsFieldAudit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsInRange(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setClockType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setClockWay(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClockTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setClockResult(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPicPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPicName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIdNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // offset + 15 is the sixteenth and last column; with an offset of 0, cursor columns 0 to
        // 15 map in Properties order.
        entity.setFindSuspect(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
     }

    /**
     * Called after an insert with the row id SQLite assigned. Storing it in the entity lets later
     * updates and deletes find the same row, and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClockTodayDB entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(ClockTodayDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it expects a non-null one; an entity whose
     * id is null counts as having no key.
     */
    @Override
    public boolean hasKey(ClockTodayDB entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao run updates for these entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

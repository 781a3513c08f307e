/*
 * Maps ClockLocationDB entities to rows of the SQLite table CLOCK_LOCATION_DB through greenDAO's
 * AbstractDao, with the nullable Long id stored in the "_id" column as the key. Properties lists
 * the 19 columns with their ordinals. createTable and dropTable manage the schema. The two
 * bindValues overloads copy entity fields into an insert or update statement. readKey and both
 * readEntity methods turn a cursor row back into a key or an entity. The column order must match
 * across Properties, the CREATE TABLE text, the bind indices and the cursor offsets, because each
 * step finds a column by position rather than by name.
 */
package com.hrm.fyw.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.hrm.fyw.model.bean.ClockLocationDB;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import database.DaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CLOCK_LOCATION_DB".
 */
public class ClockLocationDBDao extends AbstractDao<ClockLocationDB, Long> {

    /**
     * Same table name that createTable and dropTable spell out in their own SQL, so renaming the
     * table means editing all three places.
     */
    public static final String TABLENAME = "CLOCK_LOCATION_DB";

    /**
     * Properties of entity ClockLocationDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the 0-based cursor offset used in readEntity and is one less than the
         * bind index, so Id at ordinal 0 binds at index 1. Id is the only property marked as
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LatitudeCompany = new Property(1, Double.class, "latitudeCompany", false, "LATITUDE_COMPANY");
        public final static Property LongitudeCompany = new Property(2, Double.class, "longitudeCompany", false, "LONGITUDE_COMPANY");
        public final static Property NameCompany = new Property(3, String.class, "nameCompany", false, "NAME_COMPANY");
        public final static Property BanciCompany = new Property(4, String.class, "banciCompany", false, "BANCI_COMPANY");
        public final static Property DateCompany = new Property(5, String.class, "dateCompany", false, "DATE_COMPANY");
        public final static Property WeekCompany = new Property(6, String.class, "weekCompany", false, "WEEK_COMPANY");
        public final static Property InfoCompany = new Property(7, String.class, "infoCompany", false, "INFO_COMPANY");
        /**
         * From this ordinal on, the field names start with a capital letter, matching the entity's
         * field names as they stand. Column names stay upper-case with underscores.
         */
        public final static Property WorkingContent = new Property(8, String.class, "WorkingContent", false, "WORKING_CONTENT");
        public final static Property WorkedContent = new Property(9, String.class, "WorkedContent", false, "WORKED_CONTENT");
        public final static Property IsMissingCards = new Property(10, String.class, "IsMissingCards", false, "IS_MISSING_CARDS");
        public final static Property ClockInAddressID = new Property(11, String.class, "ClockInAddressID", false, "CLOCK_IN_ADDRESS_ID");
        public final static Property SiteName = new Property(12, String.class, "SiteName", false, "SITE_NAME");
        public final static Property ClockName = new Property(13, String.class, "ClockName", false, "CLOCK_NAME");
        /**
         * LatitudeBD and LongitudeBD are a second pair of REAL coordinate columns. They are stored
         * separately from LATITUDE_COMPANY and LONGITUDE_COMPANY.
         */
        public final static Property LatitudeBD = new Property(14, Double.class, "LatitudeBD", false, "LATITUDE_BD");
        public final static Property LongitudeBD = new Property(15, Double.class, "LongitudeBD", false, "LONGITUDE_BD");
        /**
         * Distance is an Integer field stored in an INTEGER column. It is written with bindLong
         * and read back with getInt.
         */
        public final static Property Distance = new Property(16, Integer.class, "Distance", false, "DISTANCE");
        public final static Property PicPath = new Property(17, String.class, "PicPath", false, "PIC_PATH");
        public final static Property IdNum = new Property(18, String.class, "IdNum", false, "ID_NUM");
    }


    /**
     * Constructor without a DaoSession, given only the table configuration.
     */
    public ClockLocationDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also receives the DaoSession this DAO belongs to.
     */
    public ClockLocationDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does not raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite generate the key
        // whenever parameter 1 is left NULL on insert. The order of the columns below is the order
        // that the bind indices and cursor offsets rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOCK_LOCATION_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE_COMPANY\" REAL," + // 1: latitudeCompany
                "\"LONGITUDE_COMPANY\" REAL," + // 2: longitudeCompany
                "\"NAME_COMPANY\" TEXT," + // 3: nameCompany
                "\"BANCI_COMPANY\" TEXT," + // 4: banciCompany
                "\"DATE_COMPANY\" TEXT," + // 5: dateCompany
                "\"WEEK_COMPANY\" TEXT," + // 6: weekCompany
                "\"INFO_COMPANY\" TEXT," + // 7: infoCompany
                "\"WORKING_CONTENT\" TEXT," + // 8: WorkingContent
                "\"WORKED_CONTENT\" TEXT," + // 9: WorkedContent
                "\"IS_MISSING_CARDS\" TEXT," + // 10: IsMissingCards
                "\"CLOCK_IN_ADDRESS_ID\" TEXT," + // 11: ClockInAddressID
                "\"SITE_NAME\" TEXT," + // 12: SiteName
                "\"CLOCK_NAME\" TEXT," + // 13: ClockName
                "\"LATITUDE_BD\" REAL," + // 14: LatitudeBD
                "\"LONGITUDE_BD\" REAL," + // 15: LongitudeBD
                "\"DISTANCE\" INTEGER," + // 16: Distance
                "\"PIC_PATH\" TEXT," + // 17: PicPath
                "\"ID_NUM\" TEXT);"); // 18: IdNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOCK_LOCATION_DB\"";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, ClockLocationDB entity) {
        // The statement can be reused from one entity to the next, and null fields are skipped
        // rather than bound. Clearing first makes every skipped parameter NULL. Without it,
        // inserting entity A with nameCompany "X" and then entity B with a null nameCompany would
        // store "X" for B.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert.
        // updateKeyAfterInsert then writes that id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each bind index is the property ordinal plus one. For example, latitudeCompany has
        // ordinal 1 and binds at index 2, and the same pattern holds through IdNum at index 19.
        Double latitudeCompany = entity.getLatitudeCompany();
        if (latitudeCompany != null) {
            stmt.bindDouble(2, latitudeCompany);
        }
 
        Double longitudeCompany = entity.getLongitudeCompany();
        if (longitudeCompany != null) {
            stmt.bindDouble(3, longitudeCompany);
        }
 
        String nameCompany = entity.getNameCompany();
        if (nameCompany != null) {
            stmt.bindString(4, nameCompany);
        }
 
        String banciCompany = entity.getBanciCompany();
        if (banciCompany != null) {
            stmt.bindString(5, banciCompany);
        }
 
        String dateCompany = entity.getDateCompany();
        if (dateCompany != null) {
            stmt.bindString(6, dateCompany);
        }
 
        String weekCompany = entity.getWeekCompany();
        if (weekCompany != null) {
            stmt.bindString(7, weekCompany);
        }
 
        String infoCompany = entity.getInfoCompany();
        if (infoCompany != null) {
            stmt.bindString(8, infoCompany);
        }
 
        String WorkingContent = entity.getWorkingContent();
        if (WorkingContent != null) {
            stmt.bindString(9, WorkingContent);
        }
 
        String WorkedContent = entity.getWorkedContent();
        if (WorkedContent != null) {
            stmt.bindString(10, WorkedContent);
        }
 
        String IsMissingCards = entity.getIsMissingCards();
        if (IsMissingCards != null) {
            stmt.bindString(11, IsMissingCards);
        }
 
        String ClockInAddressID = entity.getClockInAddressID();
        if (ClockInAddressID != null) {
            stmt.bindString(12, ClockInAddressID);
        }
 
        String SiteName = entity.getSiteName();
        if (SiteName != null) {
            stmt.bindString(13, SiteName);
        }
 
        String ClockName = entity.getClockName();
        if (ClockName != null) {
            stmt.bindString(14, ClockName);
        }
 
        Double LatitudeBD = entity.getLatitudeBD();
        if (LatitudeBD != null) {
            stmt.bindDouble(15, LatitudeBD);
        }
 
        Double LongitudeBD = entity.getLongitudeBD();
        if (LongitudeBD != null) {
            stmt.bindDouble(16, LongitudeBD);
        }
 
        Integer Distance = entity.getDistance();
        if (Distance != null) {
            // The Integer is unboxed and widened to long, since the statement has no int binder.
            // SQLite stores it in the INTEGER column either way.
            stmt.bindLong(17, Distance);
        }
 
        String PicPath = entity.getPicPath();
        if (PicPath != null) {
            stmt.bindString(18, PicPath);
        }
 
        String IdNum = entity.getIdNum();
        if (IdNum != null) {
            // Index 19 is the last of the nineteen parameters and matches the final ID_NUM column.
            stmt.bindString(19, IdNum);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * overloads must use identical indices and null handling, or rows written through one path
     * would read back shifted.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, ClockLocationDB entity) {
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
 
        String nameCompany = entity.getNameCompany();
        if (nameCompany != null) {
            stmt.bindString(4, nameCompany);
        }
 
        String banciCompany = entity.getBanciCompany();
        if (banciCompany != null) {
            stmt.bindString(5, banciCompany);
        }
 
        String dateCompany = entity.getDateCompany();
        if (dateCompany != null) {
            stmt.bindString(6, dateCompany);
        }
 
        String weekCompany = entity.getWeekCompany();
        if (weekCompany != null) {
            stmt.bindString(7, weekCompany);
        }
 
        String infoCompany = entity.getInfoCompany();
        if (infoCompany != null) {
            stmt.bindString(8, infoCompany);
        }
 
        String WorkingContent = entity.getWorkingContent();
        if (WorkingContent != null) {
            stmt.bindString(9, WorkingContent);
        }
 
        String WorkedContent = entity.getWorkedContent();
        if (WorkedContent != null) {
            stmt.bindString(10, WorkedContent);
        }
 
        String IsMissingCards = entity.getIsMissingCards();
        if (IsMissingCards != null) {
            stmt.bindString(11, IsMissingCards);
        }
 
        String ClockInAddressID = entity.getClockInAddressID();
        if (ClockInAddressID != null) {
            stmt.bindString(12, ClockInAddressID);
        }
 
        String SiteName = entity.getSiteName();
        if (SiteName != null) {
            stmt.bindString(13, SiteName);
        }
 
        String ClockName = entity.getClockName();
        if (ClockName != null) {
            stmt.bindString(14, ClockName);
        }
 
        Double LatitudeBD = entity.getLatitudeBD();
        if (LatitudeBD != null) {
            stmt.bindDouble(15, LatitudeBD);
        }
 
        Double LongitudeBD = entity.getLongitudeBD();
        if (LongitudeBD != null) {
            stmt.bindDouble(16, LongitudeBD);
        }
 
        Integer Distance = entity.getDistance();
        if (Distance != null) {
            stmt.bindLong(17, Distance);
        }
 
        String PicPath = entity.getPicPath();
        if (PicPath != null) {
            stmt.bindString(18, PicPath);
        }
 
        String IdNum = entity.getIdNum();
        if (IdNum != null) {
            stmt.bindString(19, IdNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column. The offset lets the entity's columns start somewhere other
        // than column 0 of the cursor. A NULL "_id" returns null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClockLocationDB readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match the ClockLocationDB
        // constructor's parameters as well as the column order. Each column is checked with isNull
        // first because the primitive cursor getters do not return null, so a NULL column would
        // otherwise come back as a number instead of null.
        ClockLocationDB entity = new ClockLocationDB(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitudeCompany
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitudeCompany
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameCompany
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // banciCompany
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateCompany
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weekCompany
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // infoCompany
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // WorkingContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // WorkedContent
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // IsMissingCards
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ClockInAddressID
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // SiteName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ClockName
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // LatitudeBD
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // LongitudeBD
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // Distance
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // PicPath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // IdNum
        );
        // Returns a new entity every time. Reusing an existing object is left to the
        // three-argument readEntity.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClockLocationDB entity, int offset) {
        // Refreshes an existing entity in place from the cursor row, using the same offsets as the
        // constructor path. Every field is overwritten, including with null when the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitudeCompany(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitudeCompany(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setNameCompany(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBanciCompany(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateCompany(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeekCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInfoCompany(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWorkingContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWorkedContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsMissingCards(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClockInAddressID(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSiteName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClockName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLatitudeBD(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setLongitudeBD(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        // Reads Distance with getInt to match its Integer field, even though it was bound as a
        // long.
        entity.setDistance(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setPicPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIdNum(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    public Long updateKeyAfterInsert(ClockLocationDB entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row. Storing it on the entity means a
        // later update or delete of the same object finds the row by this key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClockLocationDB entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true means greenDAO may write changes to an already-stored entity back with
        // updates.
        return true;
    }
    
    @Override
    public boolean hasKey(ClockLocationDB entity) {
        // False for an entity whose id is still null, such as one not yet inserted. The entity
        // itself must be non-null, because getId is called on it directly.
        return entity.getId() != null;
    }
    
}

/*
 * Stores HomeClassifyBean objects in the HOME_CLASSIFY_BEAN table through greenDAO, one row per
 * group. Each row holds a Long row id, an int group id, a name and the group's list of
 * ChildHomeBean entries. The list has no column type of its own, so categoryArrayConverter turns
 * it into TEXT when bindValues fills a statement and back into a list when readEntity reads a
 * cursor row. Properties, the CREATE TABLE list, the bind indexes and the cursor offsets share one
 * column order, and after an insert the new row id is written back into the entity.
 */
package com.hrm.fyw.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.hrm.fyw.model.bean.ChildHomeBean;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import database.ChildHomeListConverter;
import database.DaoSession;

/**
 * DAO for table "HOME_CLASSIFY_BEAN".
 */
public class HomeClassifyBeanDao extends AbstractDao<HomeClassifyBean, Long> {

    public static final String TABLENAME = "HOME_CLASSIFY_BEAN";

    /**
     * Properties of entity HomeClassifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * GroupId uses primitive int, so its column is NOT NULL and it is bound and read without
         * null checks.
         */
        public final static Property GroupId = new Property(1, int.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        /**
         * Declared as String because that is the stored form; the entity itself holds a
         * List<ChildHomeBean>.
         */
        public final static Property CategoryArray = new Property(3, String.class, "categoryArray", false, "CATEGORY_ARRAY");
    }

    /**
     * One converter per DAO, shared by both bindValues overloads and readEntity so the list is
     * encoded and decoded the same way.
     */
    private final ChildHomeListConverter categoryArrayConverter = new ChildHomeListConverter();

    public HomeClassifyBeanDao(DaoConfig config) {
        super(config);
    }

    public HomeClassifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID is the only NOT NULL column besides the key; CATEGORY_ARRAY holds the
        // converter's text form of the list.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_CLASSIFY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" INTEGER NOT NULL," +
                "\"GROUP_NAME\" TEXT," +
                "\"CATEGORY_ARRAY\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_CLASSIFY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeClassifyBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check because getGroupId returns a primitive, so index 2 is always
        // set.
        stmt.bindLong(2, entity.getGroupId());

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        // A null list leaves CATEGORY_ARRAY NULL and never reaches the converter; an empty list is
        // still passed to the converter.
        List<ChildHomeBean> categoryArray = entity.getCategoryArray();
        if (categoryArray != null) {
            stmt.bindString(4, categoryArrayConverter.convertToDatabaseValue(categoryArray));
        }
    }

    /**
     * Same binding as the overload above, for a plain SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeClassifyBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        List<ChildHomeBean> categoryArray = entity.getCategoryArray();
        if (categoryArray != null) {
            stmt.bindString(4, categoryArrayConverter.convertToDatabaseValue(categoryArray));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeClassifyBean readEntity(Cursor cursor, int offset) {
        HomeClassifyBean entity = new HomeClassifyBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeClassifyBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check here because the GROUP_ID column cannot hold NULL.
        entity.setGroupId(cursor.getInt(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A NULL column gives a null list; otherwise the stored text is decoded by the same
        // converter that encoded it.
        entity.setCategoryArray(cursor.isNull(offset + 3) ? null : categoryArrayConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }

    /**
     * Writes the row id SQLite assigned back into the entity after an insert and returns it as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(HomeClassifyBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeClassifyBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; a null id means the entity has no key yet.
     */
    @Override
    public boolean hasKey(HomeClassifyBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

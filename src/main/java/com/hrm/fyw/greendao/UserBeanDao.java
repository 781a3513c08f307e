/*
 * Maps UserBean objects to rows of the SQLite table USER_BEAN and back, as a subclass of
 * greenDAO's AbstractDao keyed by a Long id. The Properties ordinals, the column list in
 * createTable, the 1-based bind indexes in both bindValues overloads and the cursor offsets in
 * readKey and readEntity all describe the same 38 columns in the same order. A column moved or
 * added in one of these places must be moved or added in all of them. Writes go from entity
 * through bindValues to a statement, and reads go from a cursor through readEntity, with the
 * recharge list passing through one shared converter in each direction. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.hrm.fyw.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.hrm.fyw.model.bean.RechargeDataBean;
import com.hrm.fyw.model.bean.UserBean;

import database.DaoSession;
import database.RechargeDataListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * Must equal the quoted table name written out in createTable and dropTable; that SQL spells
     * the name itself instead of reading this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, a primary-key flag and
         * the column name. The ordinal equals the cursor offset used in readEntity and is one less
         * than the bind index, so Id (ordinal 0) binds at 1 and is read at offset + 0. Only Id is
         * flagged as primary key, and it maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Worked example of the ordinal rule: CustomerId has ordinal 1, is bound with
         * bindString(2, ...) and is read back with cursor.getString(offset + 1).
         */
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property RealName = new Property(2, String.class, "realName", false, "REAL_NAME");
        public final static Property CredentialsType = new Property(3, String.class, "credentialsType", false, "CREDENTIALS_TYPE");
        public final static Property IdNumber = new Property(4, String.class, "idNumber", false, "ID_NUMBER");
        public final static Property MobilePhone = new Property(5, String.class, "mobilePhone", false, "MOBILE_PHONE");
        public final static Property Nation = new Property(6, String.class, "nation", false, "NATION");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property PoliticsStatus = new Property(8, String.class, "politicsStatus", false, "POLITICS_STATUS");
        public final static Property IsJoinSS = new Property(9, String.class, "isJoinSS", false, "IS_JOIN_SS");
        public final static Property ServiceTime = new Property(10, String.class, "serviceTime", false, "SERVICE_TIME");
        public final static Property Gender = new Property(11, String.class, "gender", false, "GENDER");
        /**
         * BirthDay and the time fields after it are Strings in both entity and column, so SQLite
         * compares them as text; ordering by them follows time order only if their text format
         * sorts that way.
         */
        public final static Property BirthDay = new Property(12, String.class, "birthDay", false, "BIRTH_DAY");
        public final static Property CheckGender = new Property(13, String.class, "checkGender", false, "CHECK_GENDER");
        public final static Property MaritalStatus = new Property(14, String.class, "maritalStatus", false, "MARITAL_STATUS");
        public final static Property City = new Property(15, String.class, "city", false, "CITY");
        /**
         * Access_token and Expires_in are stored as plain TEXT like every other String property;
         * expires_in is kept as a String, so any arithmetic on it needs parsing by the caller.
         */
        public final static Property Access_token = new Property(16, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Expires_in = new Property(17, String.class, "expires_in", false, "EXPIRES_IN");
        public final static Property EmployeeID = new Property(18, String.class, "employeeID", false, "EMPLOYEE_ID");
        public final static Property ServerTime = new Property(19, String.class, "serverTime", false, "SERVER_TIME");
        public final static Property NativePlace = new Property(20, String.class, "nativePlace", false, "NATIVE_PLACE");
        public final static Property HouseHoldType = new Property(21, String.class, "houseHoldType", false, "HOUSE_HOLD_TYPE");
        public final static Property DomicilePlace = new Property(22, String.class, "domicilePlace", false, "DOMICILE_PLACE");
        public final static Property BearStatus = new Property(23, String.class, "bearStatus", false, "BEAR_STATUS");
        public final static Property IdType = new Property(24, String.class, "idType", false, "ID_TYPE");
        public final static Property DeptID = new Property(25, String.class, "deptID", false, "DEPT_ID");
        public final static Property State = new Property(26, String.class, "state", false, "STATE");
        public final static Property Isdelete = new Property(27, String.class, "isdelete", false, "ISDELETE");
        public final static Property AddTime = new Property(28, String.class, "addTime", false, "ADD_TIME");
        public final static Property AddUserID = new Property(29, String.class, "addUserID", false, "ADD_USER_ID");
        public final static Property HrUpdateUserID = new Property(30, String.class, "hrUpdateUserID", false, "HR_UPDATE_USER_ID");
        public final static Property HrUpdateTime = new Property(31, String.class, "hrUpdateTime", false, "HR_UPDATE_TIME");
        public final static Property EmUpdateUserID = new Property(32, String.class, "emUpdateUserID", false, "EM_UPDATE_USER_ID");
        public final static Property AvatarURL = new Property(33, String.class, "avatarURL", false, "AVATAR_URL");
        public final static Property CustomerName = new Property(34, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property PayToken = new Property(35, String.class, "payToken", false, "PAY_TOKEN");
        public final static Property HasPayPermission = new Property(36, String.class, "hasPayPermission", false, "HAS_PAY_PERMISSION");
        /**
         * Typed String because the column holds the converter's text form, while the entity holds
         * a List of RechargeDataBean; only bindValues and readEntity cross between the two,
         * through rechargeSaveListConverter. A query condition on this property is matched against
         * the stored text, not against list elements.
         */
        public final static Property RechargeSaveList = new Property(37, String.class, "rechargeSaveList", false, "RECHARGE_SAVE_LIST");
    }

    /**
     * One converter instance per DAO, used by both bindValues overloads when writing and both
     * readEntity overloads when reading, so the two directions share one encoding.
     */
    public final RechargeDataListConverter rechargeSaveListConverter = new RechargeDataListConverter();

    /**
     * Builds the DAO without a session; the base class takes its table and statement setup from
     * config.
     */
    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form but also hands the DaoSession to AbstractDao.
     */
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "USER_BEAN" (...), which does
        // nothing when the table already exists; false makes SQLite raise an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals, because readEntity reads columns by
        // position. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it unbound
        // gets a new id from SQLite that is not reused after deletes. Every other column,
        // including the serialized recharge list, is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_ID\" TEXT," + // 1: customerId
                "\"REAL_NAME\" TEXT," + // 2: realName
                "\"CREDENTIALS_TYPE\" TEXT," + // 3: credentialsType
                "\"ID_NUMBER\" TEXT," + // 4: idNumber
                "\"MOBILE_PHONE\" TEXT," + // 5: mobilePhone
                "\"NATION\" TEXT," + // 6: nation
                "\"EMAIL\" TEXT," + // 7: email
                "\"POLITICS_STATUS\" TEXT," + // 8: politicsStatus
                "\"IS_JOIN_SS\" TEXT," + // 9: isJoinSS
                "\"SERVICE_TIME\" TEXT," + // 10: serviceTime
                "\"GENDER\" TEXT," + // 11: gender
                "\"BIRTH_DAY\" TEXT," + // 12: birthDay
                "\"CHECK_GENDER\" TEXT," + // 13: checkGender
                "\"MARITAL_STATUS\" TEXT," + // 14: maritalStatus
                "\"CITY\" TEXT," + // 15: city
                "\"ACCESS_TOKEN\" TEXT," + // 16: access_token
                "\"EXPIRES_IN\" TEXT," + // 17: expires_in
                "\"EMPLOYEE_ID\" TEXT," + // 18: employeeID
                "\"SERVER_TIME\" TEXT," + // 19: serverTime
                "\"NATIVE_PLACE\" TEXT," + // 20: nativePlace
                "\"HOUSE_HOLD_TYPE\" TEXT," + // 21: houseHoldType
                "\"DOMICILE_PLACE\" TEXT," + // 22: domicilePlace
                "\"BEAR_STATUS\" TEXT," + // 23: bearStatus
                "\"ID_TYPE\" TEXT," + // 24: idType
                "\"DEPT_ID\" TEXT," + // 25: deptID
                "\"STATE\" TEXT," + // 26: state
                "\"ISDELETE\" TEXT," + // 27: isdelete
                "\"ADD_TIME\" TEXT," + // 28: addTime
                "\"ADD_USER_ID\" TEXT," + // 29: addUserID
                "\"HR_UPDATE_USER_ID\" TEXT," + // 30: hrUpdateUserID
                "\"HR_UPDATE_TIME\" TEXT," + // 31: hrUpdateTime
                "\"EM_UPDATE_USER_ID\" TEXT," + // 32: emUpdateUserID
                "\"AVATAR_URL\" TEXT," + // 33: avatarURL
                "\"CUSTOMER_NAME\" TEXT," + // 34: customerName
                "\"PAY_TOKEN\" TEXT," + // 35: payToken
                "\"HAS_PAY_PERMISSION\" TEXT," + // 36: hasPayPermission
                "\"RECHARGE_SAVE_LIST\" TEXT);"); // 37: rechargeSaveList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error; in either
        // case every stored UserBean row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement whose parameters run in Property order, 1-based:
     * parameter n carries the property with ordinal n - 1. This overload takes greenDAO's Database
     * statement wrapper; the SQLiteStatement overload below must stay identical, or stored rows
     * would differ depending on which statement type the base class passes.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Statements are reused across entities, so earlier values are cleared first; a field that
        // is null in this entity is then left unbound, which SQLite stores as NULL. Without the
        // clear, a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so an insert stores NULL into _id and SQLite
        // assigns the next row id; a non-null id is written as given, and a plain INSERT with an
        // id already in the table conflicts on the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String field from here on follows one pattern: bound with bindString at its ordinal
        // plus one when non-null, left NULL otherwise. An empty string is non-null and is stored
        // as empty TEXT, not as NULL.
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(3, realName);
        }
 
        String credentialsType = entity.getCredentialsType();
        if (credentialsType != null) {
            stmt.bindString(4, credentialsType);
        }
 
        String idNumber = entity.getIdNumber();
        if (idNumber != null) {
            stmt.bindString(5, idNumber);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(6, mobilePhone);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(7, nation);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
 
        String politicsStatus = entity.getPoliticsStatus();
        if (politicsStatus != null) {
            stmt.bindString(9, politicsStatus);
        }
 
        String isJoinSS = entity.getIsJoinSS();
        if (isJoinSS != null) {
            stmt.bindString(10, isJoinSS);
        }
 
        String serviceTime = entity.getServiceTime();
        if (serviceTime != null) {
            stmt.bindString(11, serviceTime);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(12, gender);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(13, birthDay);
        }
 
        String checkGender = entity.getCheckGender();
        if (checkGender != null) {
            stmt.bindString(14, checkGender);
        }
 
        String maritalStatus = entity.getMaritalStatus();
        if (maritalStatus != null) {
            stmt.bindString(15, maritalStatus);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(17, access_token);
        }
 
        String expires_in = entity.getExpires_in();
        if (expires_in != null) {
            stmt.bindString(18, expires_in);
        }
 
        String employeeID = entity.getEmployeeID();
        if (employeeID != null) {
            stmt.bindString(19, employeeID);
        }
 
        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindString(20, serverTime);
        }
 
        String nativePlace = entity.getNativePlace();
        if (nativePlace != null) {
            stmt.bindString(21, nativePlace);
        }
 
        String houseHoldType = entity.getHouseHoldType();
        if (houseHoldType != null) {
            stmt.bindString(22, houseHoldType);
        }
 
        String domicilePlace = entity.getDomicilePlace();
        if (domicilePlace != null) {
            stmt.bindString(23, domicilePlace);
        }
 
        String bearStatus = entity.getBearStatus();
        if (bearStatus != null) {
            stmt.bindString(24, bearStatus);
        }
 
        String idType = entity.getIdType();
        if (idType != null) {
            stmt.bindString(25, idType);
        }
 
        String deptID = entity.getDeptID();
        if (deptID != null) {
            stmt.bindString(26, deptID);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(27, state);
        }
 
        String isdelete = entity.getIsdelete();
        if (isdelete != null) {
            stmt.bindString(28, isdelete);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(29, addTime);
        }
 
        String addUserID = entity.getAddUserID();
        if (addUserID != null) {
            stmt.bindString(30, addUserID);
        }
 
        String hrUpdateUserID = entity.getHrUpdateUserID();
        if (hrUpdateUserID != null) {
            stmt.bindString(31, hrUpdateUserID);
        }
 
        String hrUpdateTime = entity.getHrUpdateTime();
        if (hrUpdateTime != null) {
            stmt.bindString(32, hrUpdateTime);
        }
 
        String emUpdateUserID = entity.getEmUpdateUserID();
        if (emUpdateUserID != null) {
            stmt.bindString(33, emUpdateUserID);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(34, avatarURL);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(35, customerName);
        }
 
        String payToken = entity.getPayToken();
        if (payToken != null) {
            stmt.bindString(36, payToken);
        }
 
        String hasPayPermission = entity.getHasPayPermission();
        if (hasPayPermission != null) {
            // Bind index 37 is the last String field; the recharge list after it takes index 38,
            // matching its ordinal 37.
            stmt.bindString(37, hasPayPermission);
        }
 
        // Apart from id, the list is the only field that is not a String. A null list stays NULL,
        // while a non-null list, even an empty one, is passed to the converter and its String
        // result is bound at 38. Whatever text the converter produces is what readEntity later
        // hands to convertToEntityProperty.
        List<RechargeDataBean> rechargeSaveList = entity.getRechargeSaveList();
        if (rechargeSaveList != null) {
            stmt.bindString(38, rechargeSaveListConverter.convertToDatabaseValue(rechargeSaveList));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; any
     * change to columns, order or null handling must be made in both.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Cleared for the same reason as in the other overload: fields that are null must not
        // inherit a previous entity's binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(3, realName);
        }
 
        String credentialsType = entity.getCredentialsType();
        if (credentialsType != null) {
            stmt.bindString(4, credentialsType);
        }
 
        String idNumber = entity.getIdNumber();
        if (idNumber != null) {
            stmt.bindString(5, idNumber);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(6, mobilePhone);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(7, nation);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
 
        String politicsStatus = entity.getPoliticsStatus();
        if (politicsStatus != null) {
            stmt.bindString(9, politicsStatus);
        }
 
        String isJoinSS = entity.getIsJoinSS();
        if (isJoinSS != null) {
            stmt.bindString(10, isJoinSS);
        }
 
        String serviceTime = entity.getServiceTime();
        if (serviceTime != null) {
            stmt.bindString(11, serviceTime);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(12, gender);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(13, birthDay);
        }
 
        String checkGender = entity.getCheckGender();
        if (checkGender != null) {
            stmt.bindString(14, checkGender);
        }
 
        String maritalStatus = entity.getMaritalStatus();
        if (maritalStatus != null) {
            stmt.bindString(15, maritalStatus);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(17, access_token);
        }
 
        String expires_in = entity.getExpires_in();
        if (expires_in != null) {
            stmt.bindString(18, expires_in);
        }
 
        String employeeID = entity.getEmployeeID();
        if (employeeID != null) {
            stmt.bindString(19, employeeID);
        }
 
        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindString(20, serverTime);
        }
 
        String nativePlace = entity.getNativePlace();
        if (nativePlace != null) {
            stmt.bindString(21, nativePlace);
        }
 
        String houseHoldType = entity.getHouseHoldType();
        if (houseHoldType != null) {
            stmt.bindString(22, houseHoldType);
        }
 
        String domicilePlace = entity.getDomicilePlace();
        if (domicilePlace != null) {
            stmt.bindString(23, domicilePlace);
        }
 
        String bearStatus = entity.getBearStatus();
        if (bearStatus != null) {
            stmt.bindString(24, bearStatus);
        }
 
        String idType = entity.getIdType();
        if (idType != null) {
            stmt.bindString(25, idType);
        }
 
        String deptID = entity.getDeptID();
        if (deptID != null) {
            stmt.bindString(26, deptID);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(27, state);
        }
 
        String isdelete = entity.getIsdelete();
        if (isdelete != null) {
            stmt.bindString(28, isdelete);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(29, addTime);
        }
 
        String addUserID = entity.getAddUserID();
        if (addUserID != null) {
            stmt.bindString(30, addUserID);
        }
 
        String hrUpdateUserID = entity.getHrUpdateUserID();
        if (hrUpdateUserID != null) {
            stmt.bindString(31, hrUpdateUserID);
        }
 
        String hrUpdateTime = entity.getHrUpdateTime();
        if (hrUpdateTime != null) {
            stmt.bindString(32, hrUpdateTime);
        }
 
        String emUpdateUserID = entity.getEmUpdateUserID();
        if (emUpdateUserID != null) {
            stmt.bindString(33, emUpdateUserID);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(34, avatarURL);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(35, customerName);
        }
 
        String payToken = entity.getPayToken();
        if (payToken != null) {
            stmt.bindString(36, payToken);
        }
 
        String hasPayPermission = entity.getHasPayPermission();
        if (hasPayPermission != null) {
            stmt.bindString(37, hasPayPermission);
        }
 
        // Encoded through the same converter field as the other overload, so both statement paths
        // store the list in one format.
        List<RechargeDataBean> rechargeSaveList = entity.getRechargeSaveList();
        if (rechargeSaveList != null) {
            stmt.bindString(38, rechargeSaveListConverter.convertToDatabaseValue(rechargeSaveList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, and offset lets that
        // block start after other columns. isNull is checked first so a NULL _id yields null
        // instead of whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Builds a new UserBean through its all-arguments constructor, so argument order must
        // match both that constructor and the column order: argument k comes from offset + k. Each
        // column is tested with isNull first, so SQL NULL becomes Java null; a row whose CITY is
        // NULL gives city null, while an empty CITY gives an empty string. The recharge text is
        // converted back to a list only when the column is non-null.
        UserBean entity = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // realName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // credentialsType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobilePhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // politicsStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isJoinSS
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // serviceTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // gender
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // birthDay
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // checkGender
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // maritalStatus
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // city
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // access_token
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // expires_in
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // employeeID
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // serverTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // nativePlace
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // houseHoldType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // domicilePlace
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // bearStatus
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // idType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // deptID
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // state
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // isdelete
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // addTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // addUserID
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // hrUpdateUserID
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // hrUpdateTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // emUpdateUserID
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // avatarURL
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // customerName
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // payToken
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // hasPayPermission
            cursor.isNull(offset + 37) ? null : rechargeSaveListConverter.convertToEntityProperty(cursor.getString(offset + 37)) // rechargeSaveList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Overwrites every field of an existing instance from the same positions as the
        // constructor form, setting fields to null where the column is NULL, so no earlier value
        // of the instance survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRealName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCredentialsType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobilePhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPoliticsStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsJoinSS(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setServiceTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGender(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBirthDay(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCheckGender(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMaritalStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAccess_token(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExpires_in(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEmployeeID(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setServerTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNativePlace(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHouseHoldType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDomicilePlace(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBearStatus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIdType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDeptID(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setState(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsdelete(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAddTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAddUserID(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setHrUpdateUserID(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setHrUpdateTime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setEmUpdateUserID(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setAvatarURL(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCustomerName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPayToken(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setHasPayPermission(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // A NULL column sets the list to null; otherwise the entity's list is replaced with
        // whatever the converter returns for the stored text.
        entity.setRechargeSaveList(cursor.isNull(offset + 37) ? null : rechargeSaveListConverter.convertToEntityProperty(cursor.getString(offset + 37)));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // Runs after an insert: the row id from SQLite becomes the entity's id, and it is also
        // returned as the key. Because _id is INTEGER PRIMARY KEY, the row id and _id are the same
        // value, so inserting an entity with a null id into a fresh table sets id to 1 and returns
        // 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserBean entity) {
        // A null entity gives a null key instead of an exception, as does an entity whose id was
        // never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserBean entity) {
        // True once the entity has an id, whether set by the caller, read from a row or copied in
        // by updateKeyAfterInsert; this method expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Constant true, declared final so no subclass can report otherwise.
        return true;
    }
    
}

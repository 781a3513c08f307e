/*
 * Singleton that reads and writes log records in the "pub" database through one shared
 * LogMessageDao. The constructor looks up the DAO once. Every method first checks that the DAO
 * exists, so a failed lookup turns reads into empty lists and writes into logged no-ops instead of
 * exceptions.
 */
package com.landaria.echatsdk.data;

import com.landaria.echatsdk.db.DBManager;
import com.landaria.echatsdk.db.LogMessageDao;
import com.landaria.echatsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LogDBUtils {

    private static final String TAG = "LogDB";

    private static volatile LogDBUtils instance = null;

    /**
     * Static, and assigned only by the private constructor. It stays null if the session lookup
     * throws, and each method checks for that.
     */
    private static LogMessageDao DAO;

    private static final String DBNAME = "pub";

    private LogDBUtils() {
        try {
            DAO = DBManager.getInstance().getDaoSession(DBNAME).getLogMessageDao();
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
        }
    }

    /**
     * Double-checked locking: the volatile instance field makes the unsynchronized first check see
     * a fully built object, and the second check inside the lock stops two threads from each
     * constructing one.
     */
    public static LogDBUtils getInstance() {
        if (instance == null) {
            synchronized (LogDBUtils.class) {
                if (instance == null) {
                    instance = new LogDBUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A null argument drops that filter entirely. For example, getLogMessage(false, null) returns
     * every record not yet uploaded, whatever its HasEChat value, and (null, null) returns every
     * row.
     */
    public List<LogMessage> getLogMessage(Boolean isUpload, Boolean hasEChat) {
        if (DAO == null) {
            LogUtils.eTag(TAG, "Dao is null, get logmessage list error");
            return new ArrayList<>();
        }
        QueryBuilder<LogMessage> logMessageQueryBuilder = DAO.queryBuilder();
        if (isUpload != null) {
            logMessageQueryBuilder = logMessageQueryBuilder.where(LogMessageDao.Properties.IsUpload.eq(isUpload));
        }
        if (hasEChat != null) {
            logMessageQueryBuilder = logMessageQueryBuilder.where(LogMessageDao.Properties.HasEChat.eq(hasEChat));
        }
        return logMessageQueryBuilder.list();
    }

    /**
     * Builds a new LogMessage from the parts and writes it with insertOrReplace, so a message
     * whose key matches an existing row overwrites it.
     */
    public void save(String path, String logPath, String errorMessage, Long time, boolean isUpload, boolean hasEChat) {
        if (DAO == null) {
            LogUtils.eTag(TAG, "Dao is null, save error");
            return;
        }
        LogMessage message = new LogMessage();
        message.setPath(path);
        message.setTime(time);
        message.setLogPath(logPath);
        message.setErrorMessage(errorMessage);
        message.setHasEChat(hasEChat);
        message.setIsUpload(isUpload);
        DAO.insertOrReplace(message);
    }

    public void save(LogMessage message) {
        if (DAO == null) {
            LogUtils.eTag(TAG, "Dao is null, save error");
            return;
        }
        DAO.insertOrReplace(message);
    }

    /**
     * Deletes by the entity passed in. With no DAO it only logs.
     */
    public void remove(LogMessage message) {
        if (DAO == null) {
            LogUtils.eTag(TAG, "Dao is null, remove error");
            return;
        }
        DAO.delete(message);
    }

}

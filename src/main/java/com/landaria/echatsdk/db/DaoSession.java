/*
 * Builds one greenDAO session over a shared database handle, giving each of the six entity tables
 * its own DAO. The constructor copies each table's template DaoConfig from the supplied map, sets
 * up its identity scope, builds the DAO bound to this session, and registers it by entity class so
 * the session's generic insert, load and delete calls can find the right DAO. The configs stay as
 * fields because clear() must reach their identity scopes later, and the getters hand out the same
 * DAO instances for the session's whole life.
 */
package com.landaria.echatsdk.db;

import com.landaria.echatsdk.data.LogMessage;
import com.landaria.echatsdk.data.SaveKeyValue;
import com.landaria.echatsdk.model.FilesData;
import com.landaria.echatsdk.model.StaffInfo;
import com.landaria.echatsdk.model.TalkIDJionMsgGroupID;
import com.landaria.echatsdk.model.WebSocketMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database of the SDK.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configs, each holding the column metadata and the identity
     * scope chosen by the constructor's scope type.
     */
    private final DaoConfig filesDataDaoConfig;
    private final DaoConfig logMessageDaoConfig;
    private final DaoConfig saveKeyValueDaoConfig;
    private final DaoConfig staffInfoDaoConfig;
    private final DaoConfig talkIDJionMsgGroupIDDaoConfig;
    private final DaoConfig webSocketMessageDaoConfig;

    private final FilesDataDao filesDataDao;
    private final LogMessageDao logMessageDao;
    private final SaveKeyValueDao saveKeyValueDao;
    private final StaffInfoDao staffInfoDao;
    private final TalkIDJionMsgGroupIDDao talkIDJionMsgGroupIDDao;
    private final WebSocketMessageDao webSocketMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each of the six DAO classes must have an entry in the map, or get returns null and clone
        // throws a NullPointerException. Cloning keeps this session's identity scope apart from
        // any other session built from the same map.
        filesDataDaoConfig = daoConfigMap.get(FilesDataDao.class).clone();
        filesDataDaoConfig.initIdentityScope(type);
        logMessageDaoConfig = daoConfigMap.get(LogMessageDao.class).clone();
        logMessageDaoConfig.initIdentityScope(type);
        saveKeyValueDaoConfig = daoConfigMap.get(SaveKeyValueDao.class).clone();
        saveKeyValueDaoConfig.initIdentityScope(type);
        staffInfoDaoConfig = daoConfigMap.get(StaffInfoDao.class).clone();
        staffInfoDaoConfig.initIdentityScope(type);
        talkIDJionMsgGroupIDDaoConfig = daoConfigMap.get(TalkIDJionMsgGroupIDDao.class).clone();
        talkIDJionMsgGroupIDDaoConfig.initIdentityScope(type);
        webSocketMessageDaoConfig = daoConfigMap.get(WebSocketMessageDao.class).clone();
        webSocketMessageDaoConfig.initIdentityScope(type);

        // The DAOs are built only after initIdentityScope, so each one starts with its scope
        // already in place.
        filesDataDao = new FilesDataDao(filesDataDaoConfig, this);
        logMessageDao = new LogMessageDao(logMessageDaoConfig, this);
        saveKeyValueDao = new SaveKeyValueDao(saveKeyValueDaoConfig, this);
        staffInfoDao = new StaffInfoDao(staffInfoDaoConfig, this);
        talkIDJionMsgGroupIDDao = new TalkIDJionMsgGroupIDDao(talkIDJionMsgGroupIDDaoConfig, this);
        webSocketMessageDao = new WebSocketMessageDao(webSocketMessageDaoConfig, this);

        // Registering by entity class lets the session's generic methods, such as insert(entity),
        // pick the DAO from the object's class.
        registerDao(FilesData.class, filesDataDao);
        registerDao(LogMessage.class, logMessageDao);
        registerDao(SaveKeyValue.class, saveKeyValueDao);
        registerDao(StaffInfo.class, staffInfoDao);
        registerDao(TalkIDJionMsgGroupID.class, talkIDJionMsgGroupIDDao);
        registerDao(WebSocketMessage.class, webSocketMessageDao);
    }

    /**
     * Empties every table's identity scope, so later loads read rows from the database again
     * instead of handing back objects cached by key. The stored rows themselves are not changed.
     */
    public void clear() {
        filesDataDaoConfig.clearIdentityScope();
        logMessageDaoConfig.clearIdentityScope();
        saveKeyValueDaoConfig.clearIdentityScope();
        staffInfoDaoConfig.clearIdentityScope();
        talkIDJionMsgGroupIDDaoConfig.clearIdentityScope();
        webSocketMessageDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call, fixed in the constructor.
     */
    public FilesDataDao getFilesDataDao() {
        return filesDataDao;
    }

    public LogMessageDao getLogMessageDao() {
        return logMessageDao;
    }

    public SaveKeyValueDao getSaveKeyValueDao() {
        return saveKeyValueDao;
    }

    public StaffInfoDao getStaffInfoDao() {
        return staffInfoDao;
    }

    public TalkIDJionMsgGroupIDDao getTalkIDJionMsgGroupIDDao() {
        return talkIDJionMsgGroupIDDao;
    }

    public WebSocketMessageDao getWebSocketMessageDao() {
        return webSocketMessageDao;
    }
}

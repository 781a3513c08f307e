/*
 * Stores and queries WebSocketMessage rows in a local greenDAO table. Rows can be filtered by
 * visitor id, message group, bridge message id, message type (Mt), forward flag and client file
 * id. The save method writes on the disk I/O executor and posts its callback to the main thread;
 * every other method runs synchronously on the caller's thread. Two of the
 * getWebSocketMessagesBySync overloads fill their missing filters with null and hand off to a
 * fuller version, which ANDs each present filter into one query. A single shared instance is
 * created by the first getInstance call.
 */
package com.landaria.echatsdk.data.source.local;

import android.text.TextUtils;

import com.landaria.echatsdk.data.source.WebSocketMessageDataSource;
import com.landaria.echatsdk.db.WebSocketMessageDao;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.utils.ExecutorProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;

public class WebSocketMessageLocalDataSource implements WebSocketMessageDataSource {

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile WebSocketMessageLocalDataSource INSTANCE;

    private ExecutorProvider mAppExecutors;
    private WebSocketMessageDao mWBMessageDao;

    private WebSocketMessageLocalDataSource(ExecutorProvider appExecutors, WebSocketMessageDao WBMessageDao) {
        mAppExecutors = appExecutors;
        mWBMessageDao = WBMessageDao;
    }

    /**
     * Only the first call's arguments are kept. Later calls return the existing instance
     * unchanged.
     */
    public static WebSocketMessageLocalDataSource getInstance(ExecutorProvider appExecutors, WebSocketMessageDao WBMessageDao) {
        if (INSTANCE == null) {
            synchronized (WebSocketMessageLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WebSocketMessageLocalDataSource(appExecutors, WBMessageDao);
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public void save(final WebSocketMessage webSocketMessage, final GetMessageIdCallback callback) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                mWBMessageDao.save(webSocketMessage);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoaded(null);
                        }
                    }
                });
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);

    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(String clientGlobalId, List<String> msgGroupIDs, Property orderBy, String orderBySort) {
        return getWebSocketMessagesBySync(clientGlobalId,msgGroupIDs,null,orderBy,orderBySort);
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(String clientGlobalId, List<String> msgGroupIDs, String bridgeMsgId, Property orderBy, String orderBySort) {
        QueryBuilder<WebSocketMessage> queryBuilder = mWBMessageDao.queryBuilder();
        if (!TextUtils.isEmpty(clientGlobalId)) {
            queryBuilder.where(WebSocketMessageDao.Properties.VisitorId.eq(clientGlobalId));
        }
        if (msgGroupIDs != null) {
            queryBuilder.where(WebSocketMessageDao.Properties.MessageGroupId.in(msgGroupIDs));
        }
        if (!TextUtils.isEmpty(bridgeMsgId)) {
            queryBuilder.where(WebSocketMessageDao.Properties.BridgeMsgId.eq(bridgeMsgId));
        }
        if (orderBy != null && !TextUtils.isEmpty(orderBySort)) {
            if ("DESC".equals(orderBySort)) {
                queryBuilder.orderDesc(orderBy);
            } else if ("ASC".equals(orderBySort)) {
                queryBuilder.orderAsc(orderBy);
            }
        }
        return queryBuilder.list();
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(String clientGlobalId,List<String> msgGroupIDs,String bridgeMsgId,Boolean isForward,List<String> mtList,Property orderBy, String orderBySort){
        QueryBuilder<WebSocketMessage> queryBuilder = mWBMessageDao.queryBuilder();
        if (!TextUtils.isEmpty(clientGlobalId)) {
            queryBuilder.where(WebSocketMessageDao.Properties.VisitorId.eq(clientGlobalId));
        }
        if (msgGroupIDs!=null){
            queryBuilder.where(WebSocketMessageDao.Properties.MessageGroupId.in(msgGroupIDs));
        }
        if (!TextUtils.isEmpty(bridgeMsgId)){
            queryBuilder.where(WebSocketMessageDao.Properties.BridgeMsgId.eq(bridgeMsgId));
        }
        if (isForward!=null){
            queryBuilder.where(WebSocketMessageDao.Properties.IsForward.eq(isForward));
        }
        if (mtList!=null&&mtList.size()>0){
            queryBuilder.where(WebSocketMessageDao.Properties.Mt.in(mtList));
        }
        if (orderBy != null && !TextUtils.isEmpty(orderBySort)) {
            if ("DESC".equals(orderBySort)) {
                queryBuilder.orderDesc(orderBy);
            } else if ("ASC".equals(orderBySort)) {
                queryBuilder.orderAsc(orderBy);
            }
        }
        return queryBuilder.list();
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(List<String> msgGroupIDs) {
        if (msgGroupIDs == null) {
            return new ArrayList<>();
        }
        return mWBMessageDao.queryBuilder().where(WebSocketMessageDao.Properties.MessageGroupId.in(msgGroupIDs)).list();
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(String clientGlobalId,Boolean isForward, String... mts) {
        return getWebSocketMessagesBySync(clientGlobalId,null,null,isForward,Arrays.asList(mts),null,null);
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySyncInClientFileId(String clientFileId) {
        if (TextUtils.isEmpty(clientFileId)) {
            return new ArrayList<>();
        }
        return mWBMessageDao.queryBuilder().where(WebSocketMessageDao.Properties.ClientFileId.eq(clientFileId)).list();
    }

    @Override
    public void remove(WebSocketMessage localMsg,String clientGlobalId, String msgGroupId, String bridgeMsgId,Boolean isForward,String mt) {
        if (localMsg!=null){
            mWBMessageDao.deleteInTx(localMsg);
        }
        QueryBuilder<WebSocketMessage> queryBuilder = mWBMessageDao.queryBuilder();
        if (!TextUtils.isEmpty(clientGlobalId)) {
            queryBuilder.where(WebSocketMessageDao.Properties.VisitorId.eq(clientGlobalId));
        }
        if (!TextUtils.isEmpty(msgGroupId)){
            queryBuilder.where(WebSocketMessageDao.Properties.MessageGroupId.eq(msgGroupId));
        }
        if (!TextUtils.isEmpty(bridgeMsgId)) {
            queryBuilder.where(WebSocketMessageDao.Properties.BridgeMsgId.eq(bridgeMsgId));
        }
        if (isForward!=null){
            queryBuilder.where(WebSocketMessageDao.Properties.IsForward.eq(isForward));
        }

        if (!TextUtils.isEmpty(mt)) {
            queryBuilder.where(WebSocketMessageDao.Properties.Mt.eq(mt));
        }
        // Rows are removed in SQL only. Entity objects already held in greenDAO's identity scope
        // stay attached.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void updateBySync(WebSocketMessage webSocketMessageStub) {
        // Rewrites the stored row identified by the entity's key with the entity's current field
        // values.
        mWBMessageDao.update(webSocketMessageStub);
    }

    @Override
    public List<WebSocketMessage> getLocalMsgBySync(String clientGlobalId, List<String> messageGroupIds, List<String> mts, List<String> clientFileIds, Property orderBy, String orderBySort) {
        QueryBuilder<WebSocketMessage> queryBuilder = mWBMessageDao.queryBuilder();
        if (!TextUtils.isEmpty(clientGlobalId)) {
            queryBuilder.where(WebSocketMessageDao.Properties.VisitorId.eq(clientGlobalId));
        }
        if (messageGroupIds!=null){
            queryBuilder.where(WebSocketMessageDao.Properties.MessageGroupId.in(messageGroupIds));
        }

        if (mts!=null&&mts.size()>0){
            queryBuilder.where(WebSocketMessageDao.Properties.Mt.in(mts));
        }
        if (clientFileIds!=null&&clientFileIds.size()>0){
            queryBuilder.where(WebSocketMessageDao.Properties.ClientFileId.in(clientFileIds));
        }

        if (orderBy != null && !TextUtils.isEmpty(orderBySort)) {
            if ("DESC".equals(orderBySort)) {
                queryBuilder.orderDesc(orderBy);
            } else if ("ASC".equals(orderBySort)) {
                queryBuilder.orderAsc(orderBy);
            }
        }
        return queryBuilder.list();
    }

    @Override
    public List<WebSocketMessage> getMsgBySync(String clientGlobalId, String messageGroupId, Integer mid) {
        QueryBuilder<WebSocketMessage> queryBuilder = mWBMessageDao.queryBuilder();
        if (!TextUtils.isEmpty(clientGlobalId)) {
            queryBuilder.where(WebSocketMessageDao.Properties.VisitorId.eq(clientGlobalId));
        }
        if (messageGroupId!=null){
            queryBuilder.where(WebSocketMessageDao.Properties.MessageGroupId.eq(messageGroupId));
        }
        if (mid!=null){
            queryBuilder.where(WebSocketMessageDao.Properties.Mid.eq(mid));
        }

        return queryBuilder.list();
    }

    @Override
    public void saveBySync(WebSocketMessage... webSocketMessage) {
        // Inserts or updates all given messages in a single transaction.
        mWBMessageDao.saveInTx(webSocketMessage);
    }

    @Override
    public void deleteAllBySync() {
        // Clears the table for all visitors.
        mWBMessageDao.deleteAll();
    }

}

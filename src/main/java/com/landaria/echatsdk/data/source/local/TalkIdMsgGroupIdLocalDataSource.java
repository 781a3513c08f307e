/*
 * Reads and writes rows that link a visitor's talk id to message group ids in a local greenDAO
 * table. Each query method starts a fresh QueryBuilder and ANDs in one condition for each filter
 * that is present. It then applies optional ordering, limit and offset and runs the query
 * synchronously on the calling thread. Saves and deletes also go straight to the DAO on the
 * caller's thread. A single shared instance is created on the first getInstance call.
 */
package com.landaria.echatsdk.data.source.local;

import android.text.TextUtils;

import com.landaria.echatsdk.data.source.TalkIdMsgGroupIdDataSource;
import com.landaria.echatsdk.db.TalkIDJionMsgGroupIDDao;
import com.landaria.echatsdk.model.TalkIDJionMsgGroupID;
import com.landaria.echatsdk.utils.ExecutorProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;

public class TalkIdMsgGroupIdLocalDataSource implements TalkIdMsgGroupIdDataSource {

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile TalkIdMsgGroupIdLocalDataSource INSTANCE;

    private ExecutorProvider mAppExecutors;
    private TalkIDJionMsgGroupIDDao mMsgGroupIDDao;

    private TalkIdMsgGroupIdLocalDataSource(ExecutorProvider executorProvider, TalkIDJionMsgGroupIDDao msgGroupIDDao) {
        mAppExecutors = executorProvider;
        mMsgGroupIDDao = msgGroupIDDao;
    }

    /**
     * Only the first call's executor provider and DAO are kept. Later calls return the existing
     * instance and ignore their arguments.
     */
    public static TalkIdMsgGroupIdLocalDataSource getInstance(ExecutorProvider executorProvider, TalkIDJionMsgGroupIDDao msgGroupIDDao) {
        if (INSTANCE == null) {
            synchronized (TalkIdMsgGroupIdLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TalkIdMsgGroupIdLocalDataSource(executorProvider, msgGroupIDDao);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public List<TalkIDJionMsgGroupID> getTalkIDJionMsgGroupIDsBySync(String clientGlobalId, String talkId, Integer talkIdType, List<String> msgGroupIds, Property orderBy, String orderBySort, Integer limit, Integer offset) {
        return getTalkIDJionMsgGroupIDsBySync(clientGlobalId, talkId, talkIdType, null, null, msgGroupIds, null, orderBy, orderBySort, limit, offset);
    }

    @Override
    public List<TalkIDJionMsgGroupID> getTalkIDJionMsgGroupIDsBySync(String clientGlobalId, String talkId, Integer talkIdType, Boolean fromSystem, Integer conversationStatus, List<String> msgGroupIds, List<String> exceptMsgGroupId, Property orderBy, String orderBySort, Integer limit, Integer offset) {
        QueryBuilder<TalkIDJionMsgGroupID> queryBuilder = mMsgGroupIDDao.queryBuilder();
        if (!TextUtils.isEmpty(clientGlobalId)) {
            queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.VisitorId.eq(clientGlobalId));
        }
        // Any non-null fromSystem, true or false, replaces the talkId match with TalkId IS NOT
        // NULL. For example, talkId "t1" with fromSystem false still returns rows for every talk
        // that has an id.
        if (fromSystem != null) {
            queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.TalkId.isNotNull());
        } else {
            if (!TextUtils.isEmpty(talkId)) {
                queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.TalkId.eq(talkId));
            }
        }
        if (talkIdType != null) {
            queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.TalkIdType.eq(talkIdType));
        }
        // A non-null list is applied even when empty. Only null means no filter on group ids, and
        // the same holds for the exclusion list below.
        if (msgGroupIds != null) {
            queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.MessageGroupId.in(msgGroupIds));
        }
        if (exceptMsgGroupId != null) {
            queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.MessageGroupId.notIn(exceptMsgGroupId));
        }
        if (conversationStatus != null) {
            queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.ConversationStatus.eq(conversationStatus));
        }
        // Ordering is applied only for the exact upper-case text "DESC" or "ASC". Any other value,
        // such as "desc", leaves the rows in no set order.
        if (orderBy != null && !TextUtils.isEmpty(orderBySort)) {
            if ("DESC".equals(orderBySort)) {
                queryBuilder.orderDesc(orderBy);
            } else if ("ASC".equals(orderBySort)) {
                queryBuilder.orderAsc(orderBy);
            }
        }
        if (limit != null) {
            queryBuilder.limit(limit);
        }
        if (offset != null) {
            queryBuilder.offset(offset);
        }
        return queryBuilder.list();
    }

    @Override
    public List<TalkIDJionMsgGroupID> getLessThanIdBySync(Long id, String clientGlobalId, Property orderBy, String orderBySort, Integer limit, Integer offset) {
        QueryBuilder<TalkIDJionMsgGroupID> queryBuilder = mMsgGroupIDDao.queryBuilder();
        if (id == null) {
            return new ArrayList<>();
        }
        if (!TextUtils.isEmpty(clientGlobalId)) {
            queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.VisitorId.eq(clientGlobalId));
        }
        // For example, id 50 with orderBy Id, "DESC" and limit 20 yields up to 20 rows counting
        // down from Id 49.
        queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.Id.lt(id));
        if (orderBy != null && !TextUtils.isEmpty(orderBySort)) {
            if ("DESC".equals(orderBySort)) {
                queryBuilder.orderDesc(orderBy);
            } else if ("ASC".equals(orderBySort)) {
                queryBuilder.orderAsc(orderBy);
            }
        }
        if (limit != null) {
            queryBuilder.limit(limit);
        }
        if (offset != null) {
            queryBuilder.offset(offset);
        }
        return queryBuilder.list();
    }

    @Override
    public List<TalkIDJionMsgGroupID> getHasTalkIdORHasMsgGroupIdBySync(Boolean hasTalkId, Boolean hasMsgGroupId, Property orderBy, String orderBySort, Integer limit, Integer offset) {
        QueryBuilder<TalkIDJionMsgGroupID> queryBuilder = mMsgGroupIDDao.queryBuilder();
        if (hasTalkId != null) {
            if (hasTalkId) {
                queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.TalkId.isNotNull());
            } else {
                queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.TalkId.isNull());
            }
        }
        if (hasMsgGroupId != null) {
            if (hasMsgGroupId) {
                queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.MessageGroupId.isNotNull());
            } else {
                queryBuilder.where(TalkIDJionMsgGroupIDDao.Properties.MessageGroupId.isNull());
            }
        }
        if (orderBy != null && !TextUtils.isEmpty(orderBySort)) {
            if ("DESC".equals(orderBySort)) {
                queryBuilder.orderDesc(orderBy);
            } else if ("ASC".equals(orderBySort)) {
                queryBuilder.orderAsc(orderBy);
            }
        }
        if (limit != null) {
            queryBuilder.limit(limit);
        }
        if (offset != null) {
            queryBuilder.offset(offset);
        }
        return queryBuilder.list();
    }

    @Override
    public void remove(List<TalkIDJionMsgGroupID> msgGroupIDList) {
        // Deletes the given entities in one transaction.
        mMsgGroupIDDao.deleteInTx(msgGroupIDList);
    }

    @Override
    public void saveBySync(TalkIDJionMsgGroupID talkIDJionMsgGroupID) {
        // Inserts or updates the row by its key inside a transaction.
        mMsgGroupIDDao.saveInTx(talkIDJionMsgGroupID);
    }

    @Override
    public void deleteAllBySync() {
        // Removes every row in the table, for all visitors.
        mMsgGroupIDDao.deleteAll();
    }
}

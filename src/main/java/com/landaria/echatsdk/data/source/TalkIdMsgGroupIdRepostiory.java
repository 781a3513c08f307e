/*
 * Wraps a TalkIdMsgGroupIdDataSource in a single shared instance and hands every operation
 * straight to it. It adds no caching, checks or reordering of arguments, so callers get exactly
 * the wrapped source's results and exceptions.
 */
package com.landaria.echatsdk.data.source;

import com.landaria.echatsdk.model.TalkIDJionMsgGroupID;

import java.util.List;

import org.greenrobot.greendao.Property;

public class TalkIdMsgGroupIdRepostiory implements TalkIdMsgGroupIdDataSource {
    /**
     * Set by the first getInstance call and kept from then on.
     */
    private static TalkIdMsgGroupIdRepostiory instance;
    private final TalkIdMsgGroupIdDataSource mTalkIdMsgGroupIdLocalDataSource;

    private TalkIdMsgGroupIdRepostiory(TalkIdMsgGroupIdDataSource talkIdMsgGroupIdLocalDataSource) {
        this.mTalkIdMsgGroupIdLocalDataSource = talkIdMsgGroupIdLocalDataSource;
    }

    /**
     * The argument matters only on the first call. After that, the stored instance is returned
     * unchanged even if a different source is passed.
     */
    public static TalkIdMsgGroupIdRepostiory getInstance(TalkIdMsgGroupIdDataSource talkIdMsgGroupIdLocalDataSource) {
        if (instance == null) {
            instance = new TalkIdMsgGroupIdRepostiory(talkIdMsgGroupIdLocalDataSource);
        }
        return instance;
    }

    @Override
    public void deleteAllBySync() {
        mTalkIdMsgGroupIdLocalDataSource.deleteAllBySync();
    }

    @Override
    public List<TalkIDJionMsgGroupID> getTalkIDJionMsgGroupIDsBySync(String pTalkId, String pMsgGroupId, Integer status, Boolean markId, Integer orderId, List<String> customerId, List<String> nTalkId, Property sortProperty, String sortType, Integer offset, Integer limit) {
        // Passes all eleven filter, sort and paging arguments in the same order and leaves null
        // handling to the wrapped source.
        return mTalkIdMsgGroupIdLocalDataSource.getTalkIDJionMsgGroupIDsBySync(pTalkId, pMsgGroupId, status, markId, orderId, customerId, nTalkId, sortProperty, sortType, offset, limit);
    }

    @Override
    public List<TalkIDJionMsgGroupID> getTalkIDJionMsgGroupIDsBySync(String pTalkId, String pMsgGroupId, Integer status, List<String> statusIds, Property sortProperty, String sortType, Integer offset, Integer limit) {
        // The overload that filters by a list of status ids, forwarded unchanged.
        return mTalkIdMsgGroupIdLocalDataSource.getTalkIDJionMsgGroupIDsBySync(pTalkId, pMsgGroupId, status, statusIds, sortProperty, sortType, offset, limit);
    }

    @Override
    public void saveBySync(TalkIDJionMsgGroupID talkIDJionMsgGroupID) {
        mTalkIdMsgGroupIdLocalDataSource.saveBySync(talkIDJionMsgGroupID);
    }

    @Override
    public List<TalkIDJionMsgGroupID> getLessThanIdBySync(Long talkId, String msgGroupId, Property sortProperty, String sortType, Integer offset, Integer limit) {
        // Paging and sorting for the less-than-id query are applied entirely by the wrapped
        // source.
        return mTalkIdMsgGroupIdLocalDataSource.getLessThanIdBySync(talkId, msgGroupId, sortProperty, sortType, offset, limit);
    }

    @Override
    public List<TalkIDJionMsgGroupID> getHasTalkIdORHasMsgGroupIdBySync(Boolean hasTalkId, Boolean hasMsgGroupId, Property sortProperty, String sortType, Integer offset, Integer limit) {
        return mTalkIdMsgGroupIdLocalDataSource.getHasTalkIdORHasMsgGroupIdBySync(hasTalkId, hasMsgGroupId, sortProperty, sortType, offset, limit);
    }

    @Override
    public void remove(List<TalkIDJionMsgGroupID> result) {
        // The wrapped source removes the given rows; nothing is cached here that would need
        // updating.
        mTalkIdMsgGroupIdLocalDataSource.remove(result);
    }
}

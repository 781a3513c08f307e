/*
 * Declares synchronous lookup, save and delete operations on TalkIDJionMsgGroupID records. In the
 * queries, a greenDAO Property picks the sort column, a direction string sets its order, and
 * offset and limit page the results.
 */
package com.landaria.echatsdk.data.source;

import com.landaria.echatsdk.model.TalkIDJionMsgGroupID;

import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * TalkIdMsgGroupIdRepostiory implements this by forwarding each call to another implementation of
 * the same interface.
 */
public interface TalkIdMsgGroupIdDataSource {
    /**
     * Values meant for the sortType parameters of the query methods; ASC and DESC are the only two
     * defined here.
     */
    String ASC = "ASC";
    String DESC = "DESC";

    /**
     * 删除所有数据
     */
    void deleteAllBySync();

    /**
     * 获取满足条件的TalkIDJionMsgGroupID
     */
    List<TalkIDJionMsgGroupID> getTalkIDJionMsgGroupIDsBySync(String pTalkId, String pMsgGroupId,
                                                              Integer status, Boolean markId, Integer orderId,
                                                              List<String> customerId, List<String> nTalkId,
                                                              Property sortProperty, String sortType,
                                                              Integer offset, Integer limit);

    /**
     * 获取满足条件的TalkIDJionMsgGroupID
     */
    List<TalkIDJionMsgGroupID> getTalkIDJionMsgGroupIDsBySync(String pTalkId, String pMsgGroupId, Integer status, List<String> statusIds, Property sortProperty, String sortType, Integer offset, Integer limit);

    /**
     * 保存TalkIDJionMsgGroupID
     *
     * @param talkIDJionMsgGroupID
     */
    void saveBySync(TalkIDJionMsgGroupID talkIDJionMsgGroupID);

    /**
     * 获取满足条件的TalkIDJionMsgGroupID
     */
    List<TalkIDJionMsgGroupID> getLessThanIdBySync(Long talkId, String msgGroupId, Property
            sortProperty, String sortType, Integer offset, Integer limit);

    /**
     * 获取talk_id或msg_group_id不为空的数据
     */
    List<TalkIDJionMsgGroupID> getHasTalkIdORHasMsgGroupIdBySync(Boolean hasTalkId, Boolean hasMsgGroupId, Property sortProperty, String sortType, Integer offset, Integer limit);


    /**
     * 删除所有满足条件的数据
     *
     * @param result
     */
    void remove(List<TalkIDJionMsgGroupID> result);
}

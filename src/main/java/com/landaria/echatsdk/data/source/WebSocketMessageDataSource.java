/*
 * Declares the message store operations: filtered and paged synchronous queries over
 * WebSocketMessage rows, a save that reports the new row id through GetMessageIdCallback,
 * synchronous saves and updates, and deletes. Queries take a greenDAO Property for the sort column
 * and a time string as a bound.
 */
package com.landaria.echatsdk.data.source;

import com.landaria.echatsdk.model.WebSocketMessage;

import java.util.List;

import org.greenrobot.greendao.Property;

public interface WebSocketMessageDataSource {

    /**
     * Direction strings shared with implementations; no method declared here takes them as a
     * parameter.
     */
    String ASC = "ASC";
    String DESC = "DESC";

    /**
     * pageSize caps how many messages one call returns for the group.
     */
    List<WebSocketMessage> getMsgBySync(String msgGroupId, String findIdMsg, Integer pageSize);

    /**
     * 获取clientFile_id中满足的数据
     *
     * @param clientFileId
     */
    List<WebSocketMessage> getWebSocketMessagesBySyncInClientFileId(String clientFileId);


    /**
     * 保存新消息
     */
    void save(WebSocketMessage webSocketMessage, GetMessageIdCallback getMessageIdCallback);

    /**
     * 保存新消息
     */
    void saveBySync(WebSocketMessage... webSocketMessages);

    /**
     * Receives the id of a message stored by save. The repository passes it on only when the
     * caller supplied a callback.
     */
    interface GetMessageIdCallback {
        void onLoaded(Long id);
    }

    /**
     * 更新消息
     */
    void updateBySync(WebSocketMessage webSocketMessage);

    /**
     * 获取对应Id的消息
     *
     * @param ids
     */
    List<WebSocketMessage> getWebSocketMessagesBySync(List<String> ids);

    /**
     * lessThanTime is varargs, so callers may pass zero or more time strings.
     */
    List<WebSocketMessage> getWebSocketMessagesBySync(String ids, Boolean desc, String... lessThanTime);

    /**
     * 根据talkId和customerId查询数据
     */
    List<WebSocketMessage> getWebSocketMessagesBySync(String talkId, List<String> customerId, Property sortProperty, String time);

    /**
     * 根据talkId，customerId，msgGroupId查询消息数据
     */
    List<WebSocketMessage> getWebSocketMessagesBySync(String talkId, List<String> customerId, String msgGroupId, Property sortProperty, String time);

    /**
     * 根据talkId，customerId，msgGroupId，查询消息数据
     */
    List<WebSocketMessage> getWebSocketMessagesBySync(String talkId, List<String> customerId, String msgGroupId, Boolean talkStatus, List<String> talkIds, Property sortProperty, String time);

    /**
     * Each list argument filters on its own column, alongside the group id, sort property and
     * time.
     */
    List<WebSocketMessage> getLocalMsgBySync(String msgGroupId, List<String> customerId, List<String> talkId, List<String> clientFileId, Property sortProperty, String time);

    /**
     * 清空所有数据
     */
    void deleteAllBySync();

    /**
     * 删除webSocketMessage表中指定数据
     *
     * @param webSocketMessage
     */
    void remove(WebSocketMessage webSocketMessage, String delete, String cid, String str_client_file_id, Boolean identityKey, String to_pass);
}

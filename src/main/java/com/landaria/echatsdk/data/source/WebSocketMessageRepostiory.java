/*
 * Sits in front of a local WebSocketMessageDataSource as a single shared instance and forwards
 * each message query, save, update and delete to it. Most methods pass straight through. The
 * ids-string query first runs its argument through Preconditions.checkNotNull. The two save
 * methods switch the LogUtils log mode to 5 while they read each message's type and set it to 1
 * afterwards. save also wraps the caller's callback so that a null callback is handled.
 */
package com.landaria.echatsdk.data.source;

import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.Preconditions;

import java.util.List;

import org.greenrobot.greendao.Property;

public class WebSocketMessageRepostiory implements WebSocketMessageDataSource {
    private static WebSocketMessageRepostiory instance;
    private final WebSocketMessageDataSource mWebSocketMessageLocalDataSource;

    private WebSocketMessageRepostiory(WebSocketMessageDataSource webSocketMessageLocalDataSource) {
        this.mWebSocketMessageLocalDataSource = webSocketMessageLocalDataSource;
    }

    /**
     * Only the source given on the first call is kept; later arguments are ignored.
     */
    public static WebSocketMessageRepostiory getInstance(WebSocketMessageDataSource WebSocketMessageLocalDataSource) {
        if (instance == null) {
            instance = new WebSocketMessageRepostiory(WebSocketMessageLocalDataSource);
        }
        return instance;
    }

    @Override
    public void deleteAllBySync() {
        mWebSocketMessageLocalDataSource.deleteAllBySync();
    }

    @Override
    public List<WebSocketMessage> getLocalMsgBySync(String msgGroupId, List<String> customerId, List<String> talkId, List<String> clientFileId, Property sortProperty, String time) {
        return mWebSocketMessageLocalDataSource.getLocalMsgBySync(msgGroupId, customerId, talkId, clientFileId, sortProperty, time);
    }

    @Override
    public List<WebSocketMessage> getMsgBySync(String msgGroupId, String findIdMsg, Integer limit) {
        return mWebSocketMessageLocalDataSource.getMsgBySync(msgGroupId, findIdMsg, limit);
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(String ids, Boolean lessThanTime, String... time) {
        Preconditions.checkNotNull(ids);
        return mWebSocketMessageLocalDataSource.getWebSocketMessagesBySync(ids, lessThanTime, time);
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySyncInClientFileId(String ids) {
        return mWebSocketMessageLocalDataSource.getWebSocketMessagesBySyncInClientFileId(ids);
    }

    @Override
    public void remove(WebSocketMessage webSocketMessage, String delete, String customerId, String msgGroupId, Boolean status, String str_client_file_id) {
        // These parameter names differ from the interface's cid, str_client_file_id, identityKey
        // and to_pass. Values are forwarded strictly by position, so callers must follow the
        // interface order.
        mWebSocketMessageLocalDataSource.remove(webSocketMessage, delete, customerId, msgGroupId, status, str_client_file_id);
    }

    @Override
    public void save(WebSocketMessage webSocketMessage, GetMessageIdCallback callback) {
        // The log mode is left at 1 after the call, whatever it was before.
        LogUtils.getConfig().setLogMode(5);
        if (webSocketMessage != null) {
            "file_local".equals(webSocketMessage.getMt());
        }
        LogUtils.getConfig().setLogMode(1);

        // The wrapper means the local source always receives a non-null callback; the id is
        // dropped when the caller passed none.
        mWebSocketMessageLocalDataSource.save(webSocketMessage, new GetMessageIdCallback() {
            @Override
            public void onLoaded(Long id) {
                if (callback != null) {
                    callback.onLoaded(id);
                }
            }
        });
    }

    @Override
    public void saveBySync(WebSocketMessage... webSocketMessages) {
        LogUtils.getConfig().setLogMode(5);
        if (webSocketMessages != null) {
            // A null element in the array makes getMt() throw, which leaves the log mode at 5 and
            // saves nothing.
            for (WebSocketMessage message : webSocketMessages) {
                "file_local".equals(message.getMt());
            }
        }
        LogUtils.getConfig().setLogMode(1);

        mWebSocketMessageLocalDataSource.saveBySync(webSocketMessages);
    }

    @Override
    public void updateBySync(WebSocketMessage webSocketMessage) {
        // Unlike the save methods, updates leave the log mode untouched.
        if (webSocketMessage != null) {
            "file_local".equals(webSocketMessage.getMt());
        }

        mWebSocketMessageLocalDataSource.updateBySync(webSocketMessage);
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(String talkId, List<String> customerId, Property sortProperty, String time) {
        return mWebSocketMessageLocalDataSource.getWebSocketMessagesBySync(talkId, customerId, sortProperty, time);
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(String talkId, List<String> customerId, String msgGroupId, Property sortProperty, String time) {
        return mWebSocketMessageLocalDataSource.getWebSocketMessagesBySync(talkId, customerId, msgGroupId, sortProperty, time);
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(String talkId, List<String> customerId, String msgGroupId, Boolean talkStatus, List<String> talkIds, Property sortProperty, String time) {
        return mWebSocketMessageLocalDataSource.getWebSocketMessagesBySync(talkId, customerId, msgGroupId, talkStatus, talkIds, sortProperty, time);
    }

    @Override
    public List<WebSocketMessage> getWebSocketMessagesBySync(List<String> ids) {
        // Lookup by a list of ids goes straight through, with no null check on the list.
        return mWebSocketMessageLocalDataSource.getWebSocketMessagesBySync(ids);
    }
}

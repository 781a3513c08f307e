/*
 * Delivers SDK, native and server messages inside the app as broadcast Intents, and can hold
 * server messages back while a queuing state is set. Most senders use a LocalBroadcastManager
 * bound to the application context. The ToPackage, native broadcast and parcelable senders instead
 * send a system broadcast that setPackage limits to the app's own package. The state flag and the
 * pending queue are shared between sendServerMessage and setState, which both take the instance
 * lock and then the class lock, so queuing and the later drain cannot interleave. Setting
 * STATE_QUEUING makes server messages wait, and setting STATE_IDLE again dispatches them in
 * arrival order before the state changes.
 */
package com.landaria.echatsdk.core;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ChatHandler {

    private static final String TAG = "EChat_ChatHandler";

    /**
     * STATE_IDLE sends server messages at once; STATE_QUEUING parks them in pendingQueue until
     * setState switches back to idle.
     */
    public interface HandlerState {
        int STATE_IDLE = 0;
        int STATE_QUEUING = 1;
    }

    private static volatile ChatHandler instance;

    /**
     * After construction it is written only by setState; volatile so readers see the latest value.
     */
    private volatile int state;

    /**
     * Unbounded, so put never blocks; it holds only the raw message strings, so each message's
     * type is lost and the replay passes null instead.
     */
    private final LinkedBlockingQueue<String> pendingQueue;

    /**
     * Double-checked lazy creation; the volatile instance field makes the unlocked first read see
     * a fully constructed object.
     */
    public static ChatHandler getInstance() {
        if (instance == null) {
            synchronized (ChatHandler.class) {
                if (instance == null) {
                    instance = new ChatHandler();
                }
            }
        }
        return instance;
    }

    private ChatHandler() {
        state = HandlerState.STATE_IDLE;
        pendingQueue = new LinkedBlockingQueue<>();
    }

    /**
     * 通过本地广播发送SDK消息
     *
     * @param name
     * @param message
     */
    public synchronized void sendSdkMessage(String name, String message) {
        // MessageReceiver treats any intent with a non-empty extra_sdk_name as an SDK message, so
        // these key spellings must match it exactly.
        Intent intent = new Intent("com.landaria.echatsdk.action.new_msg_received");
        intent.putExtra("extra_sdk_messge", message);
        intent.putExtra("extra_sdk_name", name);
        try {
            // Any exception from looking up the context or sending is logged as a warning and
            // swallowed, so callers get no failure signal.
            LocalBroadcastManager.getInstance(EChatCore.getInstance().getApplication().getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.wTag(TAG, e);
        }
    }

    /**
     * Same extras as sendSdkMessage, but sent as a normal system broadcast that setPackage limits
     * to this app's package, so it reaches receivers registered on a Context rather than on
     * LocalBroadcastManager.
     */
    public synchronized void sendSdkMessageToPackage(String name, String message) {
        Intent intent = new Intent("com.landaria.echatsdk.action.new_msg_received");
        intent.putExtra("extra_sdk_messge", message);
        intent.putExtra("extra_sdk_name", name);
        intent.setPackage(EChatCore.getInstance().getApplication().getPackageName());
        try {
            EChatCore.getInstance().getApplication().sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.wTag(TAG, e);
        }
    }

    /**
     * 通过本地广播发送原生消息
     *
     * @param name
     * @param message
     */
    public synchronized void sendNativeMessage(String name, String message) {
        // Shares the action with the SDK messages; MessageReceiver only reaches onNativeMessage
        // when neither extra_sdk_name nor extra_message is set.
        Intent intent = new Intent("com.landaria.echatsdk.action.new_msg_received");
        intent.putExtra("extra_sdk_native_message", message);
        intent.putExtra("extra_sdk_native_name", name);
        try {
            LocalBroadcastManager.getInstance(EChatCore.getInstance().getApplication().getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.wTag(TAG, e);
        }
    }

    /**
     * Takes the instance lock and then the class lock, the same pair setState takes, so a message
     * cannot enter the queue while it is being drained.
     */
    public synchronized void sendServerMessage(String message, String type) {
        synchronized (ChatHandler.class) {
            // While queuing, only the message string is kept and the type argument is dropped.
            if (state == HandlerState.STATE_QUEUING) {
                try {
                    // LinkedBlockingQueue rejects a null element with NullPointerException, which
                    // this catch does not handle.
                    pendingQueue.put(message);
                } catch (InterruptedException e) {
                    //ignore
                }
                return;
            }

            Intent intent = new Intent("com.landaria.echatsdk.action.new_msg_received");
            // Builds {"functionName":"msgFromServer","value":<parsed message>}; if a JSONException
            // is raised while adding value, the object is still sent with only functionName.
            JSONObject json = new JSONObject();
            try {
                json.put("functionName", "msgFromServer");
                json.put("value", JsonUtil.fromJson(message));
            } catch (JSONException e) {
                LogUtils.eTag(TAG, e);
            }
            intent.putExtra("extra_message", json.toString());
            intent.putExtra("extra_message_type", type);
            try {
                LocalBroadcastManager.getInstance(EChatCore.getInstance().getApplication().getApplicationContext()).sendBroadcast(intent);
            } catch (Exception e) {
                LogUtils.wTag(TAG, e);
            }
        }
    }

    /**
     * Builds and sends the same intent as the immediate path of sendServerMessage, but ignores the
     * state and takes no lock; setState uses it to replay queued messages while already holding
     * both locks.
     */
    public void dispatchServerMessage(String message, String type) {
        Intent intent = new Intent("com.landaria.echatsdk.action.new_msg_received");
        JSONObject json = new JSONObject();
        try {
            json.put("functionName", "msgFromServer");
            json.put("value", JsonUtil.fromJson(message));
        } catch (JSONException e) {
            LogUtils.eTag(TAG, e);
        }
        intent.putExtra("extra_message", json.toString());
        intent.putExtra("extra_message_type", type);
        try {
            LocalBroadcastManager.getInstance(EChatCore.getInstance().getApplication().getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.wTag(TAG, e);
        }
    }

    /**
     * Uses the separate sdknative action and, unlike the senders above, does not catch exceptions
     * from sendBroadcast.
     */
    public synchronized void sendNativeBroadcast(String name, String message) {
        Intent intent = new Intent("com.landaria.echatsdk.action.sdknative");
        intent.putExtra("extra_sdk_native_message", message);
        intent.putExtra("extra_sdk_native_name", name);
        intent.setPackage(EChatCore.getInstance().getApplication().getPackageName());
        EChatCore.getInstance().getApplication().sendBroadcast(intent);
    }

    /**
     * Uses its own action with extra_name and extra_message, the pair ServiceReceiver checks
     * first; it is not synchronized and lets exceptions propagate.
     */
    public void sendServiceMessage(String name, String message) {
        Intent intent = new Intent("com.landaria.echatsdk.action.new_service_received");
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_message", message);
        LocalBroadcastManager.getInstance(EChatCore.getInstance().getApplication().getApplicationContext()).sendBroadcast(intent);
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        synchronized (ChatHandler.class) {
            // 切回空闲时先派发排队中的消息
            if (state == HandlerState.STATE_IDLE && !pendingQueue.isEmpty()) {
                // Polls in FIFO order and stops at the first null or empty entry; the new state is
                // stored only then, so queued messages go out before any sent later in the idle
                // state.
                boolean hasNext = true;
                while (hasNext) {
                    String pendingMsg = pendingQueue.poll();
                    if (TextUtils.isEmpty(pendingMsg)) {
                        hasNext = false;
                    } else {
                        dispatchServerMessage(pendingMsg, null);
                    }

                    if (!hasNext) {
                        this.state = state;
                    }
                }
                // Drops anything poll did not reach, such as entries queued after an empty string.
                pendingQueue.clear();
            } else {
                // Any other state, or idle with an empty queue, is stored directly.
                this.state = state;
            }
        }
    }

    /**
     * Puts the Parcelable under its own extra key with the sdknative action; ServiceReceiver
     * passes intents where that extra is non-null to onParcelableMessage.
     */
    public synchronized void sendNativeSerializable(String name, Parcelable parcelable) {
        Intent intent = new Intent("com.landaria.echatsdk.action.sdknative");
        intent.putExtra("extra_sdk_native_message_serializable", parcelable);
        intent.putExtra("extra_sdk_native_name", name);
        intent.setPackage(EChatCore.getInstance().getApplication().getPackageName());
        EChatCore.getInstance().getApplication().sendBroadcast(intent);
    }

}

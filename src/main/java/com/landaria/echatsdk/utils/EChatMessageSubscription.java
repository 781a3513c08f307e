/*
 * Lets the host app receive SDK messages through a broadcast limited to its own package. The
 * static sendBroadcastSubscribeMsg wraps the title, content, type, position and time in an
 * SDKMessage and sends it, and each registerListener call pairs a callback with a fresh receiver
 * registered on the given context. When a receiver fires, it checks the package and action, copies
 * the fields into a Message and passes it to handleCallback, which calls only the callback stored
 * with that same receiver. Delivery also requires subscribe to have set a type mask sharing a bit
 * with the message type; the mask starts at 0, so nothing arrives before subscribe is called.
 */
package com.landaria.echatsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Keep;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.SDKMessage;

import java.util.LinkedList;

/**
 * Single shared instance obtained through getInstance, so the listener list, the type mask and the
 * UI callback are process-wide state.
 */
@Keep
public class EChatMessageSubscription {
    private static final String TAG = "EChatMessageSubscription";
    /**
     * Bit flags for subscribe: WAIT_POSTION_MSG is 1 and TEXT_MSG is 2, so
     * subscribe(WAIT_POSTION_MSG | TEXT_MSG) passes 3 and accepts both.
     */
    public static final int WAIT_POSTION_MSG = 1<<0;
    public static final int TEXT_MSG = 1<<1;

    /**
     * volatile works with the double-checked locking in getInstance so that another thread never
     * sees a reference to a partly constructed object.
     */
    private volatile static EChatMessageSubscription instance;

    /**
     * A copy of an SDKMessage handed to subscribers. As a non-static inner class, each instance
     * holds a reference to the singleton.
     */
    @Keep
    public class Message {
        private int msgType;
        private int postion;
        private long timestamp;
        private String title;
        private String content;

        public int getMsgType() {
            return msgType;
        }

        public int getPostion() {
            return postion;
        }

        public String getContent() {
            return content;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Pairs one callback with the receiver created for it, and handleCallback matches entries by
     * receiver identity.
     */
    public class SubscriptionEntry{
        private SubscriptionReceiver receiver;
        private OnSubscribeCallback callback;

        public OnSubscribeCallback getCallback() {
            return callback;
        }

        public SubscriptionReceiver getReceiver() {
            return receiver;
        }

        public void setCallback(OnSubscribeCallback callback) {
            this.callback = callback;
        }

        public void setReceiver(SubscriptionReceiver receiver) {
            this.receiver = receiver;
        }
    }

    public class SubscriptionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           // Drops broadcasts whose package extra is absent or differs from the receiving app,
           // since equals on the context's package name returns false for a null extra.
           String packageName = intent.getStringExtra(EChatConstants.EXTRA_SDK_PACKAGE_NAME);
           if(!context.getPackageName().equals(packageName)){
               LogUtils.iTag(TAG,"PackageName different, not work");
               return;
           }
            if (EChatConstants.BroadcastActions.SUBSCRIPTION_MESSAGE.equals(intent.getAction())) {
                // Reads the SDKMessage that sendBroadcastSubscribeMsg(SDKMessage) put under this
                // same key.
                SDKMessage sdkMessage = (SDKMessage) intent.getParcelableExtra(EChatConstants.BroadcastExtraKeys.SUBSCRIPTION_MESSAGE);
                Message message = new Message();
                message.setTitle(sdkMessage.getTitle());
                message.setContent(sdkMessage.getContent());
                message.setMsgType(sdkMessage.getMsgType());
                message.setPostion(sdkMessage.getPostion());
                message.setTimestamp(sdkMessage.getTimestamp());
                // Passing this receiver means only the callback registered with it runs. Every
                // registered receiver gets each broadcast, so with three listeners each broadcast
                // reaches three receivers and each runs just its own callback once, rather than
                // nine calls in all.
                handleCallback(message, this);
            }
        }
    }

    @Keep
    public interface OnSubscribeCallback{
        void onMessage(Message message);
    }

    @Keep
    public interface OnChatUICallback{
        /**
         * Stored by setChatUICallback and read back through getChatUICallback; this class does not
         * call it itself.
         */
        void onMessage(Context context, Message message);
    }

    private OnChatUICallback onChatUICallback;

    private LinkedList<SubscriptionEntry> managerList = new LinkedList<>();

    /**
     * Bit mask set by subscribe. It defaults to 0, which makes isSubscribe false for every type.
     */
    private int msgTypes;

    @Keep
    public static EChatMessageSubscription getInstance(){
        if(instance == null){
            synchronized (EChatMessageSubscription.class) {
                if(instance == null) {
                    instance = new EChatMessageSubscription();
                }
            }
        }
        return instance;
    }

    private EChatMessageSubscription(){}

    /**
     * Iterates over a copy taken under the class lock, so a listener can register or unregister
     * from another thread or inside a callback without breaking the loop. Any exception, including
     * one thrown by a callback, is caught and logged, so it never escapes onReceive.
     */
    private void handleCallback(Message name, SubscriptionReceiver receiver){
        try {
            if (managerList != null) {
                LinkedList<SubscriptionEntry> entries;
                synchronized (EChatMessageSubscription.class) {
                    entries = new LinkedList<>(managerList);
                }
                for (SubscriptionEntry entry : entries) {
                    if (entry.getReceiver() == receiver) {
                        if(isSubscribe(name.getMsgType())) {
                            entry.getCallback().onMessage(name);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.eTag("PUSH", ex);
        }
    }

    private boolean isSubscribe(int type){
        // For example, with msgTypes = 3 and type 2, 2 & 3 = 2, so the message is delivered; with
        // msgTypes = 1 and type 2, the result is 0 and it is filtered out.
        return (type & msgTypes)>0?true:false;
    }

    @Keep
    public EChatMessageSubscription setChatUICallback(OnChatUICallback chatUICallback ){
        this.onChatUICallback = chatUICallback;
        return this;
    }

    public OnChatUICallback getChatUICallback(){
        return this.onChatUICallback;
    }

    @Keep
    public EChatMessageSubscription registerListener(Context context, OnSubscribeCallback subscribe){
        synchronized (EChatMessageSubscription.class) {
            LogUtils.iTag(TAG, "registerListener content hashCode: " + context.hashCode());
            if (subscribe != null) {
                SubscriptionEntry entry = new SubscriptionEntry();
                entry.setCallback(subscribe);
                entry.setReceiver(new SubscriptionReceiver());
                try {
                    IntentFilter intentFilter = new IntentFilter(EChatConstants.BroadcastActions.SUBSCRIPTION_MESSAGE);
                    // From API 33 (TIRAMISU) on, the receiver is registered with
                    // RECEIVER_NOT_EXPORTED, so it accepts only broadcasts from the app itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(entry.getReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        context.registerReceiver(entry.getReceiver(), intentFilter);
                    }
                } catch (Exception ex) {
                }
                // The entry is added even if registerReceiver threw, since that exception is
                // ignored.
                managerList.add(entry);
            }
            return this;
        }
    }

    @Keep
    public EChatMessageSubscription unregisterListener(Context context, OnSubscribeCallback subscribe){
        synchronized (EChatMessageSubscription.class) {
            LogUtils.iTag(TAG, "unregisterListener content hashCode: " + context.hashCode());
            if (subscribe != null) {
                // Walks the list by index and steps i back after each removal, so the entry
                // shifted into slot i is not skipped. This removes every entry holding the
                // callback, including duplicates from repeated registerListener calls.
                for (int i = 0;i < managerList.size();i++) {
                    SubscriptionEntry entry = managerList.get(i);
                    if (entry.getCallback() == subscribe) {
                        try {
                            // Unregisters on the context passed here, so it should be the one used
                            // to register. Any error is swallowed, and the entry is removed
                            // regardless.
                            context.unregisterReceiver(entry.getReceiver());
                        } catch (Exception ex) {

                        }
                        entry.setReceiver(null);
                        managerList.remove(i);
                        i --;
                    }
                }
            }
            return this;
        }
    }

    public void subscribe(int types){
        // Replaces the mask rather than adding to it, and one mask serves all listeners, so
        // subscribe(1) after subscribe(2) leaves only type 1 being delivered to everyone.
        this.msgTypes = types;
    }

    public static void sendBroadcastSubscribeMsg(String title, String content, int postion, int msgType, long timestamp){
        LogUtils.iTag(EChatMessageSubscription.TAG,String.format("sub :%s, postion: %d, msgType:%d, tm:%d",content, postion, msgType, timestamp));
        SDKMessage message = new SDKMessage();
        message.setTitle(title);
        message.setContent(content);
        message.setPostion(postion);
        message.setMsgType(msgType);
        message.setTimestamp(timestamp);
        sendBroadcastSubscribeMsg(message);
    }

    /**
     * Same as the overload above but never sets postion, leaving it at whatever SDKMessage starts
     * with.
     */
    public static void sendBroadcastSubscribeMsg(String title, String content, int msgType, long timestamp){
        LogUtils.iTag(EChatMessageSubscription.TAG,String.format("sub :%s, msgType:%d, tm:%d",content, msgType, timestamp));
        SDKMessage message = new SDKMessage();
        message.setTitle(title);
        message.setContent(content);
        message.setMsgType(msgType);
        message.setTimestamp(timestamp);
        sendBroadcastSubscribeMsg(message);
    }

    public static void sendBroadcastSubscribeMsg(SDKMessage sdkMessage){
        Intent intent = new Intent(EChatConstants.BroadcastActions.SUBSCRIPTION_MESSAGE);
        intent.putExtra(EChatConstants.BroadcastExtraKeys.SUBSCRIPTION_MESSAGE, sdkMessage);
        // Requires EChatCore to already hold the application. setPackage limits delivery to
        // receivers in this app, and the package extra is what SubscriptionReceiver checks on
        // arrival, so both rely on the same package name.
        intent.putExtra(EChatConstants.EXTRA_SDK_PACKAGE_NAME, EChatCore.getInstance().getApplication().getPackageName());
        intent.setPackage(EChatCore.getInstance().getApplication().getPackageName());
        EChatCore.getInstance().getApplication().sendBroadcast(intent);
    }
}

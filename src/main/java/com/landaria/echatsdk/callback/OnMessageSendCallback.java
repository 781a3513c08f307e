package com.landaria.echatsdk.callback;

import com.landaria.echatsdk.model.BaseMessage;

/** The outcome of publishing a message to the chat server. */
public interface OnMessageSendCallback {

    void onSuccess(BaseMessage message);

    void onFailure(BaseMessage message);
}

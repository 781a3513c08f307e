package com.landaria.echatsdk.ui.activity;

import com.landaria.echatsdk.model.DialogMessageCallBack;
import com.landaria.echatsdk.model.EchatMessage;

class EChatChatActivity$21$1 implements Runnable {
    public final EChatChatActivity$21 this$1;

    public EChatChatActivity$21$1(EChatChatActivity$21 parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        // The text is read when this runs, not at click time. It is wrapped with the value 1 in a
        // "dialog" message and passed to loadJSFun.
        String jsFun = EchatMessage.of("dialog", (new DialogMessageCallBack(1, this.this$1.val$editText.getText().toString())).toJSONString()).toJSONString();
        this.this$1.this$0.loadJSFun(jsFun);
    }
}

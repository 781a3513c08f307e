package com.landaria.echatsdk.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class EChatChatActivity$21 implements DialogInterface.OnClickListener {
    public final EChatChatActivity this$0;
    public final EditText val$editText;

    public EChatChatActivity$21(EChatChatActivity activity, EditText editText) {
        this.this$0 = activity;
        this.val$editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss first. The page call is posted to the handler, so it runs after this click
        // returns.
        dialog.dismiss();
        EChatChatActivity.getHandler(this.this$0).post(new EChatChatActivity$21$1(this));
    }
}

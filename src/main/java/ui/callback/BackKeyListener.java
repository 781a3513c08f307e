package ui.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.hrm.fyw.ui.view.PayKeyBroadDialog;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    public BackKeyListener(PayKeyBroadDialog dialog) {
    }

    // consumes the back key so it does not close the dialog
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else return false;
    }
}

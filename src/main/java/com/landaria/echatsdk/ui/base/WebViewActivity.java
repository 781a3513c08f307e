package com.landaria.echatsdk.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's web screens: the alert dialog and the progress dialog they show over the page.
 */
public class WebViewActivity extends AppCompatActivity {

    /** The two buttons of the alert dialog: the first cancels, the second confirms. */
    public interface AlertDiaglogCallback {
        void cancel();

        void confirm();
    }

    protected AlertDialog alertDialog;
    private ProgressDialog progressDialog;

    /** buttons: the cancel text, then the confirm text; the dialog cannot be cancelled otherwise. */
    public void showAlertDialog(String title, String message, String[] buttons, final AlertDiaglogCallback callback) {
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(buttons[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.cancel();
                    }
                })
                .setPositiveButton(buttons[1], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.confirm();
                    }
                })
                .show();
    }

    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;
    }

    public boolean isShowAlertDialog() {
        return alertDialog != null && alertDialog.isShowing();
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isShowProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        dismissAlertDialog();
        dismissProgressDialog();
        super.onDestroy();
    }

    /** Closes the screen (the page's close button). */
    public void finishActivity() {
        finish();
    }
}

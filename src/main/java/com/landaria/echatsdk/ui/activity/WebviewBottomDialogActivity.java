/*
 * Hosts a web page inside a bottom-sheet dialog on an otherwise bare activity. start() packs a URL
 * and a JS-parameter int into the intent, onCreate reads them, loads the URL into the dialog and
 * shows it, and closing the dialog finishes the activity. The lifecycle callbacks forward to the
 * dialog's agent web object when one exists. They also register or drop three broadcast receivers:
 * a local one for video downloads from onCreate, one for new-message broadcasts from onStart, and
 * one for system download completion between onResume and onPause. Tracked download ids live in a
 * list exposed through the DownloadManagerCallback methods.
 */
package com.landaria.echatsdk.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.echat.jzvd.JZVideoPlayer;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.receiver.DownloadCompleteReceiver;
import com.landaria.echatsdk.receiver.DownloadVideoReceiver;
import com.landaria.echatsdk.ui.base.BaseActivity;
import com.landaria.echatsdk.ui.common.DownloadManagerCallback;
import com.landaria.echatsdk.ui.common.EChatNoChatForwardMessageReceiver;
import com.landaria.echatsdk.ui.common.JavaScriptModeCallback;
import com.landaria.echatsdk.ui.widget.EChatWebviewBottomSheetDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public class WebviewBottomDialogActivity extends BaseActivity implements DownloadManagerCallback, JavaScriptModeCallback {

    /**
     * Null until onCreate gets a non-empty URL; later uses check for null directly or go through
     * hasAgentWeb().
     */
    private EChatWebviewBottomSheetDialog dialog;
    /**
     * Copied from the intent in onCreate and carried across recreation by onSaveInstanceState and
     * onRestoreInstanceState; read back through getJsParams().
     */
    private int jsParams = 0;
    private EChatNoChatForwardMessageReceiver noChatForwardReceiver;
    //下载视频的广播
    private DownloadVideoReceiver downloadVideoReceiver;
    /**
     * Ids passed to track(); add does no duplicate check, so the same id can appear more than
     * once.
     */
    private final ArrayList<Long> downloadIds = new ArrayList<>();
    //下载完成的广播
    private DownloadCompleteReceiver downloadCompleteReceiver;

    /**
     * Does nothing when context is null; the extra keys set here must match the ones read in
     * onCreate.
     */
    public static void start(Context context, String url, int jsParams) {
        if (context != null) {
            Intent intent = new Intent(context, WebviewBottomDialogActivity.class);
            intent.putExtra("extra_brower_url", url);
            intent.putExtra("extra_brower_js_params", jsParams);
            context.startActivity(intent);
        }
    }

    private boolean hasAgentWeb() {
        return dialog != null && dialog.getAgentWeb() != null;
    }

    @Override
    public boolean isTracked(long id) {
        return downloadIds.contains(id);
    }

    @Override
    public void finish() {
        super.finish();
        // Calls the override below, which passes zeros, so the activity closes without a
        // transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 当系统旋转屏幕的时候回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("DEBUG", "onConfigurationChanged: " + newConfig.orientation);
        // Only landscape expands the sheet; rotating back to portrait leaves the sheet state as it
        // is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (dialog != null) {
                // STATE_EXPANDED
                dialog.getBehavior().setState(3);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 exactly, the orientation is left unspecified; every other level takes the chat
        // mode from EChatCore as the requested orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(EChatCore.getInstance().getChatMode());
        }
        String url = getIntent().getStringExtra("extra_brower_url");
        // With no URL the activity finishes before the dialog is built, so dialog stays null for
        // the later lifecycle calls.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        jsParams = getIntent().getIntExtra("extra_brower_js_params", 0);
        dialog = new EChatWebviewBottomSheetDialog(this, R.style.BottomSheetEdit);
        // Closing the sheet in any way also finishes the host activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.loadUrl(url);
        dialog.show();
        //注册下载视频广播接收器
        downloadVideoReceiver = new DownloadVideoReceiver(this);
        // Registered on the local broadcast manager, so onDestroy must unregister it there rather
        // than with the activity's unregisterReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadVideoReceiver, new IntentFilter("com.echat.chat.action.DOWNLOAD_VIDEO"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasAgentWeb()) {
            dialog.getAgentWeb().b().c();
        }
        // Exceptions from unregistering are swallowed so destruction completes;
        // downloadCompleteReceiver was already unregistered in onPause and is only dropped here.
        try {
            if (null != downloadVideoReceiver) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadVideoReceiver);
                downloadVideoReceiver = null;
            }
            if (noChatForwardReceiver != null) {
                unregisterReceiver(noChatForwardReceiver);
                noChatForwardReceiver = null;
            }
            downloadCompleteReceiver = null;
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is answered by the video player's backPress result alone and never reaches the
        // agent web or super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return JZVideoPlayer.backPress();
        }
        // Other keys go to the agent web first; super handles them only when it declines or no
        // agent web exists.
        if (hasAgentWeb() && dialog.getAgentWeb().a(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasAgentWeb()) {
            dialog.getAgentWeb().b().b();
        }
        // Unregistered here and registered again in onResume, so completion broadcasts arrive only
        // while the activity is resumed.
        if (downloadCompleteReceiver != null) {
            unregisterReceiver(downloadCompleteReceiver);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        jsParams = savedInstanceState.getInt("extra_brower_js_params");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasAgentWeb()) {
            dialog.getAgentWeb().b().a();
        }
        // The receiver object is created once and reused; it is registered on every resume to pair
        // with the unregister in onPause.
        if (downloadCompleteReceiver == null)
            downloadCompleteReceiver = new DownloadCompleteReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadCompleteReceiver, intentFilter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("extra_brower_js_params", jsParams);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps repeated onStart calls from registering a second receiver; it is
        // removed only in onDestroy.
        if (hasAgentWeb() && noChatForwardReceiver == null) {
            noChatForwardReceiver = new EChatNoChatForwardMessageReceiver(dialog.getAgentWeb());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.landaria.echatsdk.action.new_msg_received");
            registerReceiver(noChatForwardReceiver, intentFilter);
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Whatever animations a caller asks for, zeros are passed on, so no transition plays.
        super.overridePendingTransition(0, 0);
    }


    @Override
    public void untrack(long id) {
        // Because id is a long, it is boxed to Long and removed by value rather than by index;
        // only one occurrence is removed.
        downloadIds.remove(id);
    }

    @Override
    public int getJsParams() {
        return jsParams;
    }

    @Override
    public void track(long id) {
        downloadIds.add(id);
    }

    /**
     * Fixed mode value for this activity, independent of jsParams.
     */
    @Override
    public int getJsMode() {
        return 2;
    }
}

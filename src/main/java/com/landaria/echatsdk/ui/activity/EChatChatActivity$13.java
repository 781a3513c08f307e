package com.landaria.echatsdk.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.FilesData;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;
import com.landaria.imagebrowser.model.ImagesModel;

import java.io.File;

/**
 * Download callback for one image. Every view change is posted to the main executor, and callback
 * may be null.
 */
class EChatChatActivity$13 implements EChatHttpClient.Callback<File> {

    public final EChatChatActivity activity;
    public final TextView textView;
    public final ImagesModel.ImageBean bean;
    public final EChatChatActivity.ResultCallback callback;
    public final int position;
    public final LinearLayout layout;

    public long lastProgressTime;

    public EChatChatActivity$13(EChatChatActivity activity, TextView textView, ImagesModel.ImageBean bean, EChatChatActivity.ResultCallback callback, int position, LinearLayout layout) {
        this.activity = activity;
        this.textView = textView;
        this.bean = bean;
        this.callback = callback;
        this.position = position;
        this.layout = layout;
        // The clock starts here, so the first percentage appears only after more than a second has
        // passed.
        lastProgressTime = System.currentTimeMillis();
    }

    @Override
    public void onError(String msg) {
        // The caller is told first. The label reset is then queued on the main executor.
        if (callback != null) {
            callback.onError(msg);
        }

        EChatChatActivity.getExecutors(activity).getMainExecutor().execute(new EChatChatActivity$13$4(this));
    }

    @Override
    public void onProgress(final long imageTotal, long imageLength) {
        // A total of zero or less means the size is unknown. Showing the loading text here also
        // avoids an Infinity or NaN percentage.
        if (imageTotal <= 0) {
            EChatChatActivity.getExecutors(activity).getMainExecutor().execute(new EChatChatActivity$13$1(this));
            return;
        }
        long currentTime = System.currentTimeMillis();
        // update the progress text at most once per second
        if (currentTime - lastProgressTime > 1000) {
            // Example: 512 of 2048 bytes gives 25.0.
            final float progress = (imageLength * 1.0f) / (imageTotal * 1.0f) * 100;
            LogUtils.wTag("download image progress: " + progress);

            lastProgressTime = currentTime;
            EChatChatActivity.getExecutors(activity).getMainExecutor().execute(new EChatChatActivity$13$2(this, progress));
        }
    }

    @Override
    public void onSuccess(final File file) {
        // The record is saved before the callback. Later lookups by client file id and identity
        // key then find this file instead of downloading it again.
        FilesData model = new FilesData();
        model.setClientFileId(bean.getClienFileId());
        model.setIdentityKey(bean.getIdentityKey());
        model.setFilePath(file.getAbsolutePath());
        model.setUrlPath(bean.getBigUrl());
        EChatCore.getInstance().getFilesDataRepo().save(model, null);

        if (callback != null) {
            callback.onResult(file.getAbsolutePath());
        }

        EChatChatActivity.getExecutors(activity).getMainExecutor().execute(new EChatChatActivity$13$3(this, file));
    }
}

package com.landaria.echatsdk.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.EncryptUtils;
import com.landaria.echatsdk.utils.FileUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.SDCardUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import com.landaria.imagebrowser.ImageBrowser;
import com.landaria.imagebrowser.model.ImagesModel;

import java.io.File;

/**
 * Click handler for the save button in the image browser. It chooses how and where to save from
 * write permission, OS level and free space.
 */
class EChatChatActivity$5 implements View.OnClickListener {
    public final EChatChatActivity this$0;
    public final Activity val$activity;
    public final LinearLayout val$linearLayout;
    public final TextView val$tv_save;

    public EChatChatActivity$5(EChatChatActivity this$0, TextView textView, LinearLayout linearLayout, Activity activity) {
        this.this$0 = this$0;
        this.val$tv_save = textView;
        this.val$linearLayout = linearLayout;
        this.val$activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without write permission, images below API 29 open in the browser instead. From API 29
        // on, they are downloaded into an app-specific folder.
        if (!EChatCore.getInstance().hasWritePermission()) {
            final ImagesModel.ImageBean imageBean = EChatChatActivity.getImagesModel(this.this$0).getImageList().get(EChatChatActivity.getImagePosition(this.this$0));
            if (Build.VERSION.SDK_INT < 29) {
                EChatUtils.openBrowser(this.val$activity, imageBean.getBigUrl());
                return;
            }
            boolean sdCardEnable = false;
            if (!SDCardUtils.isSDCardEnableByEnvironment()) {
                sdCardEnable = false;
            } else if (FileUtils.getFsAvailableSize(SDCardUtils.getSDCardPathByEnvironment()) < 50 * 1024 * 1024 || TextUtils.isEmpty(PathUtils.getExternalAppFilesPath())) {
                sdCardEnable = false;
            } else {
                sdCardEnable = true;
            }
            // Internal storage also needs 50 MiB free. If it does not have it, nothing is saved
            // and a toast is shown.
            if (!sdCardEnable && FileUtils.getFsAvailableSize(PathUtils.getDataPath()) < 50 * 1024 * 1024) {
                ToastUtils.showLong(I18nUtils.getInstance(this.this$0.getBaseContext()).getString("space_not_enough"));
            } else {
                // The target folder always ends in "EChat". It sits under the external app
                // pictures path or under the internal files path plus Pictures.
                String pictureFilePath = (sdCardEnable ? PathUtils.getExternalAppPicturesPath() : PathUtils.getInternalAppFilesPath() + File.separator + Environment.DIRECTORY_PICTURES) + File.separator + "EChat";
                // Without a file name, the MD5 of the big URL names the file, so one URL always
                // maps to one name.
                final String picFileName = TextUtils.isEmpty(imageBean.getFileName()) ? EncryptUtils.encryptMD5ToString(imageBean.getBigUrl()) : CustomTabLauncher.formatFileName(imageBean.getFileName());
                final String finalPictureFilePath = pictureFilePath;
                EChatChatActivity.getThreadPool(this.this$0).getExecutor().execute(new EChatChatActivity$5$2(this, imageBean, finalPictureFilePath, picFileName));
            }
        } else {
            boolean sdCardEnable = false;
            try {
                if (!SDCardUtils.isSDCardEnableByEnvironment()) {
                    sdCardEnable = false;
                } else if (FileUtils.getFsAvailableSize(SDCardUtils.getSDCardPathByEnvironment()) < 50 * 1024 * 1024 || TextUtils.isEmpty(PathUtils.getExternalAppFilesPath())) {
                    sdCardEnable = false;
                } else {
                    sdCardEnable = true;
                }
                if (!sdCardEnable && FileUtils.getFsAvailableSize(PathUtils.getDataPath()) < 50 * 1024 * 1024) {
                    ToastUtils.showLong(I18nUtils.getInstance(this.this$0.getBaseContext()).getString("space_not_enough"));
                    return;
                }
                // An image already shown in the browser is saved from its view, and nothing is
                // downloaded.
                ImageView finalImageView = ImageBrowser.getCurrentImageView();
                if (finalImageView != null) {
                    EChatChatActivity.saveImageFromView(this.this$0, finalImageView);
                    return;
                } else {
                    final int index = EChatChatActivity.getImagePosition(this.this$0);
                    final ImagesModel.ImageBean imageBean = EChatChatActivity.getImagesModel(this.this$0).getImageList().get(index);
                    // Original images are saved from their current URL. The rest go to the
                    // background task with the chosen storage flag.
                    if (imageBean != null && imageBean.isOriginImage()) {
                        EChatChatActivity.saveOriginImage(this.this$0, imageBean.getCurrentUrl());
                        return;
                    }
                    EChatChatActivity.getThreadPool(this.this$0).getExecutor().execute(new EChatChatActivity$5$1(this, imageBean, sdCardEnable));
                }
            } catch (Exception e) {
                LogUtils.eTag("EChat_UI", e);
            }
        }
    }
}

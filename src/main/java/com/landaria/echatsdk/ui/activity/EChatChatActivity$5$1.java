package com.landaria.echatsdk.ui.activity;

import android.text.TextUtils;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.FilesData;
import com.landaria.echatsdk.utils.EncryptUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import com.landaria.imagebrowser.model.ImagesModel;

import java.io.File;
import java.util.List;

/**
 * Worker task that shows the stored file if the image is already saved. Otherwise it downloads the
 * image into the pictures directory picked by useExternal.
 */
class EChatChatActivity$5$1 implements Runnable {
    public final EChatChatActivity$5 parent;
    public final ImagesModel.ImageBean bean;
    public final boolean useExternal;

    public EChatChatActivity$5$1(EChatChatActivity$5 parent, ImagesModel.ImageBean bean, boolean useExternal) {
        this.parent = parent;
        this.bean = bean;
        this.useExternal = useExternal;
    }

    @Override
    public void run() {
        try {
            List<FilesData> filesData = EChatCore.getInstance().getFilesDataRepo().getFilesDataBySync(null, bean.getClienFileId(), bean.getIdentityKey(), null, null);

            if (filesData != null && filesData.size() > 0) {
                // This is the stored file's path, not a directory.
                String saveDir = filesData.get(0).getFilePath();
                EChatChatActivity.showSavedFile(parent.activity, saveDir);
            } else {
                String saveDir = (useExternal ? PathUtils.getExternalAppPicturesPath() : (PathUtils.getInternalAppFilesPath() + File.separator + "Pictures")) + File.separator + "EChat";

                // With no file name, the name comes from the MD5 of the big url, so a repeat
                // download of the same url lands on the same file.
                String fileName = TextUtils.isEmpty(bean.getFileName()) ? EncryptUtils.encryptMD5ToString(bean.getBigUrl()) : CustomTabLauncher.sanitizeFileName(bean.getFileName());
                EChatChatActivity.downloadImageView(parent.activity, saveDir, fileName, bean, EChatChatActivity.getDownloadMode(parent.activity), parent.textView, parent.layout, new EChatChatActivity$5$1$1(this));
            }
        } catch (Exception e) {
            LogUtils.eTag("EChat_UI", e);
        }
    }
}

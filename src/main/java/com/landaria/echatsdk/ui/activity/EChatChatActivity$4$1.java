package com.landaria.echatsdk.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.FilesData;
import com.landaria.echatsdk.utils.EncryptUtils;
import com.landaria.echatsdk.utils.FileUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.SDCardUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.imagebrowser.model.ImagesModel;

import java.io.File;
import java.util.List;

/**
 * Worker task that opens the full image at position. It uses the stored file when it still exists
 * and downloads it otherwise.
 */
class EChatChatActivity$4$1 implements Runnable {
    public final EChatChatActivity$4 parent;
    public final ImagesModel images;
    public final int position;

    public EChatChatActivity$4$1(EChatChatActivity$4 parent, ImagesModel images, int position) {
        this.parent = parent;
        this.images = images;
        this.position = position;
    }

    @Override
    public void run() {
        final ImagesModel.ImageBean bean = (ImagesModel.ImageBean) this.images.getImageList().get(this.position);
        // Without a big url there is nothing to fetch, so stop here.
        if (TextUtils.isEmpty(bean.getBigUrl())) {
            EChatChatActivity.getExecutors(this.parent.activity).getMainExecutor().execute(new EChatChatActivity$4$1$1(this));
            return;
        }

        boolean canSaved;

        // at least 50 MB of free space is required
        boolean ext = true;
        // 52428800 is 50 × 1024 × 1024 bytes. External storage is used only if it is mounted, has
        // that much free space, and gives a non-empty app files path.
        if (SDCardUtils.isSDCardEnableByEnvironment() && FileUtils.getFsAvailableSize(SDCardUtils.getSDCardPathByEnvironment()) >= 52428800L) {
            String extAppF = PathUtils.getExternalAppFilesPath();
            if (TextUtils.isEmpty(extAppF)) {
                ext = false;
            }
        } else {
            ext = false;
        }

        // Saving is refused only when external storage is out and internal data also has less than
        // 50 MiB free.
        if (!ext && FileUtils.getFsAvailableSize(PathUtils.getDataPath()) < 52428800L) {
            canSaved = false;
        } else {
            canSaved = true;
        }


        if (!canSaved) {
            ToastUtils.showLong(I18nUtils.getInstance(parent.activity.getBaseContext()).getString("space_not_enough"));
            return;
        }

        // External storage gives <external pictures>/EChat. Internal storage gives <internal
        // files>/Pictures/EChat.
        String saveDir = (ext ? PathUtils.getExternalAppPicturesPath() : (PathUtils.getInternalAppFilesPath() + File.separator + "Pictures")) + File.separator + "EChat";

        // Without a file name, the MD5 hex of the big url is used, so the same url always maps to
        // the same name.
        final String fileName = TextUtils.isEmpty(bean.getFileName()) ? EncryptUtils.encryptMD5ToString(bean.getBigUrl()) : CustomTabLauncher.sanitizeFileName(bean.getFileName());
        List<FilesData> filesData = EChatCore.getInstance().getFilesDataRepo().getFilesDataBySync(null, bean.getClienFileId(), bean.getIdentityKey(), null, null);
        // Only the first stored record is used. If its file was deleted, a fresh download follows.
        if (filesData != null && filesData.size() > 0) {
            String path = filesData.get(0).getFilePath();
            File file = new File(path);
            Log.i("EChat_UI", "DownloadImage -> look orignal pic -> " + file.getAbsolutePath());
            if (file.exists()) {
                EChatChatActivity.getExecutors(parent.activity).getMainExecutor().execute(new EChatChatActivity$4$1$2(this, path));
            } else {

                Log.i("EChat_UI", "DownloadImage -> look orignal pic -> handleDownloadViewImage");
                // There is no result callback here, so no save toast appears. Progress shows only
                // through textView and layout.
                EChatChatActivity.downloadImageView(parent.activity, saveDir, fileName, bean, position, parent.textView, parent.layout, null);
            }
        } else {

            Log.i("EChat_UI", "DownloadImage -> look orignal pic -> handleDownloadViewImage");
            EChatChatActivity.downloadImageView(parent.activity, saveDir, fileName, bean, position, parent.textView, parent.layout, null);
        }
    }
}

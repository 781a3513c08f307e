package com.landaria.echatsdk.ui.activity;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.FilesData;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.imagebrowser.model.ImagesModel;

import java.util.List;

/**
 * Worker task like the one that uses useExternal, except the caller supplies the directory and
 * file name.
 */
class EChatChatActivity$5$2 implements Runnable {
    public final EChatChatActivity$5 parent;
    public final ImagesModel.ImageBean bean;
    public final String saveDir;
    public final String fileName;

    public EChatChatActivity$5$2(EChatChatActivity$5 parent, ImagesModel.ImageBean bean, String saveDir, String fileName) {
        this.parent = parent;
        this.bean = bean;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            List<FilesData> filesData = EChatCore.getInstance().getFilesDataRepo().getFilesDataBySync(null, bean.getClienFileId(), bean.getIdentityKey(), null, null);

            if (filesData != null && filesData.size() > 0) {
                // This local shadows the saveDir field only in this branch. The download below
                // uses the field.
                String saveDir = filesData.get(0).getFilePath();
                EChatChatActivity.showErrorMessage(parent.activity, saveDir);
            } else {

                EChatChatActivity.downloadImageView(parent.activity, saveDir, fileName, bean, EChatChatActivity.getDownloadMode(parent.activity), parent.textView, parent.layout, new EChatChatActivity$5$2$1(this));
            }
        } catch (Exception e) {
            LogUtils.eTag("EChat_UI", e);
        }
    }
}

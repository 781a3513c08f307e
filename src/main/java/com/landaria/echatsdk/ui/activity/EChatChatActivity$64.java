package com.landaria.echatsdk.ui.activity;

import android.text.TextUtils;

import com.landaria.echatsdk.model.PreViewImageMesage;
import com.landaria.imagebrowser.model.ImagesModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds the image browser model from a preview message, then posts the display to the handler.
 */
class EChatChatActivity$64 implements Runnable {
    public final EChatChatActivity this$0;
    public final int val$position;
    public final PreViewImageMesage val$message;

    public EChatChatActivity$64(EChatChatActivity this$0, PreViewImageMesage preViewImageMesage, int i) {
        this.this$0 = this$0;
        this.val$message = preViewImageMesage;
        this.val$position = i;
    }

    @Override
    public void run() {
        EChatChatActivity.setForeground(this.this$0, true);
        // The previous model is cleared before the new list is built and stored.
        EChatChatActivity.setImagesModel(this.this$0, null);
        ImagesModel imagesModel = new ImagesModel();
        ArrayList<ImagesModel.ImageBean> imageList = new ArrayList<>();
        for (int i = 0; i < this.val$message.urls.size(); i++) {
            PreViewImageMesage.ImageUrls urls = this.val$message.urls.get(i);
            ImagesModel.ImageBean imageb = new ImagesModel.ImageBean();
            imageb.setClienFileId(urls.clientFileId);
            imageb.setIdentityKey(urls.identityKey);
            imageb.setSmallUrl(urls.smallImg);
            imageb.setBigUrl(urls.sourceImg);
            imageb.setFileName(urls.fileName);
            // Order of precedence: an original (isOrignal == 1) shows the source image; an
            // existing local file is shown next; a local file that is empty or missing goes to
            // fillImageBean.
            if (urls.isOrignal == 1) {
                imageb.setOriginImage(true);
                imageb.setCurrentUrl(urls.sourceImg);
            } else if (TextUtils.isEmpty(urls.localFile)) {
                EChatChatActivity.fillImageBean(this.this$0, urls, imageb);
            } else if (new File(urls.localFile).exists()) {
                imageb.setOriginImage(true);
                imageb.setCurrentUrl(urls.localFile);
            } else {
                EChatChatActivity.fillImageBean(this.this$0, urls, imageb);
            }
            imageList.add(imageb);
        }
        imagesModel.setImageList(imageList);
        EChatChatActivity.setImagesModel(this.this$0, imagesModel);
        EChatChatActivity eChatChatActivity = this.this$0;
        int i2 = this.val$position;
        // The stored index is position minus one, clamped at 0. For example, position 3 stores 2
        // and position 0 stores 0.
        int i3 = i2 - 1 >= 0 ? i2 - 1 : 0;
        EChatChatActivity.setImagePosition(eChatChatActivity, i3);
        EChatChatActivity.getHandler(this.this$0).post(new EChatChatActivity$64$1(this, imagesModel));
    }
}

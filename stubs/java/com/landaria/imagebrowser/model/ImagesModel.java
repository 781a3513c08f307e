// Stand-in for the chat SDK's image browser module (com.landaria.imagebrowser, a companion AAR of the EChat SDK in
// the manner of MNImageBrowser), which Maven Central does not serve. Only what the app calls, written from its
// callers (EChatChatActivity, PreviewImage).
package com.landaria.imagebrowser.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The pictures a browser shows, in page order. */
public class ImagesModel implements Serializable {
    private ArrayList<ImageBean> imageList = new ArrayList<>();

    public ArrayList<ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageBean> imageList) {
        this.imageList = imageList;
    }

    /** One picture: the URL shown now (currentUrl), its small and big versions and the chat file it belongs to. */
    public static class ImageBean implements Serializable {
        private String clienFileId;
        private String identityKey;
        private String smallUrl;
        private String bigUrl;
        private String fileName;
        private String currentUrl;
        private boolean originImage;

        public String getClienFileId() {
            return clienFileId;
        }

        public void setClienFileId(String clienFileId) {
            this.clienFileId = clienFileId;
        }

        public String getIdentityKey() {
            return identityKey;
        }

        public void setIdentityKey(String identityKey) {
            this.identityKey = identityKey;
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }

        public String getBigUrl() {
            return bigUrl;
        }

        public void setBigUrl(String bigUrl) {
            this.bigUrl = bigUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getCurrentUrl() {
            return currentUrl;
        }

        public void setCurrentUrl(String currentUrl) {
            this.currentUrl = currentUrl;
        }

        /** Whether currentUrl is already the full-size picture. */
        public boolean isOriginImage() {
            return originImage;
        }

        public void setOriginImage(boolean originImage) {
            this.originImage = originImage;
        }
    }
}

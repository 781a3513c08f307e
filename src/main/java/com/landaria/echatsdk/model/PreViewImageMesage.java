/*
 * Describes an image preview: a current position plus a list of ImageUrls entries, each holding
 * several image URLs and file identifiers. The helpers project that list into three views: client
 * file ids, big image URLs, and a map from big URL to id. The two lists keep the order of urls, so
 * index i in one matches index i in the other. Each helper returns an empty collection, not null,
 * when urls is absent.
 */
package com.landaria.echatsdk.model;

import com.landaria.echatsdk.utils.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PreViewImageMesage extends Model {

    /**
     * Index into urls of the image to show first; nothing here checks it against the list size.
     */
    public int current;
    public List<ImageUrls> urls;

    public static PreViewImageMesage parseObject(String text){
        return Model.parseObject(text,PreViewImageMesage.class);
    }

    public List<String> getAllClientFileIdList(){
        List<String> list = new ArrayList<>();
        try {
            // The catch turns the NullPointerException from the null check into an early empty
            // result, so callers can iterate without a null check of their own.
            Preconditions.checkNotNull(urls);
        } catch (NullPointerException e) {
            return list;
        }
        for (ImageUrls imageUrl :
                urls) {
            list.add(imageUrl.clientFileId);
        }
        return list;
    }

    public ArrayList<String> getImageUrls() {
        ArrayList<String> list = new ArrayList<>();
        try {
            Preconditions.checkNotNull(urls);
        } catch (NullPointerException e) {
            return list;
        }
        for (ImageUrls imageUrl :
                urls) {
            list.add(imageUrl.bigImg);
        }
        return list;
    }

    public LinkedHashMap<String, String> getUrlAndKeys() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            Preconditions.checkNotNull(urls);
        } catch (NullPointerException e) {
            return map;
        }
        for (ImageUrls imageUrl :
                urls) {
            // When two entries share a bigImg, the later clientFileId replaces the earlier one but
            // the key keeps its first position. For example, [a→1, b→2, a→3] gives {a=3, b=2}.
            map.put(imageUrl.bigImg, imageUrl.clientFileId);
        }
        return map;
    }

    public static class ImageUrls extends Model {
        public String smallImg;
        public String bigImg;
        public String sourceImg;
        public String fileName;
        public String identityKey;
        public String clientFileId;
        public String localFile;
        public int isOrignal;

        /**
         * Sets only bigImg and sourceImg; every other string field stays null and isOrignal stays
         * 0.
         */
        public ImageUrls(String bigImg, String sourceImg) {

            this.bigImg = bigImg;
            this.sourceImg = sourceImg;
        }

        @Override
        public String toString() {
            return "ImageUrls{" +
                    "smallImg='" + smallImg + '\'' +
                    ", bigImg='" + bigImg + '\'' +
                    ", sourceImg='" + sourceImg + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", identitykey='" + identityKey + '\'' +
                    ", clientFileId='" + clientFileId + '\'' +
                    ", localFile='" + localFile + '\'' +
                    ", isOrignal=" + isOrignal +
                    '}';
        }
    }

}

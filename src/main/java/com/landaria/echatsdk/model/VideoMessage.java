/*
 * Carries a video's URLs, title, type, local path and file identifiers as JSON through Model;
 * parseObject returns null for empty text.
 */
package com.landaria.echatsdk.model;

public class VideoMessage extends Model {
    public static final String PLAY_TYPE = "play";

    public String url;
    public String type;
    public String title;
    public String downloadUrl;
    public String localVideoPath;
    public String fileName;
    public String identityKey;
    public String clientFileId;

    public static VideoMessage parseObject(String text) {
        return Model.parseObject(text, VideoMessage.class);
    }
}

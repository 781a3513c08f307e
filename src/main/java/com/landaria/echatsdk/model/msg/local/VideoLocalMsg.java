package com.landaria.echatsdk.model.msg.local;

/** A video message: the local video and its thumbnail, and their uploaded copies. */
public class VideoLocalMsg extends LocalMsg {

    public int duration;
    public String localThumbnailName;
    public String localThumbnailPath;
    public String localVideoName;
    public String localVideoPath;
    public String remoteThumbnailPath;
    public String remoteVideoPath;
}

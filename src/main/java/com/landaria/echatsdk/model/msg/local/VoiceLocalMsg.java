package com.landaria.echatsdk.model.msg.local;

/** A voice message and its length in seconds. */
public class VoiceLocalMsg extends LocalMsg {

    public int duration;
    public String remoteThumbnailPath;
    public String remoteVideoPath;
}

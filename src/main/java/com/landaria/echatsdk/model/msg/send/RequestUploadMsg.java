package com.landaria.echatsdk.model.msg.send;

/** Event 123: ask for an upload token for a media file (ft: the file's kind). */
public class RequestUploadMsg extends SendMessage {

    public String clientFileId;
    public int ft;
    public int uploadServiceType;
    public int voiceDuration;

    public RequestUploadMsg() {
        super("123");
    }
}

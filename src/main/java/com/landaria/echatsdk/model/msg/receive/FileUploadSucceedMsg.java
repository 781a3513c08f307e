package com.landaria.echatsdk.model.msg.receive;

import com.landaria.echatsdk.model.BaseMessage;

/** The server took a file, voice (fileType 1) or video (fileType 2) the visitor uploaded. */
public class FileUploadSucceedMsg extends BaseMessage {

    public String clientFileId;
    public int fileType;
    public String fileName;
    public long fileSize;
    public String fileUrl;
    public String fileIdentity;
    public String videoThumbUrl;
    public int voiceDuration;
    public int staffId;
    public String staffNickName;
}

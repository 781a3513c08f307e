package com.landaria.echatsdk.model.msg.receive;

import com.landaria.echatsdk.model.BaseMessage;

/** A file, voice (fileType 1) or video (fileType 2) an agent sent; fileType 0 is a plain file. */
public class ReceiveFileMsg extends BaseMessage {

    public int fileType;
    public String fileName;
    public long fileSize;
    public String fileUrl;
    public String fileIdentity;
    public int staffId;
    public String staffNickName;
}

package com.landaria.echatsdk.model.msg.receive;

import com.landaria.echatsdk.model.BaseMessage;

/** The server took an image the visitor uploaded, in three sizes. */
public class ImageUploadSucceedMsg extends BaseMessage {

    public String clientFileId;
    public String fileName;
    public String fileIdentity;
    public String bigImg;
    public long bigLenth;
    public String smallImg;
    public long smallLenth;
    public String sourceImg;
    public long sourceLenth;
    public int staffId;
    public String staffNickName;
}

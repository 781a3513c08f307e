package com.landaria.echatsdk.model.msg.local;

import com.landaria.echatsdk.model.Model;

import java.util.UUID;

/**
 * A media message as the chat page and the local store know it: the file on the device, its
 * upload state and, once uploaded, what the server answered.
 */
public class LocalMsg extends Model {

    /** Links the local record, the upload request (123), its token and the progress of one file: new for each message. */
    private String clientFileId = UUID.randomUUID().toString().replace("-", "");
    /** 1 sent by the visitor, 2 received. */
    public int msgType;
    public String mt;
    public int sendStatus;
    public boolean isUploading;
    public int progress;
    public String localFile;
    public String fileName;
    public long fileSize;
    public int fileType;
    public String identityKey;
    public String fileIdentity;
    public String remoteFileUrl;
    public String originMediaTokenMsgJson;
    public int staffId;
    public String staffNickName;
    public Integer mid;
    public Long tm;

    public String getClientFileId() {
        return clientFileId;
    }

    public void setClientFileId(String clientFileId) {
        this.clientFileId = clientFileId;
    }
}

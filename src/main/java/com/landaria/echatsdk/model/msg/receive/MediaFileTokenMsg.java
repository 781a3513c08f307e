package com.landaria.echatsdk.model.msg.receive;

import com.landaria.echatsdk.model.BaseMessage;

/** The server's upload token for a file the visitor is about to upload. */
public class MediaFileTokenMsg extends BaseMessage {

    public String clientFileId;
    public String fileIdentity;
    /** Which of the handshake's upload services takes the file, and its token (read by UploadService's form fields). */
    public int uploadServiceType;
    public String token;
}

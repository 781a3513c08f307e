package com.landaria.echatsdk.model.msg.receive;

import com.landaria.echatsdk.model.BaseMessage;

import java.io.Serializable;
import java.util.List;

/** The server's answer to the handshake: who the visitor is and what the SDK may use. */
public class HandshakedMsg extends BaseMessage {

    public long companyId;
    public String visitorId;
    public String encryptVID;
    public String sessionId;
    public int visitorType;
    public String apiServerDomain;
    public long uploadFileSize;
    public String uploadFileType;
    public List<FileUploadInfoBean> fileUploadInfos;
    public String localPushRule;
    public String sdkHtmlVersion;
    public int sdkHtmlForceUpdate;
    public long sdkHtmlUpdateInterval;

    /** One upload service: where files go and the form parameters it wants. */
    public static class FileUploadInfoBean implements Serializable {
        public int uploadServiceType;
        public String fileUploadUrl;
        public String fileUploadHttpsUrl;
        public String fileUploadParam;
    }
}

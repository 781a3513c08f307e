package com.landaria.echatsdk.model;

import com.landaria.echatsdk.model.msg.receive.HandshakedMsg;

import java.io.Serializable;
import java.util.HashMap;

/** The upload services the server offered in the handshake, by upload service type. */
public class UploadServiceData implements Serializable {

    public HashMap<Integer, HandshakedMsg.FileUploadInfoBean> datas;
}

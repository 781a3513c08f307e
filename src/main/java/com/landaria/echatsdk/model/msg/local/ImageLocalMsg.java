package com.landaria.echatsdk.model.msg.local;

/** An image message with the server's three sizes of the picture. */
public class ImageLocalMsg extends LocalMsg {

    public String bigImg;
    public long bigLenth;
    public String smallImg;
    public long smallLenth;
    public String sourceImg;
    public long sourceLenth;
}

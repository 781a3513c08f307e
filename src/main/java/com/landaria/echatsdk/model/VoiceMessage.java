/*
 * Holds a voice message's fields and builds one from source text through the inherited
 * two-argument parseObject, using VoiceMessage as the target type.
 */
package com.landaria.echatsdk.model;

public class VoiceMessage extends Model{
    public String url;
    public String identityKey;
    public int record_time;
    public String clientFileId;
    public String localFile;
    public String type;

    public static VoiceMessage parseObject(String source){
        return parseObject(source, VoiceMessage.class);
    }
}

/*
 * Carries one networkType string as JSON through Model. The no-argument constructor lets parsing
 * build an instance, and parseObject returns null on empty text.
 */
package com.landaria.echatsdk.model;

public class NetworkMessage extends Model {
    public String networkType;

    public NetworkMessage(String networkType) {
        this.networkType = networkType;
    }

    public static NetworkMessage parseObject(String jsonObject) {
        return Model.parseObject(jsonObject, NetworkMessage.class);
    }

    public NetworkMessage() {
    }
}

/*
 * Carries a dialog result, the pressed button's index and an optional string value, built by the
 * factories or parsed from JSON through Model.parseObject.
 */
package com.landaria.echatsdk.model;

public class DialogMessageCallBack extends Model {
    public int buttonIndex;
    public String value;

    public DialogMessageCallBack(int buttonIndex, String data) {
        this.buttonIndex = buttonIndex;
        this.value = data;
    }

    public static DialogMessageCallBack of(int buttonIndex, String value) {
        return new DialogMessageCallBack(buttonIndex, value);
    }

    /**
     * Leaves value null for buttons that return no data.
     */
    public static DialogMessageCallBack of(int buttonIndex) {
        return new DialogMessageCallBack(buttonIndex, null);
    }

    public static DialogMessageCallBack parseObject(String jsonString) {
        return Model.parseObject(jsonString, DialogMessageCallBack.class);
    }
}

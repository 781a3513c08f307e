package com.landaria.echatsdk.model;

/** A toast the chat page asks for: type "long" or "short" and the message. */
public class ToastMessage extends Model {

    public String type;
    public String title;
    public String message;
    public String[] buttonLabels;
    private String data;

    public static ToastMessage parseObject(String json) {
        return Model.parseObject(json, ToastMessage.class);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

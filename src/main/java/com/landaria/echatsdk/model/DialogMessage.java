package com.landaria.echatsdk.model;

/** A dialog the chat page asks for: type "alert" or "prompt", title, message and button labels. */
public class DialogMessage extends Model {

    public String type;
    public String title;
    public String message;
    public String[] buttonLabels;
    private String data;

    public static DialogMessage parseObject(String json) {
        return Model.parseObject(json, DialogMessage.class);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

package com.landaria.echatsdk.model.msg.local;

/** A file message; loadStatus tracks its download (1 downloading, 2 done, 3 open, 4 failed). */
public class FileLocalMsg extends LocalMsg {

    public int loadStatus;
}

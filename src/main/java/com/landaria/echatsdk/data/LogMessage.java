/*
 * Mutable record with a full constructor for building a row in one step, and an empty one plus
 * setters for filling it field by field. Nothing is validated, so each getter returns exactly what
 * was last stored.
 */
package com.landaria.echatsdk.data;

/**
 * A log file waiting for upload: where it is, when it was written, the error it records, whether it
 * was uploaded and whether the chat was open. Stored in the LOG_MESSAGE table.
 */
public class LogMessage {

    /**
     * Boxed, as is time, so it can be null, unlike the two flags, which are primitives and read as
     * false after the no-argument constructor.
     */
    private Long id;
    private String path;
    private String logPath;
    private String errorMessage;
    private Long time;
    private boolean isUpload;
    private boolean hasEChat;

    public LogMessage(Long id, String path, String logPath, String errorMessage, Long time, boolean isUpload,
                      boolean hasEChat) {
        this.id = id;
        this.path = path;
        this.logPath = logPath;
        this.errorMessage = errorMessage;
        this.time = time;
        this.isUpload = isUpload;
        this.hasEChat = hasEChat;
    }

    public LogMessage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Returns the primitive flag directly, so an object built with the empty constructor reports
     * false here until setIsUpload is called.
     */
    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public boolean getHasEChat() {
        return hasEChat;
    }

    public void setHasEChat(boolean hasEChat) {
        this.hasEChat = hasEChat;
    }
}

/*
 * Links a client file id and an identity key to a remote URL path and a local file path, stamped
 * with a time in epoch milliseconds. Two constructors set the time to the current moment, while
 * the six-argument one keeps a time passed in.
 */
package com.landaria.echatsdk.model;

public class FilesData {

    /**
     * Boxed, so it can be null until an id is set.
     */
    private Long id;

    private String clientFileId;

    private String identityKey;

    private String urlPath;

    private String filePath;

    private Long time;

    /**
     * Stamps the creation time; every other field stays null until set.
     */
    public FilesData() {
        time = System.currentTimeMillis();
    }

    public String getClientFileId() {
        return clientFileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getId() {
        return id;
    }

    public String getIdentityKey() {
        return identityKey;
    }

    public Long getTime() {
        return time;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setClientFileId(String clientFileId) {
        this.clientFileId = clientFileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentityKey(String identityKey) {
        this.identityKey = identityKey;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public FilesData(Long id, String clientFileId, String identityKey, String urlPath, String filePath) {
        this.id = id;
        this.clientFileId = clientFileId;
        this.identityKey = identityKey;
        this.urlPath = urlPath;
        this.filePath = filePath;
        // Ignores any earlier time and uses the current one, unlike the six-argument constructor.
        this.time = System.currentTimeMillis();
    }

    /**
     * Takes time as given, so a previously recorded timestamp is kept; a null time is accepted as
     * well.
     */
    public FilesData(Long id, String clientFileId, String identityKey, String urlPath, String filePath, Long time) {
        this.id = id;
        this.clientFileId = clientFileId;
        this.identityKey = identityKey;
        this.urlPath = urlPath;
        this.filePath = filePath;
        this.time = time;
    }

    @Override
    public String toString() {
        // Leaves out identityKey, so the string form of this object does not show it.
        final StringBuilder sb = new StringBuilder("FilesData{");
        sb.append("id=").append(id);
        sb.append(", clientFileId='").append(clientFileId).append('\'');
        sb.append(", urlPath='").append(urlPath).append('\'');
        sb.append(", filePath='").append(filePath).append('\'');
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}

package com.milavia.ninelive.beans;

/**
 * The newest app version the server offers: its name, what changed, whether it is mandatory
 * ("1") and where it is downloaded from.
 */
public class VersionInfo {
    private String lastVersion;
    private String content;
    private String isMastUpdate;
    private String downloadUrl;

    public String getLastVersion() {
        return lastVersion;
    }

    public String getContent() {
        return content;
    }

    public String getIsMastUpdate() {
        return isMastUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

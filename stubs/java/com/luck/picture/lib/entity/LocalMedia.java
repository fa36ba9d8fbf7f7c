package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.entity.LocalMedia (the library cannot be
 * had): one picked or previewed file. Only the members the app calls are here.
 */
public class LocalMedia {
    private String path;
    private String androidQToPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The copy made for scoped storage (Android Q and later); null when there is none. */
    public String getAndroidQToPath() {
        return androidQToPath;
    }
}

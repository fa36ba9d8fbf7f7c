package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.config.PictureMimeType (the library
 * cannot be had): the choose-mode constants. Only the member the app calls is here.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The choose mode for still images. */
    public static int ofImage() {
        return 1;
    }
}

package com.luck.picture.lib;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelectionModel (the library
 * cannot be had): the options of one picking session, set fluently, then forResult. The options
 * only shape a picker screen, and this host has none, so forResult ends the session as a user
 * backing out of the picker does: the listener gets onCancel and no picture.
 */
public final class PictureSelectionModel {

    PictureSelectionModel() {
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean enable) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    /** Ends the session: no picker can be shown here, so no picture is chosen. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}

package com.luck.picture.lib;

import android.os.Environment;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.Collections;

/**
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelectionModel (the library
 * cannot be had): the options of one picking session, set fluently, then forResult. The options
 * only shape a picker screen, and this host has none, so forResult stands in for the gallery and
 * the camera alike: it hands back the newest image in the device's pictures folder, and when
 * there is none it ends the session as a user backing out of the picker does (onCancel).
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

    /** Ends the session with the newest image of the device's pictures folder, or cancels. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (listener == null) {
            return;
        }
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|gif|bmp)")
                    && (newest == null || f.lastModified() > newest.lastModified())) {
                newest = f;
            }
        }
        if (newest == null) {
            listener.onCancel();
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(newest.getAbsolutePath());
        listener.onResult(Collections.singletonList(media));
    }
}

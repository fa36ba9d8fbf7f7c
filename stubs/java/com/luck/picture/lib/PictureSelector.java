package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.List;

/**
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelector (the library cannot be
 * had): the entry point that starts a picking session for a fragment. Only the members the app
 * calls are here.
 */
public final class PictureSelector {

    private Activity activity;

    private PictureSelector() {
    }

    /** An entry point for the full-screen preview of pictures, shown over the activity. */
    public static PictureSelector create(Activity activity) {
        PictureSelector selector = new PictureSelector();
        selector.activity = activity;
        return selector;
    }

    public PictureSelector setPictureStyle(PictureParameterStyle style) {
        return this;
    }

    public PictureSelector isNotPreviewDownload(boolean enable) {
        return this;
    }

    public PictureSelector imageEngine(ImageEngine engine) {
        return this;
    }

    /** Shows the picture at position full screen in a dialog; a tap closes it. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        Glide.with(activity).load(medias.get(position).getPath()).into(image);
        dialog.show();
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector();
    }

    /** A session picking from the gallery, of the given mime type (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel();
    }

    /** A session taking a picture with the camera. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel();
    }
}

package com.luck.picture.lib.style;

/**
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.style.PictureParameterStyle (the
 * library cannot be had): the style holder handed to PictureSelector.setPictureStyle. Only the
 * field the app sets is here.
 */
public class PictureParameterStyle {

    /**
     * Whether the external (full-screen) preview hides its delete button.
     */
    public boolean pictureExternalPreviewGonePreviewDelete;
}

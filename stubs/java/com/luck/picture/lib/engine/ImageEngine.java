package com.luck.picture.lib.engine;

/**
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.engine.ImageEngine (the library cannot
 * be had): the image loader handed to a picking session. The stand-in's session shows no
 * thumbnails, so it calls none of the loader's methods and none are declared.
 */
public interface ImageEngine {
}

package com.luck.picture.lib.listener;

import java.util.List;

/**
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.listener.OnResultCallbackListener (the
 * library cannot be had): how a picking session reports its end.
 */
public interface OnResultCallbackListener<T> {

    /** The pictures chosen. */
    void onResult(List<T> result);

    /** The session ended with nothing chosen. */
    void onCancel();
}

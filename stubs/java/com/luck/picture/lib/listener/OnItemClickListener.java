package com.luck.picture.lib.listener;

import android.view.View;

/**
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.listener.OnItemClickListener (the
 * library cannot be had): a click on one row of a list, told by the clicked view and position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}

package com.milavia.ninelive.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Amount cell of the live top-up grid: setSelect marks it selected, so its selector background and colours apply.
 */
public class TopUpLiveTextView extends AppCompatTextView {

    public TopUpLiveTextView(Context context) {
        super(context);
    }

    public TopUpLiveTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelect(boolean select) {
        setSelected(select);
    }
}

/*
 * Builds one entry-notice row for a chat message. It inflates the row layout, fills the nickname
 * from the message, plays the slide-in animation on the inner container and registers the row with
 * ComInAnimationManager. The row is then stamped with the current time and tagged with its
 * message.
 */
package com.milavia.ninelive.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.live.bean.ChatMessage;

public class ComInView extends RelativeLayout {

    public ChatMessage message;
    public Context context;


    /**
     * The layout-inflation constructors run initView with no message, so only the empty layout is
     * built.
     */
    public ComInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ComInView(Context context, ChatMessage msg) {
        super(context);
        this.context = context;
        this.message = msg;
        initView();
    }

    public ComInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        if (context == null) return;
        // 载入动画
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.lp_gift_in);
        LayoutInflater.from(context).inflate(R.layout.user_com_in, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout llCOmin = findViewById(R.id.com_in_vip);
        ImageView ivIcon = findViewById(R.id.iv_vip_level);
        TextView textView = findViewById(R.id.nick_name);
        // Stops here when no message is set, so no text, animation, registration or tag is
        // applied.
        if (message == null) return;
        textView.setText(message.getOtherName());

        llCOmin.startAnimation(animation);
        ComInAnimationManager.add(this);
        message.setUpdateTime(System.currentTimeMillis());
        // The tag lets code holding only the view get back its message.
        setTag(message);
    }
}

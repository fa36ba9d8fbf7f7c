/*
 * A single tab view that inflates item_tab_layout into itself and reads its title and icon from
 * the TabItemLayout styleable attributes. It switches between two looks. refresh shows the icon in
 * iconResId with normalColor text. applyThemeIcon shows selectColor text and a themed variant of
 * that icon, chosen by a fixed mapping. Images are loaded through ImageLoader, and colors are
 * resource ids resolved when applied.
 */
package com.milavia.ninelive.main.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dc6.a444.R;

import image.ImageLoader;

public class TabItemLayout extends LinearLayout {

    public ImageView icon;
    public TextView title;
    /**
     * Color resource ids, resolved through ContextCompat each time a color is applied.
     */
    public int normalColor = R.color.base_9899a4;
    public int selectColor = R.color.topup_theme;
    /**
     * The normal icon. initView replaces it from the attributes, and applyThemeIcon uses it as the
     * key for the themed variant.
     */
    public int iconResId = R.mipmap.home;
    public Context context ;


    /**
     * This constructor does not call initView, so icon and title are only set when the view is
     * built through the attribute constructor; refresh and applyThemeIcon need both.
     */
    public TabItemLayout(Context context) {
        super(context);
        this.context = context;
    }

    public TabItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int i = 3 & 2;
        this.context = context ;
        initView(context, attrs);
    }

    /**
     * Restores the unselected look, the reverse of applyThemeIcon.
     */
    public void refresh() {
        ImageLoader.with(context).load(iconResId).into(icon);
        title.setTextColor(ContextCompat.getColor(getContext(), normalColor));
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int i = 3 >> 0;
        // With attachToRoot true, this layout becomes the parent and the inflated children are
        // searched by the lookups below.
        View tabLayout = inflater.inflate(R.layout.item_tab_layout, this, true);
        icon = tabLayout.findViewById(R.id.iv_icon);
        title = tabLayout.findViewById(R.id.tv_title);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItemLayout);
        // index 1: icon resource, index 0: title text
        iconResId = typedArray.getResourceId(1, 0);
        ImageLoader.with(this.context).load(iconResId).into(icon);
        title.setText(typedArray.getString(0));
        // Recycled after the last read; the TypedArray must not be used after this.
        typedArray.recycle();
    }


    /**
     * The title color always changes, but the icon changes only when iconResId is one of the six
     * mapped ids; otherwise the normal icon stays. Example: iconResId R.mipmap.film loads
     * R.mipmap.film_theme.
     */
    public void applyThemeIcon() {
        title.setTextColor(ContextCompat.getColor(getContext(), selectColor));
        int resId = 0;
        switch (iconResId) {
            case R.mipmap.home: // 首页
                resId = R.mipmap.home_theme;
                ImageLoader.with(context).load(resId).into(icon);
                break;
            case R.mipmap.square: // 广场
                resId = R.mipmap.square_theme;
                ImageLoader.with(context).load(resId).into(icon);
                break;
            case R.mipmap.activity: // 活动
                resId = R.mipmap.activity_theme;
                ImageLoader.with(context).load(resId).into(icon);
                break;
            case R.mipmap.mine: // 我的
                resId = R.mipmap.mine_theme;
                ImageLoader.with(context).load(resId).into(icon);
                break;
            case R.mipmap.film:
                resId = R.mipmap.film_theme;
                ImageLoader.with(context).load(resId).into(icon);
                break;
            case R.mipmap.game:
                resId = R.mipmap.game_theme;
                ImageLoader.with(context).load(resId).into(icon);
                break;
        }

    }

}

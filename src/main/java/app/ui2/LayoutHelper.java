/*
 * Two static helpers set a top bar view's height to the status bar height from ScreenUtils, then
 * give it a background. The background is a drawable in applyTopBarStyle and a transparent color
 * in applyTransparentBarStyle. The view must already have layout params, because both edit the
 * existing ones and reassign them so the new height is applied.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.a444.R;

import display.ScreenUtils;

public class LayoutHelper {
    public static void applyTopBarStyle(Context context, View topbar) {
        int height = ScreenUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams params = topbar.getLayoutParams();
        params.height = height;
        topbar.setLayoutParams(params);
        topbar.setBackgroundResource(R.drawable.shape_bg_mine_top);
    }

    public static void applyTransparentBarStyle(Context context, View topbar) {
        int height = ScreenUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams params = topbar.getLayoutParams();
        params.height = height;
        topbar.setLayoutParams(params);
        topbar.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }
}

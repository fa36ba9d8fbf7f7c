/*
 * Holds one render view and forwards size, bitmap, layout, GL filter, renderer, matrix, mode and
 * rotation calls to it. setupRenderView picks the view's factory from RenderConfig's render type.
 * Until setupRenderView has run, every forwarding method does nothing, and the getters return 0 or
 * null. The static helpers add a view centered in a RelativeLayout or FrameLayout, sized by
 * RenderConfig's layout mode.
 */
package app.player2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

import app.bridge.VideoViewBridge;
import app.gl.GLRenderer;
import app.playerconfig.RenderConfig;
import app.playerconfig.RenderOptions;

/**
 * 类描述：渲染视图（TextureView/SurfaceView）的持有者。
 * 封装了 GSYVideoPlayer 的 GLView 或 TextureView 渲染逻辑。
 */

public class VideoRenderHolder {

    /**
     * Null until setupRenderView assigns it; every method below checks for null before using it.
     */
    public com.shuyu.gsyvideoplayer.render.view.a_2 renderView;

    public VideoRenderHolder() {
    }

    /**
     * Only a RelativeLayout or FrameLayout parent gets the view; any other ViewGroup leaves it
     * unattached, with no error. Both branches use getLayoutSize for the width and the height.
     */
    public static void addViewCentered(ViewGroup parent, View view) {
        int i = getLayoutSize();
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(i, i);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(view, params);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(i, i);
            params.gravity = Gravity.CENTER;
            parent.addView(view, params);
        }
    }

    /**
     * Layout mode 0 yields MATCH_PARENT for both dimensions; any other value, for example 1,
     * yields WRAP_CONTENT.
     */
    public static int getLayoutSize() {
        // 非默认显示模式时按内容大小布局
        return RenderConfig.getLayoutMode() != 0 ?
                ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Each call replaces renderView with a newly created one. container and insertIndex go to
     * whichever factory is chosen. effectFilter, mvpMatrix, glRenderer and renderMode reach only
     * the GL factory; the SurfaceView and TextureView branches ignore them.
     */
    public void setupRenderView(
            Context context,
            ViewGroup container,
            int insertIndex,
            VideoViewBridge bridge,
            RenderOptions.Listener listener,
            GSYVideoGLView.b_2 effectFilter,
            float[] mvpMatrix,
            GLRenderer glRenderer,
            int renderMode
    ) {
        // 1 使用 SurfaceView，2 使用 GL 渲染，其他使用 TextureView
        if (RenderConfig.getRenderType() == 1) {
            renderView =
                    com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView.b(
                            context,
                            container,
                            insertIndex,
                            bridge,
                            listener
                    );
        } else if (RenderConfig.getRenderType() == 2) {
            renderView =
                    com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView.d(
                            context,
                            container,
                            insertIndex,
                            bridge,
                            listener,
                            effectFilter,
                            mvpMatrix,
                            glRenderer,
                            renderMode
                    );
        } else {
            renderView =
                    com.shuyu.gsyvideoplayer.render.view.GSYTextureView.b(
                            context,
                            container,
                            insertIndex,
                            bridge,
                            listener
                    );
        }
    }

    /**
     * This is the measured height of the view, so it is 0 before the first layout pass as well as
     * when there is no render view.
     */
    public int getRenderHeight() {
        return renderView != null ? renderView.getRenderView().getHeight() : 0;
    }

    public View getRenderView() {
        return renderView != null ? renderView.getRenderView() : null;
    }

    public int getRenderWidth() {
        return renderView != null ? renderView.getRenderView().getWidth() : 0;
    }

    /**
     * Returns whatever the render view's a() gives, or null if setupRenderView has not run.
     */
    public Bitmap getScreenshot() {
        return renderView != null ? renderView.a() : null;
    }

    public void pauseRender() {
        if (renderView != null) renderView.c();
    }

    public void requestRenderLayout() {
        if (renderView != null) renderView.getRenderView().requestLayout();
    }

    /**
     * The GL setters below forward to renderView whatever its type; they do nothing only when it
     * is null.
     */
    public void setEffectFilter(com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView.b_2 filter) {
        if (renderView != null) renderView.setGLEffectFilter(filter);
    }

    public void setRenderMode(int mode) {
        if (renderView != null) renderView.setRenderMode(mode);
    }

    public void setGLRenderer(GLRenderer glRenderer) {
        if (renderView != null) renderView.setGLRenderer(glRenderer);
    }

    public void setMvpMatrix(float[] mvpMatrix) {
        if (renderView != null) renderView.setGLMVPMatrix(mvpMatrix);
    }

    /**
     * Rotates the Android View itself through View.setRotation, in degrees; the GL matrix is not
     * touched.
     */
    public void setRotation2(float rotation) {
        if (renderView != null) renderView.getRenderView().setRotation(rotation);
    }
}

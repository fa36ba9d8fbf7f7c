package app.callback;

import android.content.Context;

/**
 * 上下文尺寸提供者接口。
 */
public interface ContextSizeProvider {
    /**
     * 获取尺寸。
     *
     * @param context 上下文。
     * @return 尺寸值。
     */
    int getSize(Context context);
}

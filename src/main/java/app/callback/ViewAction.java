package app.callback;

import android.view.View;

/**
 * 一个通用的消费者（Consumer）接口，用于对 View 对象执行特定的操作。
 */
public interface ViewAction {
    /**
     * 对给定的 View 执行操作。
     *
     * @param view 要操作的视图。
     */
    void accept(View view);
}

/*
 * Receives a single-tap-up MotionEvent and returns a boolean.
 */
package app.render;

import android.view.MotionEvent;

public interface GestureTapListener {
    boolean onSingleTapUp(MotionEvent event);
}

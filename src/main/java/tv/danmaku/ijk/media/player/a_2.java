/*
 * Abstract base for player implementations that stores one listener per event kind and offers
 * final dispatch methods, f0 through m0, which subclasses call when an event occurs. Each dispatch
 * reads its field into a local and calls it only if non-null, so an event with no listener is
 * dropped. h0 and i0 return false when no listener is set, otherwise the listener's own answer.
 * The setters fill the fields and n0 clears all eight at once.
 */
package tv.danmaku.ijk.media.player;

import region.RegionKey;

public abstract class a_2 implements b_2 {
    public b_2.e_2 onPreparedListener;
    public b_2.b_3 onCompletionListener;
    public b_2.a_2 onBufferingUpdateListener;
    public b_2.f_2 onSeekCompleteListener;
    public b_2.h_2 onVideoSizeChangedListener;
    public b_2.c_2 onErrorListener;
    public b_2.d_2 onInfoListener;
    public b_2.g_2 onTimedTextListener;

    public final void f0(int percent) {
        // Copying the field into a local before the null check means a concurrent setter or n0
        // cannot null it between the check and the call.
        b_2.a_2 listener = this.onBufferingUpdateListener;
        if (listener != null) {
            listener.q(this, percent);
        }
    }

    public final void g0() {
        b_2.b_3 listener = this.onCompletionListener;
        if (listener != null) {
            listener.u(this);
        }
    }

    public final boolean h0(int what, int extra) {
        b_2.c_2 listener = this.onErrorListener;
        // Short-circuit: with no listener the result is false and no call is made.
        return listener != null && listener.D(this, what, extra);
    }

    public final boolean i0(int what, int extra) {
        b_2.d_2 listener = this.onInfoListener;
        return listener != null && listener.B(this, what, extra);
    }

    public final void j0() {
        b_2.e_2 listener = this.onPreparedListener;
        if (listener != null) {
            listener.C(this);
        }
    }

    public final void k0() {
        b_2.f_2 listener = this.onSeekCompleteListener;
        if (listener != null) {
            listener.z(this);
        }
    }

    public final void l0(RegionKey text) {
        b_2.g_2 listener = this.onTimedTextListener;
        if (listener != null) {
            listener.a(this, text);
        }
    }

    /**
     * All four integers are passed to the listener unchanged.
     */
    public final void m0(int width, int height, int sarNum, int sarDen) {
        b_2.h_2 listener = this.onVideoSizeChangedListener;
        if (listener != null) {
            listener.p(this, width, height, sarNum, sarDen);
        }
    }

    /**
     * Not final, so subclasses may override it; after it runs every dispatch method does nothing
     * until listeners are set again.
     */
    public void n0() {
        this.onPreparedListener = null;
        this.onBufferingUpdateListener = null;
        this.onCompletionListener = null;
        this.onSeekCompleteListener = null;
        this.onVideoSizeChangedListener = null;
        this.onErrorListener = null;
        this.onInfoListener = null;
        this.onTimedTextListener = null;
    }

    /**
     * Each setter replaces any earlier listener of its kind; passing null removes it.
     */
    @Override
    public final void setOnBufferingUpdateListener(b_2.a_2 listener) {
        this.onBufferingUpdateListener = listener;
    }

    @Override
    public final void setOnCompletionListener(b_2.b_3 listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public final void setOnErrorListener(b_2.c_2 listener) {
        this.onErrorListener = listener;
    }

    @Override
    public final void setOnInfoListener(b_2.d_2 listener) {
        this.onInfoListener = listener;
    }

    @Override
    public final void setOnPreparedListener(b_2.e_2 listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(b_2.f_2 listener) {
        this.onSeekCompleteListener = listener;
    }

    @Override
    public final void setOnTimedTextListener(b_2.g_2 listener) {
        this.onTimedTextListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(b_2.h_2 listener) {
        this.onVideoSizeChangedListener = listener;
    }
}

package tv.danmaku.ijk.media.player;

import region.RegionKey;

public abstract class a_2 implements b_2 {
    public b_2.e_2 a;
    public b_2.b_3 b;
    public b_2.a_2 c;
    public b_2.f_2 d;
    public b_2.h_2 e;
    public b_2.c_2 f;
    public b_2.d_2 g;
    public b_2.g_2 h;

    public final void f0(int percent) {
        b_2.a_2 l = this.c;
        if (l != null) {
            l.q(this, percent);
        }
    }

    public final void g0() {
        b_2.b_3 l = this.b;
        if (l != null) {
            l.u(this);
        }
    }

    public final boolean h0(int what, int extra) {
        b_2.c_2 l = this.f;
        return l != null && l.D(this, what, extra);
    }

    public final boolean i0(int what, int extra) {
        b_2.d_2 l = this.g;
        return l != null && l.B(this, what, extra);
    }

    public final void j0() {
        b_2.e_2 l = this.a;
        if (l != null) {
            l.C(this);
        }
    }

    public final void k0() {
        b_2.f_2 l = this.d;
        if (l != null) {
            l.z(this);
        }
    }

    public final void l0(RegionKey text) {
        b_2.g_2 l = this.h;
        if (l != null) {
            l.a(this, text);
        }
    }

    public final void m0(int width, int height, int sarNum, int sarDen) {
        b_2.h_2 l = this.e;
        if (l != null) {
            l.p(this, width, height, sarNum, sarDen);
        }
    }

    public void n0() {
        this.a = null;
        this.c = null;
        this.b = null;
        this.d = null;
        this.e = null;
        this.f = null;
        this.g = null;
        this.h = null;
    }

    @Override
    public final void setOnBufferingUpdateListener(b_2.a_2 listener) {
        this.c = listener;
    }

    @Override
    public final void setOnCompletionListener(b_2.b_3 listener) {
        this.b = listener;
    }

    @Override
    public final void setOnErrorListener(b_2.c_2 listener) {
        this.f = listener;
    }

    @Override
    public final void setOnInfoListener(b_2.d_2 listener) {
        this.g = listener;
    }

    @Override
    public final void setOnPreparedListener(b_2.e_2 listener) {
        this.a = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(b_2.f_2 listener) {
        this.d = listener;
    }

    @Override
    public final void setOnTimedTextListener(b_2.g_2 listener) {
        this.h = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(b_2.h_2 listener) {
        this.e = listener;
    }
}

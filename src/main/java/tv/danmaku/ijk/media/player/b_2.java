/*
 * Player interface with nested single-method listener interfaces, each receiving the player that
 * raised the event plus event data, and one setter per listener kind. c_2 and d_2 return boolean,
 * which a_2's h0 and i0 hand back to their caller.
 */
package tv.danmaku.ijk.media.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;

import region.RegionKey;

import java.io.IOException;
import java.util.Map;

public interface b_2 {

    public interface a_2 {
        void q(b_2 player, int percent);
    }

    public interface b_3 {
        void u(b_2 player);
    }

    public interface c_2 {
        boolean D(b_2 player, int what, int extra);
    }

    public interface d_2 {
        boolean B(b_2 player, int what, int extra);
    }

    public interface e_2 {
        void C(b_2 player);
    }

    public interface f_2 {
        void z(b_2 player);
    }

    public interface g_2 {
        void a(b_2 player, RegionKey text);
    }

    public interface h_2 {
        void p(b_2 player, int width, int height, int sarNum, int sarDen);
    }

    int a();

    int b();

    void N() throws IllegalStateException;

    void Q(boolean enabled);

    /**
     * W declares IOException among its exceptions, so callers must catch or propagate it; the
     * annotation tells lint the method targets API level 14.
     */
    @TargetApi(14)
    void W(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setOnBufferingUpdateListener(a_2 listener);

    void setOnCompletionListener(b_3 listener);

    void setOnErrorListener(c_2 listener);

    void setOnInfoListener(d_2 listener);

    void setOnPreparedListener(e_2 listener);

    void setOnSeekCompleteListener(f_2 listener);

    void setOnTimedTextListener(g_2 listener);

    void setOnVideoSizeChangedListener(h_2 listener);
}

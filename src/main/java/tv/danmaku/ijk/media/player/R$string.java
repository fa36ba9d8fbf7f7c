/*
 * Holds a single generated integer resource id; the class cannot be instantiated.
 */
package tv.danmaku.ijk.media.player;

public final class R$string {
    public static final int ijkplayer_dummy = 2131820962;

    private R$string() {}
}

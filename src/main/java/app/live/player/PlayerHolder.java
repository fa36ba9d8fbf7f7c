/*
 * Lazily creates, as a process-wide singleton, the one NodePlayer and NodePlayerView the app
 * shares, configured from a PlayerConfig fixed at first use. Players are kept by tag in an
 * insertion-ordered map. Caching a player under a tag already in use stops and releases the old
 * one. Player events come back to this holder and are forwarded to the optional delegate.
 */
package app.live.player;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.milavia.ninelive.MyApplication;

import java.util.LinkedHashMap;

public class PlayerHolder implements NodePlayerDelegate {
    public NodePlayer player;
    public NodePlayerView playerView;

    /**
     * Set once by initConfig; the first call, whether explicit or through getConfig, wins and
     * later ones are ignored.
     */
    public static PlayerConfig config;

    public LinkedHashMap<String, NodePlayer> players;

    /**
     * Optional; while it is null, player events are dropped.
     */
    public NodePlayerDelegate delegate;

    public static volatile PlayerHolder instance;

    public PlayerHolder() {
        this.players = new LinkedHashMap<>();
        boolean enabled = PlayerHolder.getConfig().enabled;
        if (this.playerView == null) {
            this.playerView = new NodePlayerView(MyApplication.getApplicationInstance());
            this.playerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFill);
        }
        // Every setting below comes from getConfig, so a custom config must be passed to
        // initConfig before the first getInstance call.
        this.player = new NodePlayer(MyApplication.getApplicationInstance(), PlayerHolder.getConfig().appKey);
        this.player.setNodePlayerDelegate(this);
        this.player.setPlayerView(playerView);
        this.player.setBufferTime(PlayerHolder.getConfig().bufferTime);
        this.player.setMaxBufferTime(PlayerHolder.getConfig().maxBufferTime);
        this.player.setHWEnable(PlayerHolder.getConfig().hwEnable);
        this.player.setConnectWaitTimeout(PlayerHolder.getConfig().connectWaitTimeout);
        this.player.setRtspTransport(PlayerHolder.getConfig().rtspTransport);
        this.player.setSubscribe(PlayerHolder.getConfig().subscribe);

        // Registers the main player under the fixed tag "instancePlayer".
        this.cachePlayer(this.player, "instancePlayer");
    }

    public void cachePlayer(NodePlayer nodePlayer, String tag) {
        NodePlayer oldPlayer = this.findPlayer(tag);
        // Replacing a tag stops and releases the previous player before the map entry is
        // overwritten, so only one player per tag stays alive.
        if (oldPlayer != null) {
            oldPlayer.stop();
            oldPlayer.release();
            this.removePlayer(tag);
        }
        this.players.put(tag, nodePlayer);
    }

    public NodePlayer findPlayer(String tag) {
        return this.players.get(tag);
    }

    public void removePlayer(String tag) {
        this.players.remove(tag);
    }

    public NodePlayer getMainPlayer() {
        return this.player;
    }

    public NodePlayerView getPlayerView() {
        return this.playerView;
    }

    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {
        NodePlayerDelegate nodePlayerDelegate = this.delegate;
        if (nodePlayerDelegate != null) {
            nodePlayerDelegate.onEventCallback(player, event, msg);
        }
    }

    public static PlayerHolder getInstance() {
        if (instance == null) {
            synchronized (PlayerHolder.class) {
                if (instance == null) {
                    instance = new PlayerHolder();
                }
            }
        }
        return instance;
    }

    public static void initConfig(PlayerConfig o) {
        if (config == null) {
            synchronized (PlayerConfig.class) {
                if (config == null) {
                    // A null argument installs the builder defaults.
                    config = o == null ? PlayerConfig.newBuilder().build() : o;
                }
            }
        }
    }

    /**
     * Calling this creates the default config if none exists, after which initConfig can no longer
     * change it.
     */
    public static PlayerConfig getConfig() {
        PlayerHolder.initConfig(null);
        return PlayerHolder.config;
    }
}

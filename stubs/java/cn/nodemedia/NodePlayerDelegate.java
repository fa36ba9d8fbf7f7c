package cn.nodemedia;

/**
 * Stand-in for NodeMediaClient's NodePlayerDelegate (cn.nodemedia): receives a player's events
 * (code and message). The SDK calls it from its own thread; the stand-in player posts to the
 * main thread.
 */
public interface NodePlayerDelegate {
    void onEventCallback(NodePlayer player, int event, String msg);
}

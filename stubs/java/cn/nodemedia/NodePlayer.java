package cn.nodemedia;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for NodeMediaClient's NodePlayer (cn.nodemedia), a live stream player whose native
 * decoder cannot run here. It accepts an input URL and reports to its delegate the states the SDK
 * reports: start gives 1000 (connecting), then 1001 (connected), 1102 (buffer full) and 1104
 * (playing, with the video size as "WIDTHxHEIGHT") for a URL with a scheme and a host, or 1002
 * (connect failed) for none; stop gives 1004 (stopped). Nothing is downloaded or decoded: the video
 * size reported is that of the view it plays into (the stream taken to fill it; 0x0 before layout
 * or without a view). Events are posted to the main thread. Only the members the app calls.
 */
public class NodePlayer {
    private static final int EVENT_CONNECTING = 1000;
    private static final int EVENT_CONNECTED = 1001;
    private static final int EVENT_CONNECT_FAILED = 1002;
    private static final int EVENT_STOPPED = 1004;
    private static final int EVENT_BUFFER_FULL = 1102;
    private static final int EVENT_VIDEO_SIZE = 1104;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NodePlayerDelegate delegate;
    private NodePlayerView playerView;
    private String inputUrl;
    private boolean playing;

    public NodePlayer(Context context) {
        this(context, "");
    }

    /** The licence key names a NodeMedia account; nothing checks it locally. */
    public NodePlayer(Context context, String licenseKey) {
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    /** Nothing is decoded, so nothing is drawn into the view; its size is the video size reported. */
    public void setPlayerView(NodePlayerView playerView) {
        this.playerView = playerView;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    /** The key decrypts an encrypted stream; no stream is read here. */
    public void setCryptoKey(String cryptoKey) {
    }

    /** A decoder or network setting: there is no decoder or connection here to apply it to. */
    public void setBufferTime(int bufferTime) {
    }

    /** A decoder or network setting: there is no decoder or connection here to apply it to. */
    public void setMaxBufferTime(int maxBufferTime) {
    }

    /** A decoder or network setting: there is no decoder or connection here to apply it to. */
    public void setHWEnable(boolean hwEnable) {
    }

    /** A decoder or network setting: there is no decoder or connection here to apply it to. */
    public void setConnectWaitTimeout(int connectWaitTimeout) {
    }

    /** A decoder or network setting: there is no decoder or connection here to apply it to. */
    public void setRtspTransport(String rtspTransport) {
    }

    /** A decoder or network setting: there is no decoder or connection here to apply it to. */
    public void setSubscribe(boolean subscribe) {
    }

    public void start() {
        report(EVENT_CONNECTING, "");
        Uri uri = TextUtils.isEmpty(inputUrl) ? null : Uri.parse(inputUrl);
        if (uri == null || TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            report(EVENT_CONNECT_FAILED, "");
            return;
        }
        playing = true;
        report(EVENT_CONNECTED, "");
        report(EVENT_BUFFER_FULL, "");
        NodePlayerView view = playerView;
        report(EVENT_VIDEO_SIZE, view == null ? "0x0" : view.getWidth() + "x" + view.getHeight());
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        report(EVENT_STOPPED, "");
    }

    public void release() {
        stop();
    }

    private void report(int event, String msg) {
        handler.post(() -> {
            NodePlayerDelegate target = delegate;
            if (target != null) {
                target.onEventCallback(this, event, msg);
            }
        });
    }
}

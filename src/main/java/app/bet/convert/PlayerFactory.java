/*
 * Creates a NodePlayer that buffers 1000 ms before playing (capped at 2000 ms), decodes in
 * software, waits up to 10 s to connect, uses HTTP for RTSP transport, and enables subscribe.
 */
package app.bet.convert;

import android.content.Context;

import cn.nodemedia.NodePlayer;

public class PlayerFactory {

    public static NodePlayer createNodePlayer(Context context){
        NodePlayer nodePlayer = new NodePlayer(context, "YOUR_NODEMEDIA_LICENSE_KEY");
        nodePlayer.setBufferTime(1000);//缓冲1000ms后播放
        nodePlayer.setMaxBufferTime(2000);
        nodePlayer.setHWEnable(false);
        nodePlayer.setConnectWaitTimeout(10 * 1000);
        nodePlayer.setRtspTransport("http");
        nodePlayer.setSubscribe(true);
        return nodePlayer;
    }

}

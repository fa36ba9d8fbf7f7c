/*
 * Process-wide controller for a live-room player that reuses the shared player and view from
 * PlayerHolder. It loads the current anchor's room through GameBetApi.refreshBalance and shows or
 * hides the player view from that call's result. loadRoom starts a one-minute RefreshTimer whose
 * onFinish calls loadRoom again, so the room reloads each minute while results succeed. A failed
 * result cancels the timer and hides the view. anchors, currentIndex and billing must be set
 * before loadRoom does any work.
 */
package app.live.player;

import android.os.CountDownTimer;
import android.view.View;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerView;

import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.RoomBean;
import com.milavia.ninelive.live.playerViewManager.FloatView;
import com.milavia.ninelive.live.suspension.SuspensionController;

import app.bet.convert.DeviceIdProvider;
import display.DensityUtil;
import game.bet.GameBetApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerManager {
    public GameBetApi billing;

    // singleton instance
    public static volatile LivePlayerManager instance;

    // view the player renders into
    public NodePlayerView playerView;

    // anchors that can be played
    public List<AnchorHomeBean> anchors;

    // the shared player
    public NodePlayer player;

    // index of the current anchor in the list
    public int currentIndex;

    // whether the player is in use; release() only acts then
    public boolean playing;

    // timer that reloads the current room when it finishes
    public RefreshTimer refreshTimer;

    public SuspensionController suspension;
    public FloatView floatView;

    public static LivePlayerManager getInstance() {
        if (instance == null) {
            synchronized (LivePlayerManager.class) {
                if (instance == null) {
                    instance = new LivePlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Building the manager also builds PlayerHolder on first use, which fixes the default
     * PlayerConfig if none was set before.
     */
    public LivePlayerManager() {
        this.playerView = PlayerHolder.getInstance().getPlayerView();
        this.player = PlayerHolder.getInstance().getMainPlayer();
        this.suspension = new SuspensionController(MyApplication.getApplicationInstance());
        // float window is the screen width minus 140dp wide, with a 17:30 width to height ratio
        int floatWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(140f);
        // Integer math truncates: on a 1080 px wide screen at 3x density, 140dp is 420 px, so the
        // width is 660 and the height is 660 * 30 / 17 = 1164.
        int floatHeight = floatWidth * 30 / 17;
        floatView = new FloatView(MyApplication.getApplicationInstance(), floatWidth, floatHeight);
        // Runs for 60,000 ms with 1,000 ms ticks; onTick does nothing, so only onFinish matters.
        refreshTimer = new RefreshTimer(1 * 60 * 1000, 1 * 1000);
    }

    private void updateVisibility(boolean successful, Integer result) {
        if (successful) {
            // CountDownTimer.start restarts the full minute, so each successful result pushes the
            // next reload back.
            refreshTimer.start();
            playerView.setVisibility(View.VISIBLE);
        } else {
            refreshTimer.cancel();
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Static bridge that VisibilityCallback uses to reach the private updateVisibility.
     */
    public static void applyVisibility(LivePlayerManager livePlayerManager, boolean successful, Integer result) {
        livePlayerManager.updateVisibility(successful, result);
    }

    public List<AnchorHomeBean> getAnchors() {
        return this.anchors;
    }

    public int getIndex() {
        return this.currentIndex;
    }

    public FloatView getFloatView() {
        return this.floatView;
    }

    public NodePlayer getPlayer() {
        return this.player;
    }

    // requests the current anchor's room; the callback shows or hides the player
    public void loadRoom() {
        List<AnchorHomeBean> list = this.anchors;
        // Returns without starting the timer when there are no anchors or the index is past the
        // end, which stops the refresh cycle.
        if (list == null || this.currentIndex >= list.size()) {
            return;
        }
        // Started before the request, so a reload is scheduled even if no callback arrives; a JSON
        // error below also leaves this timer running.
        this.refreshTimer.start();
        RoomBean room = this.anchors.get(this.currentIndex).getRoom();
        try {
            JSONObject jsonObject = new JSONObject(room.getValue());
            // The room value is parsed as JSON, and its "minuteMoeny" entry, or an empty string
            // when absent, is sent with the request.
            String minute = jsonObject.optString("minuteMoeny");
            this.billing.refreshBalance(MyApplication.getApplicationInstance(), this.anchors.get(this.currentIndex).getId(), room.getRoomtype(), minute, MyApplication.getAppDeviceId(), new VisibilityCallback(this));
            return;

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * stops the player and detaches its views
     */
    public void release() {
        // Guards against stopping the player and dismissing the views a second time.
        if (!this.playing) {
            return;
        }
        this.player.stop();
        DeviceIdProvider.resetPlayerView(this.playerView);
        DeviceIdProvider.resetPlayerView(this.suspension);
        this.floatView.dismiss();
        this.playerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFill);
        this.playing = false;
    }

    /**
     * cancels the refresh timer
     */
    public void cancelRefreshTimer() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
    }


    public class RefreshTimer extends CountDownTimer {

        public RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Cancels the finished timer, then calls loadRoom, which starts it again for the next
            // cycle.
            LivePlayerManager.this.refreshTimer.cancel();
            LivePlayerManager.this.loadRoom();
        }
    }

}

/*
 * Runs a movie detail page: it builds its views and player, loads an image ad, then checks the
 * user's remaining watch count before fetching the chosen movie. The path runs checkAndPlay, then
 * requestPlayMovie, then parsePlayMovieResult, which fills the info texts and recommendation grid,
 * stores playUrl and shows the ad for ten seconds. When that countdown ends or the skip view is
 * tapped, playback starts from playUrl. Network callbacks and click handlers share playUrl,
 * adList, adCountTimer and remainingCount through fields, and lifecycle methods pause, resume and
 * release the player and cancel the timer.
 */
package com.milavia.ninelive.video;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bet.convert.AppConstants;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AdBean;
import com.milavia.ninelive.beans.MovieDetailBean;
import com.milavia.ninelive.film.adapters.RecommendVideoAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.ninelive.player.VideoPlayer;

import callback.ResultCallback;

import exoplayer.bridge.ExoPlayerBridge;

import builder.VideoOptionBuilder;

import fullscreen.FullscreenManager;

import listener.LockStateListener;
import listener.SimpleVideoCallback;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import image.ImageLoader;

import controller.PlayerController;

import state.PlayerState;

/** @Description 影片详情和播放页面 */
public class VideoPlayerActivity extends BaseActivity<NoViewModel>
    implements View.OnClickListener, RecommendVideoAdapter.OnVideoClickListener {
  public VideoPlayer player;
  /**
   * Watch count from the balance response; it is decremented locally after a play request, only
   * for the on-screen tip.
   */
  public int remainingCount;
  /**
   * Set by parsePlayMovieResult and read when the ad countdown ends; null when the response had no
   * vUrl entries.
   */
  public String playUrl;
  /**
   * Filled by loadAdvertisement; only its first entry is shown and used for the click link.
   */
  public List<AdBean> adList;
  public List<MovieDetailBean> recommendList;
  public RecommendVideoAdapter recommendAdapter;

  public TextView vipLevelText;
  public TextView durationText;
  public TextView descText;
  public TextView scoreText;
  public RelativeLayout adContainer;
  public TextView adCountText;
  /**
   * Null until a movie result with a play URL arrives; each new result cancels any running
   * countdown first.
   */
  public CountDownTimer adCountTimer;
  public ImageView adImageView;
  public PlayerController playerController;
  public TextView watchCountTip;

  @Override
  public int getLayoutId() {
    setTransparentStatusBar();
    return R.layout.activity_video_player_layout;
  }

  @Override
  public void onInit(Bundle savedInstanceState) {
    // Views must be bound before initPlayer and the network calls, whose callbacks write into
    // them; the movie id comes from the launching intent's videoId extra.
    adList = new ArrayList<>();
    recommendList = new ArrayList<>();
    initView();
    initPlayer();
    loadAdvertisement();
    checkAndPlay(getIntent().getStringExtra("videoId"));
  }

  /** 点击推荐视频播放 */
  @Override
  public void onItemClick(int position) {
    // 重新获以下影片
    player.onVideoPause();
    checkAndPlay(String.valueOf(position));
  }

  /**
   * Shows the loading view and asks the CDN host for the user's remaining movie count; a positive
   * count goes on to requestPlayMovie, otherwise a dialog offers the promotion and the page closes
   * once it is answered.
   */
  public final void checkAndPlay(String playId) {
    showLoading();
    HttpManager.getInstance()
        .getLocalizedRequest(
            ConstantsUtil.cdnHost,
            MyApplication.getLanguageCode() + "/" + ConstantsUtil.liveMovieBalanceUrl)
        .addParam("username", MyApplication.getUserAgent())
        .build()
        .enqueue(
            new Callback<ResponseBody>() {
              @Override
              public void onSuccess(ResponseBody body) {
                try {
                  String responseData = body.string();

                  JSONObject jsonObject = new JSONObject(responseData);
                  boolean success = jsonObject.getBoolean("success");
                  if (success) {
                    JSONObject object = jsonObject.optJSONObject("result");
                    // A missing result object throws here and lands in the catch below with the
                    // parse-error toast.
                    remainingCount = object.optInt("movieCount");

                    if (remainingCount > 0) {
                      // With movieCount 3 the movie is requested and the tip shows 2; the loading
                      // view stays up until requestPlayMovie's callback hides it.
                      requestPlayMovie(playId);
                      --remainingCount;
                      watchCountTip.setText(String.format(getString(R.string.movie_remainingg_count), remainingCount));
                    } else {
                      AnimatedDialog messageDialog = AnimatedDialog.getInstance(activity);
                      messageDialog.setPositiveText(getString(R.string.go_shared_promotion));
                      messageDialog.showMessageDialog(getString(R.string.insufficient_number_of_viewing_s)+getString(R.string.shaped_promotion_tip), new ResultCallback() {
                                @Override
                                public void onResult(boolean status, Object result) {
                                  if (status) {
                                    ((Integer) result).intValue();
                                  }
                                  // Runs for either answer, so the page closes without playing.
                                  finish();
                                }
                              });
                      messageDialog.show();
                    }
                  } else {
                    ToastUtil.showCenteredApp(getString(R.string.toast_parse_data_error));
                        hideLoading();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  ToastUtil.showCenteredApp(getString(R.string.toast_parse_data_error));
                  hideLoading();
                }
              }

              @Override
              public void onError(Throwable e) {
                hideLoading();
                new StringBuilder().append("video e2 >>> ").append(e.getMessage());
              }
            });
  }

  /**
   * Fetches movie details for playId from the primary API host with user and company codes;
   * loading is hidden first on success or error, and any exception from parsePlayMovieResult
   * becomes the parse-error toast.
   */
  public final void requestPlayMovie(String playId) {
    HttpManager.getInstance()
        .getLocalizedRequest(
            ConstantsUtil.apiHostPrimary,
            MyApplication.getLanguageCode() + "/" + ConstantsUtil.checkMovieUrl)
        .addParam("id", playId)
        .addParam("username", MyApplication.getUserAgent())
        .addParam("company", AppConstants.codeB)
        .build()
        .enqueue(
            new Callback<ResponseBody>() {
              @Override
              public void onSuccess(ResponseBody body) {
                hideLoading();
                try {
                  String responseData = body.string();
                  parsePlayMovieResult(responseData);
                } catch (Exception e) {
                  e.printStackTrace();
                  ToastUtil.showCenteredApp(getString(R.string.toast_parse_data_error));
                }
              }

              @Override
              public void onError(Throwable e) {
                hideLoading();
                new StringBuilder().append("video e2 >>> ").append(e.getMessage());
              }
            });
  }

  /**
   * Finds the player view and wraps it in a PlayerController whose controls stay disabled until
   * fullscreen; the builder turns off caching, rotation, landscape lock and automatic fullscreen
   * but keeps touch on.
   */
  public final void initPlayer() {
    player = (VideoPlayer) findViewById(R.id.player);
    playerController = new PlayerController(this, player);
    playerController.setControlsEnabled(false);

    VideoOptionBuilder videoOptionBuilder = new VideoOptionBuilder();

    // 1. 基本开关
    videoOptionBuilder
        .setCacheEnabled(false)
        .setRotateEnabled(false)
        .setLockLandscape(false)
        .setFullScreenAuto(false)
        .setTouchEnabled(true);

    // 2. 视频状态回调
    videoOptionBuilder.setVideoCallback(
        new SimpleVideoCallback() {
          @Override
          public void onStartPrepared(String url, Object... objects) {
            super.onStartPrepared(url, objects);
          }

          @Override
          public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
            // When playback ends the controller is released.
            if (playerController != null) playerController.release();
          }

          @Override
          public void onEnterFullscreen(String url, Object... objects) {
            super.onEnterFullscreen(url, objects);
            // Controls are enabled only once fullscreen is entered.
            playerController.setControlsEnabled(true);
            // If the active engine is the ExoPlayer bridge, it is given the media source held in
            // the shared PlayerState; any failure here is ignored so fullscreen still proceeds.
            try {
              if(player.getGSYVideoManager().getPlayer() instanceof ExoPlayerBridge) {
                ((ExoPlayerBridge)player.getGSYVideoManager().getPlayer()).setMediaSource(PlayerState.mediaSource);
              }
            }catch (Exception e) {

            }
          }
        });

    // 3. 锁定状态监听
    videoOptionBuilder
        .setLockStateListener(
            new LockStateListener() {
              @Override
              public void onLockStateChanged(View view, boolean lockState) {
                // Locking disables the controller's controls and unlocking re-enables them.
                if (playerController != null) playerController.setControlsEnabled(!lockState);
              }
            })
        .build(player);

    player
        .getBackButton()
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                onBackPressed();
              }
            });

    player
        .getFullscreenButton()
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The controller is prepared before the player switches into its fullscreen
                // window.
                playerController.prepareForFullscreen();
                player.startWindowFullscreen(VideoPlayerActivity.this,true, true);
              }
            });
  }

  @SuppressLint("SetTextI18n")
  public final void parsePlayMovieResult(String responseData) throws Exception {
    JSONObject jsonObject = new JSONObject(responseData);
    boolean success = jsonObject.getBoolean("success");
    if (success) {
      JSONObject object = jsonObject.optJSONObject("result");
      JSONObject playMovie = object.getJSONObject("playMovie");
      String name = playMovie.getString("name");
      descText.setText("              " + name);

      String vip = playMovie.optString("viplevel");
      // viplevel must be numeric text: optString gives "" when it is missing, and parseInt then
      // throws NumberFormatException, ending the parse before playback is set up.
      int vipInt = Integer.parseInt(vip);
      vipLevelText.setText(String.format(getString(R.string.tv_vip_test), vipInt));

      String length = playMovie.getString("videoduration");
      durationText.setText(String.format(getString(R.string.tv_play_length), length));

      String score = playMovie.getString("score");
      scoreText.setText(String.format(getString(R.string.tv_video_score), score));

      String imageUrl = playMovie.getString("coverurl");
      player.loadCoverImage(imageUrl);

      JSONArray vUrl = playMovie.getJSONArray("vUrl");
      // Only the first entry's url is used. An empty vUrl leaves playUrl empty.
      playUrl = null;
      for (int i = 0; i < vUrl.length(); i++) {
        JSONObject urlEntry = vUrl.getJSONObject(i);
        if (i==0) {
          playUrl = urlEntry.getString("url");
        }
      }
      // Cleared and refilled so a newly picked movie replaces, rather than appends to, earlier
      // recommendations.
      recommendList.clear();

      JSONObject result = jsonObject.optJSONObject("result");
      recommendList.addAll(
          GameJsonParser.parseJsonArray(
              result.optString("recommendMovie") ,MovieDetailBean[].class));
      recommendAdapter.setMovies(recommendList);
      // Any countdown from a previous movie is cancelled before deciding on a new ad, so an old
      // timer cannot start playback.
      if (adCountTimer != null) {
        adCountTimer.cancel();
      }
      // Without a play URL the ad stays hidden and nothing plays.
      if (TextUtils.isEmpty(playUrl)) {
        return;
      }
      // 显示ad广告区域
      adContainer.setVisibility(View.VISIBLE);
      // 关闭广告的倒计时
      adCountTimer =
          new CountDownTimer(10 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long countdown) {
              // Integer division shows whole seconds, so 9400 ms left reads "9 s".
              adCountText.setText((countdown / 1000) + " s");
            }

            @Override
            public void onFinish() {
              // The ad hides and the player loads playUrl and starts; the skip handler calls this
              // same method.
              adContainer.setVisibility(View.GONE);
              // 10s后 请求视频播放
              player.setUp(playUrl, false, "");
              player.startPlayLogic();
            }
          };

      adCountTimer.start();

    } else {
      // Error code 1021 closes the page after showing the message; any other code only shows it
      // and leaves the page open.
      JSONObject error = jsonObject.optJSONObject("error");
      int error_co = error.optInt("errorCode");
      if (error_co == 1021) {
        ToastUtil.showCenteredApp(error.optString("message"));
        finish();
      } else {
        ToastUtil.showCenteredApp(error.optString("message"));
      }
    }
  }

  /** 加载广告 */
  public final void loadAdvertisement() {
    // Requests type-7 ad images for the configured web and company codes; parsed ads are appended
    // to adList and the first one's image goes into the ad view with a placeholder, while failures
    // are only printed or ignored, so the page still works without an ad.
    HttpManager.getInstance()
        .getLocalizedRequest(
            ConstantsUtil.cdnHost,
            MyApplication.getLanguageCode() + "/" + ConstantsUtil.anchorImageListUrl)
        .addParam("type", 7)
        .addParam("webId", AppConstants.codeA)
        .addParam("company", AppConstants.codeB)
        .enqueue(
            new Callback<ResponseBody>() {
              @Override
              public void onSuccess(ResponseBody body) {
                try {
                  String responseData = body.string();
                  JSONObject jsonObject = new JSONObject(responseData);
                  boolean success = jsonObject.getBoolean("success");
                  if (success) {
                    adList.addAll(
                        GameJsonParser.parseJsonArray(
                            jsonObject.optString("result"), AdBean[].class));
                    if (adList != null && adList.size() > 0) {
                      // 展示广告
                      ImageLoader.with(VideoPlayerActivity.this)
                          .load(adList.get(0).getImageUrl())
                          .placeholder(R.mipmap.banner_test1)
                          .into(adImageView);
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void onError(Throwable e) {}
            });
  }

  public final void initView() {
    // Binds the views and seeds placeholder texts (count 0, VIP 0, score 10.0, length 30) shown
    // until the responses arrive; the ad image and the skip view both route to this activity's
    // onClick, and the two-column recommendation grid sends clicks to onItemClick.
    RecyclerView recommendRv = findViewById(R.id.recycler_view);
    adContainer = findViewById(R.id.video_ad_rl_container);
    watchCountTip = findViewById(R.id.tv_watch_count_tip);
    watchCountTip.setText(String.format(getString(R.string.movie_remainingg_count), 0));
    vipLevelText = findViewById(R.id.video_tv_vip);
    vipLevelText.setText(String.format(getString(R.string.tv_vip_test), 0));
    scoreText = findViewById(R.id.video_tv_score);
    scoreText.setText(String.format(getString(R.string.tv_video_score), "10.0"));
    durationText = findViewById(R.id.video_tv_time);
    durationText.setText(String.format(getString(R.string.tv_play_length), "30"));
    descText = findViewById(R.id.video_tv_dec);
    adCountText = findViewById(R.id.video_ad_tv_count);
    adImageView = findViewById(R.id.video_ad_img_bg);

    findViewById(R.id.video_ad_tv_jump).setOnClickListener(this);
    adImageView.setOnClickListener(this);

    recommendRv.setLayoutManager(new GridLayoutManager(this, 2));
    recommendAdapter = new RecommendVideoAdapter(this);
    recommendAdapter.setListener(this);
    recommendRv.setAdapter(recommendAdapter);
  }

  @Override
  public void onBackPressed() {
    // The controller is released on every back press; if the player was in fullscreen, leaving
    // fullscreen consumes the press and the page stays open.
    if (playerController != null) playerController.release();
    // 视频播放器 横竖屏的处理
    if (FullscreenManager.exitFullscreen(this)) {
      return;
    }
    super.onBackPressed();
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    // 视频的广告点击事件
    if (v.getId() == R.id.video_ad_img_bg) {
      // 获取首个广告的跳转链接
      if (this.adList.size() > 0
          && !TextUtils.isEmpty(this.adList.get(0).getHyperlink())) {
        // Opens the first ad's hyperlink in the in-app web view titled with the app name; nothing
        // happens without ads or with an empty link.
        String url = this.adList.get(0).getHyperlink();
        String title = getString(R.string.app_name);
        startActivity(Navigator.createWebViewIntent(this, url, title, true, false, true));
      }
    } else if (v.getId() == R.id.video_ad_tv_jump) {
      // Skip ad: ends the ad now, as the countdown does when it runs out.
      adCountTimer.cancel();
      adCountTimer.onFinish();
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration configuration) {
    super.onConfigurationChanged(configuration);
    // Configuration changes are passed on to the player together with the controller.
    player.onConfigurationChanged(this, configuration,  playerController, true, true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling the timer keeps a pending onFinish from starting playback on a released player.
    if (adCountTimer != null) {
      adCountTimer.cancel();
    }
    if (player != null) {
      player.release();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The video pauses with the activity here and resumes in onResume.
    if (player != null) {
      player.onVideoPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (player != null) {
      player.onVideoResume(true);
    }
  }
}

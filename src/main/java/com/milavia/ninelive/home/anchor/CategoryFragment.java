/*
 * Shows one category tab of anchors as a two-column grid and lets the user follow, unfollow or
 * open an anchor. bindViews reads the tab title and id from the arguments. initData then builds a
 * 300-span grid and its adapter and calls loadAnchorList, which fetches either the followed-anchor
 * list (id 0) or one label's list. Both parsers rebuild the shared anchors list as cards, dividers
 * and one closing more-row, then notify the adapter. Follow and unfollow toggle the clicked heart
 * only when the server reports success; network and parse failures end in a toast.
 */
package com.milavia.ninelive.home.anchor;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.bet.convert.AppConstants;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;
import com.jaren.lib.view.LikeView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFragment extends BaseFragment<NoViewModel> implements CategoryAdapter.AnchorItemClickListener {
  public String title;
  /**
   * Stays -1 until bindViews reads the arguments, and loadAnchorList does nothing while it is -1.
   * The value 0 selects the followed-anchor list.
   */
  public int categoryId = -1;
  public LoadMoreRecyclerView recyclerView;
  /**
   * Shared with the adapter by reference, so the parsers change it in place and then call
   * notifyDataSetChanged. Positions from the click callbacks index into it, dividers and the
   * more-row included.
   */
  public List<AnchorItem> anchors = new ArrayList<>();
  public CategoryAdapter adapter;
  /**
   * One shared row appended after every reload. initData sets its type and span before it starts
   * any request, so they are in place before a response arrives.
   */
  public AnchorItem moreItem = new AnchorItem();

  public String getTitle() {
    // The tabs read it before the page's view (bindViews) exists.
    return getArguments().getString("CategoryFgmTitle", "");
  }

  public final void loadAttentionList() {
    // Only the followed-anchor tab sends this request. Calls from onResume or after an unfollow do
    // nothing on other tabs.
    if (categoryId == 0) {
      // The language code is the first segment of the path on the CDN host.
      HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.attentionAnchorListUrl)
          .addParam("company", AppConstants.codeB)
          .addAuthHeader()
          .executeWithAuth(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody value) {
              try {
                String data = value.string();
                parseAttentionList(data);
              } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
              }
            }

            @Override
            public void onError(Throwable e) {
              ToastUtil.showLong(context, getString(R.string.toast_request_error));
            }
          });
    }
  }

  public final void parseAttentionList(String data) throws Exception {
    JSONObject root = new JSONObject(data);
    new StringBuilder().append("attention >> ").append(data);
    if (root.getBoolean("success")) {
      JSONArray resultArray = root.getJSONArray("result");
      // The list is cleared only once success is confirmed. An error response leaves the previous
      // rows on screen and only shows the server's message.
      anchors.clear();
      for (int i = 0; i < resultArray.length(); i++) {
        AnchorItem item = new AnchorItem();
        JSONObject obj = resultArray.getJSONObject(i);
        item.setViewType(1002);
        item.setSpanSize(140);
        item.setOnline(true);
        item.setAid(obj.getInt("aid"));
        item.setNickname(obj.getString("nickname"));
        item.setPhoto(obj.getString("photo"));
        item.setAvatar(obj.getString("avatar"));
        item.setSex(obj.getInt("sex"));
        item.setAnchorLabel(obj.getString("anchorlabel"));
        item.setLmStatus(obj.getString("lmstatus"));
        item.setOnlineTotal(obj.getInt("onlineTotal"));
        item.setRecommend(obj.getInt("isrecommend"));
        item.setAttCount(obj.getInt("attCount"));
        item.setVipLevel(obj.getInt("viplevel"));
        item.setCountry(obj.getString("country"));
        item.setAttention(obj.getBoolean("isatte"));
        anchors.add(item);

        // A divider follows each even-index card, which pairs the cards row by row. For three
        // anchors the list becomes card0, divider, card1, card2, divider, more-row. 140 + 10 + 140
        // = 290 spans fit in one 300-span row, so the next 140-span card wraps to a new row.
        if (i % 2 == 0) {
          AnchorItem dividerItem = new AnchorItem();
          dividerItem.setViewType(1001);
          dividerItem.setSpanSize(10);
          anchors.add(dividerItem);
        }

      }
      // The same moreItem instance is added after the clear, so a successful parse ends the list
      // with exactly one more-row.
      anchors.add(moreItem);
      adapter.notifyDataSetChanged();
    } else {
      JSONObject error = root.getJSONObject("error");
      String message = error.getString("message");
      ToastUtil.showLong(context, message);
    }
  }

  public final void loadAnchorList() {
    // Both values come from the arguments in bindViews. A missing title is null, which isEmpty
    // also rejects.
    if (categoryId == -1 || TextUtils.isEmpty(title)) {
      return;
    }
    if (categoryId == 0) {
      loadAttentionList();
      return;
    }
    // Asks for page 1 with up to 100 anchors of this label. No later pages are requested here.
    HttpManager.getInstance().getRequest(ConstantsUtil.anchorListUrl)
        .addParam("labelId", categoryId)
        .addParam("pageSize", 100)
        .addParam("pageIndex", 1)
        .addAuthHeader()
        .executeWithAuth(new Callback<ResponseBody>() {
          @Override
          public void onSuccess(ResponseBody value) {
            try {
              String data = value.string();
              parseRecommendList(data);
            } catch (Exception e) {
              e.printStackTrace();
              new StringBuilder().append("eeee >>> ").append(e.getMessage());
              ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
            }
          }

          @Override
          public void onError(Throwable e) {
            ToastUtil.showLong(context, getString(R.string.toast_request_error));
          }
        });
  }

  /**
   * Rebuilds the list the same way as parseAttentionList, but from result.anchorList. Each getX
   * call throws on a missing or mistyped key. The throw leaves the loop before
   * notifyDataSetChanged, and the caller then shows the parse-error toast.
   */
  public final void parseRecommendList(String data) throws Exception {
    JSONObject object = new JSONObject(data);
    if (object.getBoolean("success")) {
      anchors.clear();
      JSONObject result = object.getJSONObject("result");
      JSONArray anchorArray = result.getJSONArray("anchorList");
      for (int i = 0; i < anchorArray.length(); i++) {
        JSONObject obj = anchorArray.getJSONObject(i);
        AnchorItem item = new AnchorItem();
        item.setViewType(1002);
        item.setSpanSize(140);
        item.setAid(obj.getInt("aid"));
        item.setNickname(obj.getString("nickname"));
        item.setPhoto(obj.getString("photo"));
        item.setAvatar(obj.getString("avatar"));
        item.setSex(obj.getInt("sex"));
        item.setLmStatus(obj.getString("lmstatus"));
        item.setRecommend(obj.getInt("isrecommend"));
        item.setAnchorLabel(obj.getString("anchorlabel"));
        item.setOnlineTotal(obj.getInt("onlineTotal"));
        // Every entry must carry a room object with roomid and gameId, or the parse throws.
        JSONObject roomJson = obj.getJSONObject("room");
        AnchorItem.RoomInfo room = new AnchorItem.RoomInfo();
        room.setRoomId(roomJson.getString("roomid"));
        room.setGameId(roomJson.getString("gameId"));
        item.setAttention(obj.getBoolean("isatte"));
        item.setAttCount(obj.getInt("attCount"));
        item.setVipLevel(obj.getInt("viplevel"));
        item.setPGame(obj.getString("pgame"));
        item.setPlatform(obj.getString("platform"));
        item.setPType(obj.getString("ptype"));
        item.setHot(obj.getInt("ishot"));
        item.setCountry(obj.getString("country"));
        item.setGameName(obj.getString("gameName"));
        item.setOuterLink(obj.getInt("isouterlink"));
        item.setOnline(false);
        anchors.add(item);
        if (i % 2 == 0) {
          AnchorItem dividerItem = new AnchorItem();
          dividerItem.setViewType(1001);
          dividerItem.setSpanSize(10);
          anchors.add(dividerItem);
        }
      }
      anchors.add(moreItem);
      adapter.notifyDataSetChanged();
    } else {
      JSONObject error = object.getJSONObject("error");
      String message = error.getString("message");
      ToastUtil.showLong(context, message);
    }
  }

  /**
   * Runs when the heart is unchecked. The anchor id is appended to the request path.
   */
  public final void followAnchor(int aid, LikeView likeView) {
    HttpManager.getInstance().getRequest(ConstantsUtil.attentionAnchorUrl + "/" + aid)
        .withToken(true)
        .addAuthHeader()
        .executeWithAuth(new Callback<ResponseBody>() {
          @Override
          public void onSuccess(ResponseBody value) {
            try {
              String data = value.string();
              parseFollowResult(data, likeView);
              // Runs after the parse, so it copies the heart's state as left by any toggle. On a
              // failure response the heart is unchanged, and the rows keep their flag.
              setAttentionFlag(aid, likeView.isChecked());
            } catch (Exception e) {
              e.printStackTrace();
              ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
            }
          }

          @Override
          public void onError(Throwable e) {
            ToastUtil.showLong(context, getString(R.string.toast_request_error));
          }
        });
  }

  public final void unfollowAnchor(int aid, LikeView likeView) {
    HttpManager.getInstance().getRequest(ConstantsUtil.cancelAttentionAnchorUrl + "/" + aid)
        .withToken(true)
        .addAuthHeader()
        .executeWithAuth(new Callback<ResponseBody>() {
          @Override
          public void onSuccess(ResponseBody value) {
            try {
              String data = value.string();
              parseUnfollowResult(data, likeView);
              setAttentionFlag(aid, likeView.isChecked());
            } catch (Exception e) {
              e.printStackTrace();
              ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
            }
          }

          @Override
          public void onError(Throwable e) {
            ToastUtil.showLong(context, getString(R.string.toast_request_error));
          }
        });
  }

  /**
   * Updates every row with this aid, not just the first. Dividers and the more-row have aid 0, so
   * they match only when aid is 0.
   */
  private void setAttentionFlag(int aid, boolean attention) {
    for (AnchorItem item : anchors) {
      if (item.getAid() == aid) {
        item.setAttention(attention);
      }
    }
  }

  public final void parseFollowResult(String data, LikeView likeView) throws Exception {
    JSONObject object = new JSONObject(data);
    new StringBuilder().append("attention ").append(data);
    if (object.getBoolean("success")) {
      // The heart toggles only on success, so it never shows a follow the server rejected.
      likeView.toggle();
      String result = object.getString("result");
      ToastUtil.showLong(context, result);
    } else {
      JSONObject error = object.getJSONObject("error");
      String message = error.getString("message");
      ToastUtil.showLong(context, message);
    }
  }

  public final void parseUnfollowResult(String data, LikeView likeView) throws Exception {
    JSONObject object = new JSONObject(data);
    if (object.getBoolean("success")) {
      likeView.toggle();
      // Reloads the followed list so the unfollowed anchor drops off that tab. On other tabs
      // loadAttentionList returns without sending a request.
      loadAttentionList();
      String result = object.getString("result");
      ToastUtil.showLong(context, result);
    } else {
      JSONObject error = object.getJSONObject("error");
      String message = error.getString("message");
      ToastUtil.showLong(context, message);
    }
  }


  /**
   * Opens the anchor's live room as the square does: with the stored home anchor list, after the
   * storage and audio permissions are granted.
   */
  public final void openAnchor(int aid) {
    List<AnchorHomeBean> domainList = UserPrefs.getDomainList(context);
    // Without a stored domain list the tap is ignored and no toast is shown.
    if (domainList == null) {
      return;
    }
    new RxPermissions(this)
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        .subscribe(granted -> {
          // RxPermissions gives one combined flag for all three permissions, so the room opens
          // only when every one of them is granted.
          if (granted) {
            Navigator.openLiveRoom(getLifecycleActivity(), aid, domainList);
          } else {
            ToastUtil.showCenteredGlobal(getString(R.string.tv_permission));
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.fgm_category_layout;
  }

  @Override
  public void bindViews(Object target, View view) {
    // The arguments may be absent. The fields then keep -1 and null, which makes loadAnchorList
    // return early.
    Bundle bundle = getArguments();
    if (bundle != null) {
      title = bundle.getString("CategoryFgmTitle", "");
      categoryId = bundle.getInt("CategoryFgmId", -1);
    }
    recyclerView = view.findViewById(R.id.fgm_category_rv);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The grid has 300 spans per row so the adapter's span lookup can size cards (140), dividers
    // (10) and the more-row (300). This needs recyclerView, which bindViews sets.
    GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), 300);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new CategoryAdapter(context, anchors);
    adapter.setOnAnchorItemClickListener(this);
    layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
    recyclerView.setAdapter(adapter);
    moreItem.setViewType(1003);
    moreItem.setSpanSize(300);
    // The response arrives asynchronously, so the adapter shows the empty list until a parse fills
    // it.
    loadAnchorList();
  }

  @Override
  public void onAvatarClick(View view, int position) {
    // Returns early when the list is empty.
    if (anchors == null || anchors.size() < 1) {
      return;
    }
    AnchorItem item = anchors.get(position);
    openAnchor(item.getAid());
  }

  @Override
  public void onLikeClick(LikeView likeView, int position) {
    // An unchecked heart means the anchor is not yet followed, so the tap follows; a checked heart
    // unfollows. The heart itself is toggled later, by the parse of a successful response.
    if (!likeView.isChecked()) {
      AnchorItem item = anchors.get(position);
      followAnchor(item.getAid(), likeView);
    } else {
      AnchorItem item = anchors.get(position);
      unfollowAnchor(item.getAid(), likeView);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads the followed list each time the fragment resumes. Only tab 0 sends the request.
    loadAttentionList();
  }
}

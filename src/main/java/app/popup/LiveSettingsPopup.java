/*
 * A bottom-anchored settings popup whose content view has five tappable items. The popup is set as
 * their shared click listener, and onClick routes each tap by view id. One item calls back to the
 * registered OnSettingItemClickListener, one opens NicknameActivity, one calls
 * Navigator.openLiveVipManifest, and one shows BetOrderFragment. Create it with an Activity,
 * register the listener, then call showPopup.
 */
package app.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.dc6.a444.R;
import com.milavia.ninelive.games.ui.BetOrderFragment;
import com.milavia.ninelive.mine.activity.NicknameActivity;

import display.DensityUtil;
import app.bet.convert.Navigator;

public class LiveSettingsPopup extends PopupWindow implements View.OnClickListener {
  public Activity activity;
  public OnSettingItemClickListener settingItemClickListener;

  public LiveSettingsPopup(Activity cxt) {
    super(cxt);
    this.activity = cxt;
    // Outside touches dismiss the popup, and focus lets it receive the back key.
    setOutsideTouchable(true);
    setFocusable(true);
    setBackgroundDrawable(new BitmapDrawable());
    Drawable drawable = cxt.getResources().getDrawable(R.drawable.bg_video_progress_dialog);
    // Replaces the empty BitmapDrawable set on the line above, so this drawable is the background
    // actually used.
    setBackgroundDrawable(drawable);
    initView();
  }

  public final void initView() {
    View contentView = LayoutInflater.from(activity)
            .inflate(R.layout.pop_up_live_set_layout, null, false);
    contentView.findViewById(R.id.pop_up_set_img_set).setOnClickListener(this);
    contentView.findViewById(R.id.pop_up_set_img_cancel).setOnClickListener(this);
    contentView.findViewById(R.id.ll_modify).setOnClickListener(this);
    contentView.findViewById(R.id.ll_level).setOnClickListener(this);
    contentView.findViewById(R.id.ll_bet_order).setOnClickListener(this);
    setContentView(contentView);
    Rect rect = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Fixed height of 230 dp converted to pixels, while the width spans the full display width in
    // pixels.
    int popupHeight = DensityUtil.dp2px(230);
    int width = displayMetrics.widthPixels;
    setHeight(popupHeight);
    setWidth(width);
  }

  public void showPopup() {
    // Repeated calls while the popup is visible do nothing, so it is never shown twice.
    if (isShowing()) return;
    // Below Lollipop the drawable background is swapped for an empty BitmapDrawable before
    // showing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      setBackgroundDrawable(new BitmapDrawable());
    setAnimationStyle(R.style.floatmenu_Animation_bottom_right);
    // Anchored to the bottom edge of the activity's decor view with no offset.
    showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.pop_up_set_img_set:
        // Needs setOnSettingItemClickListener to have been called before this item is tapped,
        // because the field is used without a null check.
        settingItemClickListener.onItemClick();
        dismiss();
        break;
      case R.id.pop_up_set_img_cancel:
        dismiss();
        break;
      case R.id.ll_modify:
        activity.startActivity(new Intent(activity, NicknameActivity.class));
        dismiss();
        break;
      // Unlike the other items, this one leaves the popup open after navigating.
      case R.id.ll_level://跳等级
        Navigator.openLiveVipManifest(activity);
        break;
      case R.id.ll_bet_order:
        // Casts the activity, so this item only works when the popup was built with a
        // FragmentActivity.
        BetOrderFragment.newInstance().show(((FragmentActivity) activity).getSupportFragmentManager(), "betOrderFragment");
        dismiss();
        break;
    }

  }

  public interface OnSettingItemClickListener {
    void onItemClick();
  }

  public void setOnSettingItemClickListener(OnSettingItemClickListener listener) {
    this.settingItemClickListener = listener;

  }
}

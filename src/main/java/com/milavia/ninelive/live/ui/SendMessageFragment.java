/*
 * Shows a full-screen chat input dialog over a live room. Text that is typed, picked from an emoji
 * popup or tapped from a quick-message tag goes to an OnSendListener, and then the dialog closes.
 * When the view is created, it requests a chat config that supplies a level threshold (stored in
 * MyApplication) and the quick-message texts. A send is blocked when the threshold exceeds the
 * user's level, which opens a recharge dialog instead, and any send within 3000 ms of the last one
 * is refused. A global layout listener on the activity's decor view tracks keyboard visibility, so
 * the keyboard and the tag list are not open together.
 */
package com.milavia.ninelive.live.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.film.LabelFlowLayout;
import com.milavia.ninelive.live.view.KeyboardFrameLayout;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.UserPrefs;
import app.bet.convert.ToastUtil;
import app.bet.convert.Navigator;

import network.HttpManager;
import network.Callback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import widget.EmojiPopup;
import textutil.EventStore;

public class SendMessageFragment extends DialogFragment implements View.OnClickListener, EmojiPopup.OnEmojiClickListener {



    public EditText messageInput;
    public LinearLayout container;
    public TextView sendButton;
    public ImageView smileButton;
    public KeyboardFrameLayout keyboardLayout;
    public EmojiPopup emojiPopup;
    public View rootView;
    public Context context;
    public Activity activity;
    /**
     * Time in ms of the last accepted send. The send button, the IME action and the tag clicks all
     * share it, so the 3000 ms limit covers all three.
     */
    public long lastSendTime;
    public OnSendListener sendListener;
    public TextView moreButton;
    public ScrollView scrollView;
    public LabelFlowLayout historyTagLayout;
    public List<String> historyTags;
    /**
     * Written only by the global layout listener; onClick reads it to decide whether to hide the
     * keyboard first.
     */
    public boolean keyboardVisible = false;
    /**
     * Held so that onDestroyView can remove the same instance from the decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    public SendMessageFragment() {
    }

    public static SendMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        SendMessageFragment sendMessageFragment = new SendMessageFragment();
        sendMessageFragment.setArguments(bundle);
        return sendMessageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate applies it before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_send_msg_layout, container, false);
        // context and activity are captured before initViews, since the keyboard calls and
        // registerKeyboardListener use them.
        context = getContext();
        activity = getActivity();
        initViews();
        // Runs after initViews because its callback writes into messageInput and historyTagLayout.
        loadHistoryTags();
        return rootView;
    }

    public final void initViews() {
        messageInput = rootView.findViewById(R.id.fgm_send_msg_et);
        smileButton = rootView.findViewById(R.id.fgm_send_msg_img_smile);
        sendButton = rootView.findViewById(R.id.fgm_send_msg_tv_send);
        keyboardLayout = rootView.findViewById(R.id.fgm_send_msg_fl_container);
        container = rootView.findViewById(R.id.fgm_send_msg_ll_container);
        historyTagLayout = rootView.findViewById(R.id.item_msg);
        moreButton = rootView.findViewById(R.id.tv_more);
        scrollView=rootView.findViewById(R.id.scrollView);
        // The tag scroll view starts hidden and is opened by the more button.
        scrollView.setVisibility(View.GONE);

        messageInput.setFocusable(true);
        messageInput.setFocusableInTouchMode(true);
        // The field takes focus before the keyboard is shown, so typing goes into it.
        messageInput.requestFocus();
        EventStore.showKeyboard(context, keyboardLayout);
        sendButton.setOnClickListener(this);
        smileButton.setOnClickListener(this);
        keyboardLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        messageInput.setOnEditorActionListener(this::onEditorAction);

        // Registered last, after container has been found, since createLayoutListener receives it.
        registerKeyboardListener();
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning true consumes the IME send action; any other action returns false and is left
        // to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            return true;
        }
        return false;
    }

    public void setOnSendClickListener(OnSendListener onSendListener) {
        this.sendListener = onSendListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                // The more button toggles the tag list and hides a visible keyboard when opening
                // it; the layout listener does the reverse by hiding the list when the keyboard
                // shows.
                if (scrollView.getVisibility()==View.VISIBLE)
                    scrollView.setVisibility(View.GONE);
                else {
                    scrollView.setVisibility(View.VISIBLE);
                    if (keyboardVisible) {
                        EventStore.hideKeyboard(context, keyboardLayout);
                    }
                }
                break;
            // A tap on the outer frame acts as cancel: the keyboard is hidden and the dialog
            // dismissed without sending.
            case R.id.fgm_send_msg_fl_container:
                if (keyboardVisible)
                    EventStore.hideKeyboard(context, keyboardLayout);
                SendMessageFragment.this.dismiss();
                break;
            case R.id.fgm_send_msg_img_smile:
                if (keyboardVisible)
                    EventStore.hideKeyboard(context, keyboardLayout);
                // The popup is created once and reused, with this fragment as its emoji listener.
                if (emojiPopup == null) {
                    emojiPopup = new EmojiPopup(context);
                    emojiPopup.setOnEmojiClickListener(this);
                }
                // A y offset of -20 lifts the popup 20 pixels above its normal drop-down spot
                // under the smile button.
                emojiPopup.showAsDropDown(smileButton, 0, -20, Gravity.START | Gravity.TOP);
                break;
            case R.id.fgm_send_msg_tv_send:
                sendMessage();
                break;
        }
    }

    public final void sendMessage() {
            // The threshold string comes from the speakValue of a type-0 config entry. If it
            // parses to a number above the user's level, for example 5 against level 3, the dialog
            // closes and the recharge dialog opens without sending.
            if(MyApplication.getCallbackUrl()!=null){
                int callbackUrl= Integer.parseInt(MyApplication.getCallbackUrl());
                if(callbackUrl>UserPrefs.getUserLevel(getContext())){
                    SendMessageFragment.this.dismiss();
                    showRechargeDialog();
                    return;
                }
            }

            // Example: with lastSendTime at 10000 ms, a send at 12500 ms is refused with a toast
            // and lastSendTime stays 10000, so a send at 13000 ms passes.
            if ((System.currentTimeMillis() - lastSendTime) < 3000) {//限制3秒内发一条
                ToastUtil.showCenteredGlobal(getString(R.string.send_msg_later));
                return;
            }
            // The timestamp is updated only on this accepted path, so refused attempts do not
            // restart the 3000 ms window.
            lastSendTime = System.currentTimeMillis();
            sendListener.onSendMessage(messageInput.getText().toString());
            SendMessageFragment.this.dismiss();
            // The input is cleared after the text is handed on, so the field is empty if this
            // instance is shown again.
            messageInput.setText(null);
    }

    /**
     * Receives the recharge dialog's result. When sendSuccess is true, errorCode 0 opens the
     * deposit page unless the activity is finishing, and any other code calls onRechargeRequested
     * on the listener. A false sendSuccess does nothing.
     */
    private void onSendResult(boolean sendSuccess, Integer errorCode) {
        if (sendSuccess) {
            if (errorCode == 0) {
                if (!((Activity) context).isFinishing()) {
                    Navigator.openDepositPage(context);
                }
            } else {
                if (sendListener != null) {
                    sendListener.onRechargeRequested();
                }
            }
        }
    }

    /**
     * The listener is added to the activity's decor view and removed again in onDestroyView.
     * It keeps keyboardVisible updated while this view exists.
     */
    public final void registerKeyboardListener() {
        View decorView = activity.getWindow().getDecorView();
        keyboardLayoutListener = createLayoutListener(decorView, container);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void onDestroyView() {
        // Both checks cover the case where onCreateView never ran or the listener is already gone;
        // clearing the field prevents a second removal.
        if (keyboardLayoutListener != null && activity != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Reads the input method visibility from the root window insets, so system bars and cutouts
     * are not taken for the keyboard.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(@NonNull View rootView, @NonNull View container) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(rootView);

                // Null insets, as when the view is not attached, count as no keyboard.
                keyboardVisible = insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
                // Showing the keyboard collapses the tag list, the counterpart of the more button
                // hiding the keyboard.
                if(keyboardVisible){
                    if(scrollView!=null){
                        if(scrollView.getVisibility()==View.VISIBLE)
                            scrollView.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Replaces DialogFragment.show so that it can run after state is saved. It removes any earlier
     * add of this instance, sets the two private flags the library's show() sets by reflection,
     * and re-adds the fragment; both commits allow state loss. If a field lookup or a commit
     * throws, the error is printed and the dialog is not shown.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //获取发言等级和快捷消息标签
    public final void loadHistoryTags() {
        if (historyTags == null) historyTags = new ArrayList<>();
        // Requests the chat config from wsHost at languageCode + "/" + liveChatConfigUrl, passing
        // the device id as tk. Errors are ignored, which leaves the tags and hint unchanged.
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.liveChatConfigUrl).addParam("tk", MyApplication.getAppDeviceId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String json = response.string();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("code") == 20000) {
                        JSONArray array = jsonObject.optJSONArray("et");
                        // Tags are cleared only on a 20000 response, so each successful load
                        // replaces the list instead of appending to it.
                        historyTags.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = (JSONObject) array.get(i);
                            // optInt returns 0 for a missing type, so the isNull check keeps
                            // entries without a type from being read as the level entry.
                            if (!item.isNull("type") && item.optInt("type") == 0) {
                                String moneyCount = item.optString("speakValue");
                                MyApplication.setCallbackUrl(moneyCount);
                                // A threshold of "0" keeps the default hint; any other value is
                                // shown in the hint.
                                if(!moneyCount.equals("0")){
                                    refreshHint();
                                }
                            } else if (item.optInt("type") == 1)
                                historyTags.add(item.optString("speakValue"));
                        }
                        // Exceptions while parsing are caught and printed; they end the loop
                        // before this call, so the tag views are not rebuilt.
                        refreshHistoryTags();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    //刷新输入框提示
    public final void refreshHint(){
        // The level hint reads the threshold back from MyApplication, where the config callback
        // just stored it.
        messageInput.setHint(String.format(getString(R.string.send_msg_level_tip), MyApplication.getCallbackUrl()));
    }

    //刷新快捷消息标签
    public final void refreshHistoryTags() {
        // Old tag views are removed first, so refreshing does not duplicate them.
        historyTagLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All tags share one params object; setMargins takes pixels, so spacing is 10 px
        // horizontally and 5 px vertically.
        params.setMargins(10, 5, 10, 5);
        for (String text : historyTags) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_history_tag, null);
            TextView textView = view.findViewById(R.id.tag_tv_content);
            textView.setTextSize(16f);
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(context, R.color.tv_light_black));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_item_search_tag_white));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same 3000 ms limit and shared timestamp as sendMessage; the tag
                    // text is sent as is, without touching the input field.
                    if ((System.currentTimeMillis() - lastSendTime) < 3000) {//限制3秒内发一条
                        ToastUtil.showCenteredGlobal(getString(R.string.send_msg_later));
                        return;
                    }
                    lastSendTime = System.currentTimeMillis();
                    sendListener.onSendMessage(((TextView) v).getText().toString());
                    SendMessageFragment.this.dismiss();
                }
            });
            historyTagLayout.addView(view, params);
        }
    }

    public final void showRechargeDialog() {
        // The same threshold text is the dialog's message, and the dialog's button result is
        // routed to onSendResult.
        AnimatedDialog.getInstance(context).showTwoButtonDialog(String.format(getString(R.string.send_msg_level_tip), MyApplication.getCallbackUrl()), context.getString(R.string.to_recharge_s), context.getString(R.string.send_a_gift_s), this::onSendResult).show();
    }

    /**
     * Implemented by the host: onSendMessage receives the text to post, and onRechargeRequested
     * the non-zero result of the recharge dialog.
     */
    public interface OnSendListener {
        void onSendMessage(String message);
        void onRechargeRequested();
    }

    @Override
    public void onEmojiClick(String em) {
        if(messageInput!=null) {
            // A missing selection is -1 and is clamped to 0, and min/max handle a reversed
            // selection. For example, a selection from 5 to 2 replaces characters 2 to 5 with the
            // emoji, and equal ends insert at the cursor.
            int start = Math.max(messageInput.getSelectionStart(), 0);
            int end = Math.max(messageInput.getSelectionEnd(), 0);
            messageInput.getText().replace(Math.min(start, end), Math.max(start, end), em);
        }
    }
}

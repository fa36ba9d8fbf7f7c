/*
 * Bottom-anchored input dialog for typing a short message and handing it to an OnTextSendListener.
 * The constructor inflates and wires the views, then sizes the window to full width with the
 * keyboard requested visible. Text is sent from the send icon or from an editor action; both trim
 * it, reject blank input with a toast, hide the keyboard, clear the field and dismiss. The dialog
 * also closes when the keyboard goes away, tracked through keyboardHeight across layout changes,
 * and dismiss resets that height for the next showing. setOnTextSendListener must be called before
 * any text is sent.
 */
package com.milavia.ninelive.square;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.dc6.a444.R;

import app.bet.convert.ToastUtil;
import app.ui.listener.InputDialogClickListener;
import app.ui.listener.InputDialogEditorListener;
import app.ui.listener.InputDialogKeyListener;
import app.ui.listener.InputDialogLayoutListener;

public class InputTextMsgDialog extends AppCompatDialog {
    private final Context context;
    EditText editText;
    RelativeLayout inputLayout;
    /**
     * Receives only trimmed, non-empty text; there is no default listener.
     */
    private OnTextSendListener textSendListener;
    private InputMethodManager inputMethodManager;
    public InputTextMsgDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
        setupWindow();
    }
    public final void initViews() {
        setContentView(R.layout.dialog_input_text_msg);
        editText = findViewById(R.id.ed_content);
        inputLayout = findViewById(R.id.ll_input);
        ImageView sendButton = findViewById(R.id.img_send);
        editText.requestFocus();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon follows the raw length, so a field of only spaces shows the active
                // icon. Tapping it still gives the empty-text toast, because the click handler
                // trims first.
                if (sendButton != null) {
                    if (s.length() > 0) {
                        sendButton.setImageResource(R.mipmap.ic_send_plaza);
                        sendButton.setClickable(true);
                    } else {
                        sendButton.setImageResource(R.mipmap.ic_send_plaza_gray);
                        sendButton.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        textSendListener.onTextSend(content);
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        editText.setText("");
                        dismiss();
                    } else {
                        ToastUtil.showCenteredGlobal(context.getString(R.string.edit_send_comment_s));
                    }
                }
            });
        }
        editText.setOnEditorActionListener(new InputDialogEditorListener(this));
        editText.setOnKeyListener(InputDialogKeyListener.INSTANCE);
        inputLayout.addOnLayoutChangeListener(new InputDialogLayoutListener(this));
        inputLayout.setOnClickListener(new InputDialogClickListener(this));
        // Back closes the dialog on the first press event only (repeat count 0); returning false
        // lets the default back handling run as well.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getRepeatCount() == 0) {
                        dismiss();
                    }
                }
                return false;
            }
        });
    }
    public void setHint(String hint) {
        editText.setHint(hint);
    }
    /**
     * WRAP_CONTENT height with bottom gravity keeps the input bar at the bottom of the screen;
     * SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gets focus.
     */
    public final void setupWindow() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void show() {
        super.show();

    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public void setOnTextSendListener(OnTextSendListener textSendListener) {
        this.textSendListener = textSendListener;
    }

    /**
     * Returns false, so the key is never consumed and the EditText handles it normally.
     */
    public static boolean logKeyEvent(View view, int keyCode, KeyEvent event) {
        String msg = "onKey " + event.getCharacters();
        return false;
    }

    public static boolean forwardKeyEvent(View view, int keyCode, KeyEvent event) {
        return logKeyEvent(view, keyCode, event);
    }

    /**
     * These static bridges let code outside the class reach the private editor, layout and cancel
     * handlers below.
     */
    public static boolean forwardEditorAction(InputTextMsgDialog dialog, TextView view, int actionId, KeyEvent event) {
        return dialog.onEditorAction(view, actionId, event);
    }

    public static void forwardLayoutChanged(InputTextMsgDialog dialog, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        dialog.onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

    public static void forwardCancelClick(InputTextMsgDialog dialog, View view) {
        dialog.onCancelClick(view);
    }

    /**
     * Last measured gap, in pixels, between the root view height and the bottom of the visible
     * frame; a value above 0 means the keyboard was covering part of the window.
     */
    private int keyboardHeight = 0;

    // Dismisses the dialog once the soft keyboard has been hidden.
    private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect visibleFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is stored.
        // When the keyboard closes, the bottom returns to 2000 and the diff is 0 after a previous
        // 800, so the dialog dismisses. A first layout with a diff of 0 does not dismiss, because
        // keyboardHeight starts at 0.
        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - visibleFrame.bottom;
        if (heightDiff <= 0 && keyboardHeight > 0) {
            dismiss();
        }
        keyboardHeight = heightDiff;
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Action id 4 closes without sending and returns false. Ids 6 and 66 run the same send
        // path as the send icon and return true, so the action is consumed even when the text is
        // blank. Any other id is left unhandled.
        switch (actionId) {
            case 4:
                dismiss();
                return false;
            case 66:
            case 6:
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    textSendListener.onTextSend(content);
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    editText.setText("");
                    dismiss();
                } else {
                    ToastUtil.showCenteredGlobal(context.getString(R.string.edit_send_comment_s));
                }
                return true;
            default:
                return false;
        }
    }

    private void onCancelClick(View view) {
        // Hides the keyboard for the field's window, then closes the dialog.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset so the next showing starts with no remembered keyboard; otherwise the first layout
        // with the keyboard still hidden would dismiss the reopened dialog at once.
        keyboardHeight = 0;
    }
}

/*
 * A clickable span that draws its text in a fixed colour without an underline. On a tap it reports
 * the widget and its UserModel to a UserClickListener, and it does nothing when that listener is
 * null.
 */
package app.richtext2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.richtext.UserClickListener;

import com.milavia.baselibrary.widgets.richTextView.model.UserModel;

public class UserClickableSpan extends ClickableSpan {
    public UserModel user;
    public int color;
    public UserClickListener listener;

    public UserClickableSpan(UserModel user, int color, UserClickListener listener) {
        this.user = user;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onUserClick(widget, user);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Turning off the underline overrides ClickableSpan's default link styling.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}

/*
 * A clickable span that colours link text without an underline and passes each tap, with the
 * stored text, to a LinkClickListener.
 */
package app.richtext2;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.richtext.LinkClickListener;

public class LinkClickableSpan extends ClickableSpan {
    public String text;
    public int color;
    public LinkClickListener listener;

    public LinkClickableSpan(String text, int color, LinkClickListener listener) {
        this.text = text;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Phone numbers (with or without the "tel:" prefix) are reported separately from other links
        if ((text.contains("tel:") && TextUtils.isDigitsOnly(text.replace("tel:", "")))
                || TextUtils.isDigitsOnly(text)) {
            if (listener != null) {
                listener.onLinkClick(widget, text);
            }
        } else {
            if (listener != null) {
                listener.onLinkLongClick(widget, text);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Applies the stored colour and turns off the default ClickableSpan underline.
        textPaint.setColor(color);
        textPaint.setUnderlineText(false);
    }
}

/*
 * A clickable span for a TopicModel that reuses UserClickableSpan's structure but replaces both
 * its behaviours. Taps go to the topic listener with the stored topic, and the text is drawn in
 * topicColor without an underline.
 */
package app.richtext2;

import android.text.TextPaint;
import android.view.View;

import app.richtext.TopicClickListener;

import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;

public class TopicClickableSpan extends UserClickableSpan {
    public TopicModel topic;
    public int topicColor;
    public TopicClickListener topicListener;

    public TopicClickableSpan(TopicModel topic, int topicColor, TopicClickListener topicListener) {
        // The parent receives no user and no listener, so its user-click path is unused. Both of
        // its methods are overridden below.
        super(null, topicColor, null);
        this.topic = topic;
        this.topicColor = topicColor;
        this.topicListener = topicListener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener the tap is ignored.
        if (topicListener != null) {
            topicListener.onTopicClick(widget, topic);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(topicColor);
        ds.setUnderlineText(false);
    }
}

/*
 * Defines how topic spans and link spans are built, each from a Context, its model or the raw URL
 * text, a colour and a listener.
 */
package app.richtext2;

import android.content.Context;

import app.richtext.LinkClickListener;
import app.richtext.TopicClickListener;

import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;

public interface SpanFactory {
    TopicClickableSpan createTopicSpan(Context context, TopicModel topic, int topicColor, TopicClickListener listener);
    LinkClickableSpan createLinkSpan(Context context, String originUrl, int urlColor, LinkClickListener listener);
}

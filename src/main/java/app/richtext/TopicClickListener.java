/*
 * Callback invoked when a topic in rich text is tapped, with the view and the topic's model.
 */
package app.richtext;

import android.view.View;

import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;

public interface TopicClickListener {
    void onTopicClick(View v, TopicModel model);
}

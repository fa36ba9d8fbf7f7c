/*
 * Callback invoked when a user in rich text is tapped, with the view and the user's model.
 */
package app.richtext;

import android.view.View;

import com.milavia.baselibrary.widgets.richTextView.model.UserModel;

public interface UserClickListener {
    void onUserClick(View v, UserModel uid);
}

package com.milavia.ninelive.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows an opened notification: its title and text, from the extras PushMessageReceiver puts
 * under JPush's keys.
 */
public class TestActivity extends Activity {

    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = extras.getString("cn.jpush.android.ALERT");
            textView.setText("Title : " + title + "  Content : " + content);
        }
        setContentView(textView);
    }
}

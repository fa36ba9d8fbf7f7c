package popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dc6.a444.R;

/**
 * The live room's player pop-up, opened from the settings pop-up: it tells whether the stream is
 * playing (as it was when the pop-up was made) and closes on its button or an outside tap.
 */
public class PlayerPopup extends PopupWindow {

    public PlayerPopup(Activity activity, boolean playSuccess) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_player_layout, null, false);
        TextView stateView = contentView.findViewById(R.id.tv_player_state);
        stateView.setText(playSuccess ? R.string.request_success : R.string.tv_video_connect_fail);
        contentView.findViewById(R.id.btn_player_close).setOnClickListener(v -> dismiss());
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
    }
}

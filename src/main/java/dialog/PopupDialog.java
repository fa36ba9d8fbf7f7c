/*
 * Builds the whole ad pop-up in its constructor, so it is ready to show once built. A frame holds
 * a banner of the given ads with a circle indicator, and a close button is laid over the banner's
 * top end corner. The adapter takes the context and the list as passed.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.ninelive.beans.AdBean;
import com.milavia.ninelive.dialogs.binner.AddialogAdapter;

import display.DensityUtil;

import java.util.List;

/**
 * The home pop-up ads: a swipeable banner of the ads' rich (HTML) content with a close button.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context, List<AdBean> ads) {
        super(context);
        FrameLayout root = new FrameLayout(context);
        Banner<AdBean, AddialogAdapter> banner = new Banner<>(context);
        banner.setAdapter(new AddialogAdapter(context, ads)).setIndicator(new CircleIndicator(context));
        // The banner is 85% of the screen width and 400 dp high, both from system display metrics.
        // For example, on a 1080 px wide screen it is 918 px wide.
        root.addView(banner, new FrameLayout.LayoutParams(DensityUtil.getDialogWidth(), DensityUtil.dp2px(400)));
        ImageView close = new ImageView(context);
        close.setId(R.id.btn_close);
        close.setImageResource(R.mipmap.cancel_white);
        // The close button is added after the banner, so the frame draws it on top and it gets
        // taps in that corner first.
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }
}

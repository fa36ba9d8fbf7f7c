package banner;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.milavia.baselibrary.banner.listener.OnBannerListener;
import com.milavia.ninelive.beans.AdBean;
import com.milavia.ninelive.game.GameTwoFragment;

import model.ItemInfo;

/**
 * Opens what a tapped banner or ad points at, through the game tab's own banner action
 * (GameTwoFragment.handleBannerAction, by action type). Takes an AdBean or a carousel ItemInfo
 * (label = link, count = action type, title = remark).
 */
public class BannerClickHandler implements OnBannerListener {
    public final Context context;

    public BannerClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        ItemInfo item;
        if (data instanceof AdBean) {
            AdBean ad = (AdBean) data;
            item = new ItemInfo();
            item.setLabel(ad.getHyperlink());
            item.setCount(ad.getActionType());
            item.setTitle(ad.getRemark());
        } else if (data instanceof ItemInfo) {
            item = (ItemInfo) data;
        } else {
            return;
        }
        // The action runs in this handler's screen, not in an attached game tab.
        GameTwoFragment actions = new GameTwoFragment() {
            @Override
            public FragmentActivity getLifecycleActivity() {
                return (FragmentActivity) context;
            }
        };
        actions.context = context;
        actions.handleBannerAction(item);
    }
}

package banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.listener.OnBannerListener;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.beans.AdBean;
import com.milavia.ninelive.mine.activity.MineSetActivity;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.Navigator;

import model.ItemInfo;

/**
 * Opens what a tapped banner or ad points at, by its action type: 2 and 6 a web page with the
 * user's token, 3 the settings screen, 4 top-up, 7 the movie tab ("movie") or the promotions page
 * ("activity"), 0 and 5 the link in an outside viewer; other types do nothing. Takes an AdBean or a
 * carousel ItemInfo (label = link, count = action type, title = remark).
 */
public class BannerClickHandler implements OnBannerListener {
    public final Context context;

    public BannerClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        int actionType;
        String link;
        String title;
        if (data instanceof AdBean) {
            AdBean ad = (AdBean) data;
            actionType = ad.getActionType();
            link = ad.getHyperlink();
            title = ad.getRemark();
        } else if (data instanceof ItemInfo) {
            ItemInfo item = (ItemInfo) data;
            actionType = item.getCount();
            link = item.getLabel();
            title = item.getTitle();
        } else {
            return;
        }
        switch (actionType) {
            case 2:
            case 6:
                context.startActivity(Navigator.createWebIntentWithToken(context, link, title, true));
                return;
            case 3:
                context.startActivity(new Intent(context, MineSetActivity.class));
                return;
            case 4:
                context.startActivity(Navigator.createTopUpIntent(context, ""));
                return;
            case 7:
                if ("movie".equals(link) && context instanceof MainActivity) {
                    ((MainActivity) context).openMoviePage();
                } else if ("activity".equals(link)) {
                    context.startActivity(Navigator.createWebViewIntent(context, ConstantsUtil.webHost + "/taf/activity/",
                            context.getString(R.string.promotions), true, false, true));
                }
                return;
            case 0:
            case 5:
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
        }
    }
}

/*
 * Collects the app's navigation. Methods named create build and return an Intent for the caller to
 * start, while methods named open start the screen or link themselves. Web pages go through
 * WebViewActivity, which is configured by the extras url, title, isTitleBar, isShowDragView,
 * isToken, isGame and isSport. External links are sent as a VIEW intent. A link without "http"
 * produces a toast instead, and a failed start is caught and reported the same way.
 */
package app.bet.convert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dc6.a444.R;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.WebViewActivity;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.MsgMailBean;
import com.milavia.ninelive.beans.TopUpRecordReportBean;
import com.milavia.ninelive.beans.WithdrawRecordBean;
import com.milavia.ninelive.game.LorvoTraActivity;
import com.milavia.ninelive.live.LiveActivity;
import com.milavia.ninelive.live.topup.TopUpFromLiveActivity2;
import com.milavia.ninelive.mine.activity.LiveVipManifestActivity;
import com.milavia.ninelive.mine.activity.MessageActivity;
import com.milavia.ninelive.mine.activity.MessageDetailActivity;
import com.milavia.ninelive.mine.activity.MineUpdatePswActivity;
import com.milavia.ninelive.mine.activity.RecordReportActivity;
import com.milavia.ninelive.mine.activity.TopUpActivity;
import com.milavia.ninelive.mine.activity.TopUpDetailsActivity;
import com.milavia.ninelive.mine.activity.TopUpReportActivity;
import com.milavia.ninelive.mine.activity.WithdrawMoneyActivity;
import com.milavia.ninelive.utils.ConstantsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内跳转logic, 包括跳转外部浏览器和app内
 *
 */
public class Navigator {


    /**
     * 跳转到系统内浏览器
     * @param url 外部链接
     */
    public static void openExternalLink(Context context, String url) {

        // lang, name and dom are encoded and appended after a '?' (or '&' if the url already has a
        // query), and the http check below runs on the combined link.
        String link = url + (url.contains("?") ? "&" : "?") +
                "lang=" + Uri.encode(MyApplication.getLanguageCode())
                + "&name=" + Uri.encode(UserPrefs.getUserName(context))
                + "&dom=" + Uri.encode(ConstantsUtil.wsHost);

        // This is a substring test, so any link containing "http" anywhere passes. Otherwise a
        // toast is shown and nothing is started.
        if (!link.contains("http")) {
            ToastUtil.showCenteredGlobal(context.getString(R.string.link_is_illegal_s));
        } else {
            try {
                Intent intent = new Intent();
                // The string is the platform's ACTION_VIEW, letting the system pick a browser or
                // other handler for the URI.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(link);
                intent.setData(content_url);
                // If no app handles the VIEW intent, startActivity throws and the user is shown
                // the illegal-link toast.
                context.startActivity(intent);

            } catch (Exception e) {
                ToastUtil.showCenteredGlobal(context.getString(R.string.link_is_illegal_s));
            }
        }

    }

    /**
     * @param context  上下文
     * @param id       标识
     * @param gameId   游戏id
     * @param serialNo 平台
     */
    public static Intent createLorvoTraIntent(Context context, int id, String gameId, String serialNo) {
        // The serialNo argument is stored under the extra key "plate".
        Intent intent = new Intent(context, LorvoTraActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("gameId", gameId);
        intent.putExtra("plate", serialNo);
        return intent;
    }

    /**
     * 体育界面
     * @param url 地址
     */
    public static Intent createSportIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Only the URL and the sport flag are set. No title or title-bar extras are added.
        intent.putExtra("isSport", true);
        return intent;
    }


    /**
     * 跳转到系统内浏览器
     * @param link 外部链接
     */
    public static void openLinkIfValid(Context context, String link) {

        // The checks run in order: an empty link gives the try-again toast, then a link without
        // "http" gives the illegal-link toast. Unlike openExternalLink, no query parameters are
        // appended.
        if (FormatUtil.isEmptyText(link)) {
            ToastUtil.showCenteredGlobal(context.getString(R.string.try_again_later));
        } else if (!link.contains("http")) {
            ToastUtil.showCenteredGlobal(context.getString(R.string.link_is_illegal_s));
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(link);
                intent.setData(content_url);
                context.startActivity(intent);

            } catch (Exception e) {
                ToastUtil.showCenteredGlobal(context.getString(R.string.link_is_illegal_s));
            }
        }

    }


    /**
     * 跳进入入款
     */
    public static void openDepositPage(Context context) {

        // lang defaults to "vn". "en" is checked before "CN", both case-sensitive, so a language code
        // containing both yields "en".
        String languageCode = MyApplication.getLanguageCode();
        String lang = "vn";

        if (languageCode.contains("en")) lang = "en";
        else if (languageCode.contains("CN")) lang = "cn";

        String basePath = AppConstants.apiHost + "/api/page/deposit";
        // The values are appended without URL encoding, in a fixed order. For example, language
        // code "zh_CN" yields
        // ...?currencyId=<id>&IP=<ip>&lang=cn&layout=1&sessionId=<sid>&userId=<uid>&webId=<code>.
        String params = "?" +
                "currencyId=" + UserPrefs.getCurrencyId(context) +
                "&IP=" + IpUtil.getIp(context) +
                "&lang=" + lang +
                "&layout=1" +
                "&sessionId=" + UserPrefs.getSessionId(context) +
                "&userId=" + UserPrefs.getUserId(context) +
                "&webId=" + AppConstants.codeA;

        String topUpActivityUrl = basePath + params;
        // Opened with the recharge title, the title bar shown, the drag view hidden, and no token.
        context.startActivity(createWebViewIntent(
                context,
                topUpActivityUrl,
                context.getString(R.string.tv_recharge),
                true,
                false,
                false
        ));
    }

    /**
     * 入款
     * @param uid 充值码
     */
    public static Intent createTopUpIntent(Context context, String uid) {
        Intent intent = new Intent(context, TopUpActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    /**
     * 直播充值
     * @param type 充值类型
     */
    public static Intent createTopUpLiveIntent(Context context, String type) {
        Intent intent = new Intent(context, TopUpFromLiveActivity2.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Opens the live top-up screen with the localized huabi_exchange text as its type.
     */
    public static void openTopUp(Context context) { context.startActivity(createTopUpLiveIntent(context, context.getString(R.string.huabi_exchange))); }

    /**
     * webViewActivity的跳转
     *
     * @param url           地址
     * @param title         标题
     * @param isTitleBar    是否显示标题
     */
    public static Intent createWebIntentWithToken(Context context, String url, String title,
                                                  boolean isTitleBar) {
        // Always sets isToken to true and leaves isShowDragView unset.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isTitleBar", isTitleBar);
        intent.putExtra("isToken", true);
        return intent;
    }

    /**
     * webViewActivity的跳转
     *
     * @param url           地址
     * @param title         标题
     * @param isTitleBar    是否显示标题
     * @param isShowDragView 是否显示首页右侧活动浮标
     */
    public static Intent createWebViewIntent(Context context, String url, String title,
                                                    boolean isTitleBar, boolean isShowDragView, boolean isToken) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isTitleBar", isTitleBar);
        intent.putExtra("isShowDragView", isShowDragView);
        intent.putExtra("isToken", isToken);
        return intent;
    }

    /**
     * webViewActivity的跳转
     *
     * @param url           地址
     * @param title         标题
     * @param isTitleBar    是否显示标题
     * @param isShowDragView 是否显示首页右侧活动浮标
     */
    public static Intent createGameWebIntent(Context context, String url, String title, boolean isTitleBar,
                                             boolean isShowDragView, boolean isToken) {
        // Same extras as createWebViewIntent, plus isGame set to true.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isTitleBar", isTitleBar);
        intent.putExtra("isShowDragView", isShowDragView);
        intent.putExtra("isToken", isToken);
        intent.putExtra("isGame", true);
        return intent;
    }

    /**
     * 提现入口
     */
    public static Intent createWithdrawIntent(Context context) {
        Intent intent = new Intent(context, WithdrawMoneyActivity.class);
        return intent;
    }

    /**
     * 入款/取款报表
     *
     * @param type 报表类型
     */
    public static void openTopUpReport(Activity activity, int type) {
        Intent intent = new Intent(activity, TopUpReportActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 开启直播放间
     *
     * @param item 主播
     */
    public static void openLiveRoom(Activity activity, int item, List<AnchorHomeBean> datas) {
        // Scans the whole list, so the last anchor with a matching id wins, and 0 is used when
        // none matches. With ids [5, 8, 8] and item 8, position is 2.
        int position = 0;//初始化position

        for (int k = 0; k < datas.size(); k++) {
            if (item == datas.get(k).getId()) {
                //找到点击的item对应position
                position = k;
            }
        }
        Intent intent = new Intent(activity, LiveActivity.class);

        intent.putExtra("currentPosition", position);
        // The cast requires datas to be an ArrayList at runtime; any other List implementation
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra("anchor_list", (ArrayList) datas);

        activity.startActivity(intent);
    }

    /**
     * 开启直播贵宾会界面
     */
    public static void openLiveVipManifest(Activity activity) {
        activity.startActivity(new Intent(activity, LiveVipManifestActivity.class));
    }

    /**
     * 登出跳转至主页
     */
    public static void openMainAsLogout(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK takes effect together with NEW_TASK, so the existing task is cleared and
        // MainActivity starts as the only screen, flagged with "logout".
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("logout", true);
        context.startActivity(intent);
    }

    /**
     * 跳转至信息界面
     * @param requestCode 请求码
     */
    public static void openMessageForResult(Activity activity, int requestCode) {
        // The result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(
                new Intent(activity, MessageActivity.class),
                requestCode);
    }

    /**
     * 跳转至消息页面
     * @param item 选中的消息
     */
    public static void openMessageDetail(Context context, MsgMailBean item){
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    /**
     * 跳进投注或帐变
     */
    public static void openRecordReport(Context context, int toBettingOrAccount){
        Intent intent = new Intent(context, RecordReportActivity.class);
        intent.putExtra("toBettingOrAccount", toBettingOrAccount);
        context.startActivity(intent);
    }

    /**
     * 管理资金详情，按type打开入款或取款详情界面
     */
    public static void openTopUpDetails(Context context, int type, TopUpRecordReportBean topuprecord, WithdrawRecordBean withdrawBean){
        Intent intent = new Intent(context, TopUpDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("topuprecord", topuprecord);
        // Both record extras are set whatever the type is; the detail screen receives the type to
        // choose between them.
        intent.putExtra("withdrawBean", withdrawBean);

        context.startActivity(intent);
    }

    /**
     * Opens the password screen, passing the caller's type value unchanged as an extra.
     */
    public static void openUpdatePassword(Context context, int type){
        Intent intent = new Intent(context, MineUpdatePswActivity.class);
        intent.putExtra("type", type);

        context.startActivity(intent);
    }

}

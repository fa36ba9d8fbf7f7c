/*
 * Holds the app's server hosts, relative endpoint paths, payment icon lookup tables and a few
 * fixed numbers as public static fields, none of them final. Initializers run in textual order
 * when the class is first used. The static block at the end may then override several hosts from
 * the "api.host" system property. Hosts declared without a value stay null until other code
 * assigns them. Because every field can be reassigned, readers see the latest assignment rather
 * than these initial values.
 */
package com.milavia.ninelive.utils;

import com.dc6.a444.R;

import java.util.HashMap;

public class ConstantsUtil {
    /**
     * Read once by staticBaseUrl's initializer below.
     */
    public static String baseUrl = "";
    public static String webHost = "https://portal.example";
    /**
     * These hosts have no initializer and are null until assigned at run time.
     */
    public static String socketHost;
    public static String shareHost;
    public static String cdnHost;
    public static String uploadHost;
    public static String serviceHost;
    public static String streamHost;
    public static String chatHost;
    public static String payHost;
    public static String gameHost;
    public static String wsHost;
    /**
     * Replaced, together with apiHostSecondary, by the static block when api.host is set.
     */
    public static String apiHostPrimary = "http://203.0.113.10:9017";
    public static String apiHostSecondary = "http://203.0.113.11:31133";
    /** Host of the sports live-stream links (GetLiveUrl). */
    public static String liveHost = "https://live.example";
    /**
     * Link of the app's download page, assigned at start from the site config.
     */
    public static String downloadAppUrl;
    /**
     * Computed once at class initialization from baseUrl's value at that moment; assigning baseUrl
     * later does not update it.
     */
    public static String staticBaseUrl = baseUrl + "static/elecgame/";
    /**
     * Most paths from here on are relative, with no leading slash and no host part.
     */
    public static String streamerUrl = "streamerapi/Values/streamer2";
    public static String userTokenUrl = "imapi/Values/callUserToken";
    public static String reUserTokenUrl = "imapi/Values/callReUserToken";
    public static String emTokenUrl = "imapi/em/Values/token";
    public static String profileUrl = "api/Service/callProfile";
    public static String giftListUrl = "streamerapi/Values/callGift";
    public static String giveGiftUrl = "streamerapi/Values/callGiveGift";
    public static String subscribeUrl = "streamerapi/Values/callSubscribe";
    public static String taskConfigUrl = "streamerapi/Values/TaskConfig";
    public static String tasksUrl = "streamerapi/Values/Tasks";
    public static String nicksUrl = "api/Service/nicks";
    public static String msUrl = "api/GameConfiger/callMs";
    public static String checkinUrl = "streamerapi/Values/checkin";
    public static String livePayBalanceUrl = "streamerapi/Values/callLivePayBalance";
    /**
     * These three rank names carry no directory prefix, unlike the other paths.
     */
    public static String livePayRankUrl = "callLivePayRank";
    public static String richRankUrl = "callRichRank";
    public static String starRankUrl = "callStarRank";
    public static String liveChatConfigUrl = "api/live/chat/config";
    public static String captchaUrl = "api/Captcha";
    public static String registerUrl = "api/v2/Register";
    public static String mpRegisterUrl = "api/MPRegister";
    public static String registerSmsCodeUrl = "api/SendRegisterSmsCode";
    public static String siteBaseConfigUrl = "api/Front/GetSiteBaseConfig";
    public static String anchorHomePageUrl = "api/Front/GetAnchorHomePageV4";
    public static String attentionAnchorListUrl = "api/Front/GetAttentionAnchorList";
    public static String attentionAnchorByIdListUrl = "api/Front/GetAttentionAnchorByIdList";
    public static String anchorHomePageByLabelUrl = "api/Front/GetAnchorHomePageByLableId";
    public static String checkMovieUrl = "api/MovieFront/CheckMovie";
    public static String liveMovieBalanceUrl = "api/Front/GetLiveMovieBalance";
    public static String vipOfferUrl = "api/vip/GetOffer";
    public static String receiveOfferUrl = "api/vip/ReceivingOffer";
    public static String indexMovieListUrl = "api/Jyb/GetCGIndexMovieList";
    public static String movieKeywordListUrl = "api/MovieFront/GetMovieKeyWordList";
    public static String movieCarouselUrl = "api/Jyb/GetMovieCarousel";
    public static String movieTypeListUrl = "api/Jyb/GetMovieTypeList";
    public static String movieListUrl = "api/Jyb/GetCGMovieList";
    public static String moviePageByKeywordUrl = "api/MovieFront/GetMoviePageByKeyStr";
    public static String homeMovieListUrl = "api/MovieFront/GetHomePageMovieList";
    public static String homeMovieListByTypeUrl = "api/MovieFront/GetHomePageMovieListByType";
    public static String homeMovieListByLabelUrl = "api/MovieFront/GetHomePageMovieListByLabel";
    public static String moviePageByLabelUrl = "api/MovieFront/GetMoviePageByLabel";
    public static String gameListUrl = "api/lm/gameList";
    public static String markFavoriteUrl = "api/vip/MarkFavorite";
    public static String levelAttendsUrl = "api/vip/GetLevelAttends";
    public static String receiveAttendUrl = "api/vip/ReceiveAttend";
    public static String attentionAnchorUrl = "api/Jyb/AttentionAnchor";
    public static String cancelAttentionAnchorUrl = "api/Jyb/CancelAttentionAnchor";
    public static String anchorLabelUrl = "api/Jyb/GetAnchorLabel";
    public static String anchorListUrl = "api/Jyb/GetCGAnchorList";
    public static String gameLoginUrl = "api/GameLogin/GameLogin";
    /**
     * Some paths here and below end with a slash, so any text concatenated onto them starts a new
     * path segment.
     */
    public static String vipProSettingsUrl = "api/Promote/GetVipProSettings/";
    public static String vipPerformanceUrl = "api/Promote/GetVipPerformance/";
    public static String vipPromoteUrl = "api/promote/GetVipPromote";
    public static String immediatePromoteUrl = "api/Promote/GetImmediate";
    public static String receiveVipProUrl = "api/Promote/ReceiveVipPro";
    /**
     * The only full URL among the paths; the static block swaps its host prefix when api.host is
     * set.
     */
    public static String gameHistoryUrl = "https://history.example/api/GameHistory/callHistory";
    public static String vipLevelInfoUrl = "api/vip/GetVipLevelInfo";
    public static String payTypesUrl = "api/pay/GetPayTypes";
    public static String livePayTypesUrl = "api/pay/GetLivePayTypes";
    public static String submitPayUrl = "api/pay/GetSubmitV2";
    public static String balanceUrl = "api/vip/getbalance";
    public static String bankTransferOrderUrl = "api/vip/SubmitBankTransferOrder";
    public static String missionTypesUrl = "api/Mission/GetMissionTypes";
    public static String missionDetailsUrl = "api/Mission/GetMissionDetails/";
    public static String levelBonusUrl = "api/vip/GetLevelBonus";
    public static String completeMissionUrl = "api/Mission/CompleteMission/";
    public static String receiveBonusUrl = "api/vip/ReceiveBonus/";
    public static String vipRealNameUrl = "api/vip/UpVipRealName";
    public static String smsCodeUrl = "api/vip/SendSmsCode";
    public static String transferInitUrl = "api/Transfer/InitData";
    public static String depositUrl = "api/Transfer/Deposit";
    public static String withdrawalUrl = "api/Transfer/Withdrwal";
    public static String siteNoticeListUrl = "api/Front/GetSiteNoticeList";
    public static String siteLetterListUrl = "api/Front/GetSiteLetterList";
    public static String setSiteLetterAllUrl = "api/Front/SetSiteLetterAll";
    public static String setSiteLetterSingleUrl = "api/Front/SetSiteLetterSingle";
    public static String liveDepositRecordUrl = "api/Records/GetLiveDepositRecord";
    public static String exchangeLiveBalanceUrl = "api/Transfer/ExchangeLiveBalance";
    public static String liveLevelUrl = "api/live/level";
    public static String vipPromoteInfoUrl = "api/Promote/GetVipPromoteInfo";
    public static String receiveAwardUrl = "api/Promote/ReceiveAward";
    public static String walletTransferUrl = "api/Promote/GetVipUserLiveMovieWalletTransfer";
    public static String lockVipUserUrl = "api/Jyb/LockVipUser";
    public static String anchorImageListUrl = "api/Front/GetAnchorImageList";
    /**
     * Upper-case names, but like every field here they are neither final nor compile-time
     * constants.
     */
    public static String TURNTABLE_CONFIG = "streamerapi/Values/turntableConfig";
    public static String TURNTABLE_PAY = "streamerapi/Values/turntablePay";
    public static int pageSize = 10;
    /**
     * Maps a pay-type code in the 101-108 or 201-207 range to a mipmap icon id, several codes
     * sharing one icon; HashMap.get returns null for an unlisted code, so unboxing that straight
     * to int would throw NullPointerException.
     */
    public static HashMap<Integer, Integer> payIconMap = new HashMap<Integer, Integer>() {{
        put(201, R.mipmap.ic_yl);
        put(202, R.mipmap.ic_wx);
        put(203, R.mipmap.ic_alipay);
        put(204, R.mipmap.ic_qq);
        put(205, R.mipmap.ic_ysf);
        put(206, R.mipmap.ic_jd);
        put(207, R.mipmap.ic_launcher);
        put(101, R.mipmap.ic_yl);
        put(102, R.mipmap.ic_yl);
        put(103, R.mipmap.ic_wx);
        put(104, R.mipmap.ic_alipay);
        put(105, R.mipmap.ic_qq);
        put(106, R.mipmap.ic_jd);
        put(107, R.mipmap.ic_yl);
        put(108, R.mipmap.ic_launcher);
    }};
    /**
     * Holds the same fifteen codes as payIconMap; codes 105, 106, 204, 206 and 207 keep the same
     * icon as there, and the rest map to different icons.
     */
    public static HashMap<Integer, Integer> payRoundIconMap = new HashMap<Integer, Integer>() {{
        put(201, R.mipmap.ic_yinlian_round);
        put(202, R.mipmap.ic_weixin_round);
        put(203, R.mipmap.ic_zhifubao_round);
        put(204, R.mipmap.ic_qq);
        put(205, R.mipmap.ic_yunshanfu_round);
        put(206, R.mipmap.ic_jd);
        put(207, R.mipmap.ic_launcher);
        put(101, R.mipmap.ic_yinlian_round);
        put(102, R.mipmap.ic_yinlian_round);
        put(103, R.mipmap.ic_weixin_round);
        put(104, R.mipmap.ic_zhifubao_round);
        put(105, R.mipmap.ic_qq);
        put(106, R.mipmap.ic_jd);
        put(107, R.mipmap.ic_yinlian_round);
        put(108, R.mipmap.ic_daili_round);
    }};
    public static int platformId = 10111;

    // The Java system property "api.host", when set, names the host both API hosts, the live
    // link host and the game history host point at.
    static {
        // Runs after every field initializer above because it comes last in the source; placed
        // above them, the initializers would overwrite these overrides.
        String host = System.getProperty("api.host");
        // An unset or empty property leaves every host at its initial value.
        if (host != null && !host.isEmpty()) {
            apiHostPrimary = host;
            apiHostSecondary = host;
            liveHost = host;
            // Replaces only the exact host prefix written in gameHistoryUrl's initializer and
            // keeps the path after it; String.replace leaves the string unchanged when that text
            // is absent.
            gameHistoryUrl = gameHistoryUrl.replace("https://history.example", host);
        }
    }
}

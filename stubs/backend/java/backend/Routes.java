package backend;

/**
 * The backend stand-in's route table: each endpoint the app calls, with the data or state it
 * answers from. Paths are matched whole; "[^/]+" stands for the language segment of the U and W hosts.
 */
final class Routes {
    private Routes() {}

    static void register(Backend b) {
        // Start: site config (naming this server for every host), app version, site notices.
        // A client that the state marks as refused ("refused") gets the refusal without a result.
        b.route("GET", "/[^/]+/api/Front/GetSiteBaseConfig", r -> b.state.containsKey("refused")
                ? "{\"success\":false,\"message\":\"" + b.state.get("refused") + "\"}" : self(b, "site_config.json"));
        // The newest version, its mandatory flag and its link are the data file's, unless the state
        // names others ("lastVersion", "isMastUpdate", "downloadUrl": a page rather than a package).
        b.route("GET", "/[^/]+/api/Front/GetAppVersion", r -> self(b, "app_version.json")
                .replace("\"lastVersion\":\"1.0\"", "\"lastVersion\":\"" + b.state.getOrDefault("lastVersion", "1.0") + "\"")
                .replace("\"isMastUpdate\":\"0\"", "\"isMastUpdate\":\"" + b.state.getOrDefault("isMastUpdate", "0") + "\"")
                .replace(b.url() + "/download/app.apk", (String) b.state.getOrDefault("downloadUrl", b.url() + "/download/app.apk")));
        // The update package that the version answer names: a small file.
        b.route("GET", "/download/app.apk", r -> "apk of version " + b.state.getOrDefault("lastVersion", "1.0"));
        b.route("GET", "/[^/]+/api/Front/GetSiteNoticeList", r -> Backend.data("site_notices.json"));
        // Web pages that the app's links open: the site's home (the mine tab's alternate URL), the
        // promotions page (campaigns, SquareData), a game's page (GamesData) and the sports site (SportsData).
        b.route("GET", "/", r -> "<html><body><h3>Site</h3><p>Version " + b.state.getOrDefault("lastVersion", "1.0")
                + "</p><p><a href=\"" + b.url() + "/download/app.apk\">Download</a> <a href=\"" + b.url() + "/service\">Service</a> <a href=\""
                + b.url() + "/taf/activity/\">Promotions</a></p></body></html>");
        b.route("GET", "/taf/activity/", r -> SquareData.promotionsPage(b, r));
        b.route("GET", "/play/(.+)", r -> GamesData.gamePage(b, r, r.groups.get(0)));
        b.route("GET", "/sports", r -> SportsData.page());

        // ---- Games area (game tab, slot hall, live-room bets, sports): state in GamesData ----
        // Game tab: carousel (type 8 = game tab; other types get an empty list), hot games, categories
        // (the game links carry the session of a logged-in user).
        // (Other types, or none: the home and film banners and ads of the media area, by layout type.)
        b.route("GET", "/[^/]+/api/Front/GetAnchorImageList", r -> "8".equals(r.param("type"))
                ? self(b, "games_banners.json") : MediaData.ads(b, r.param("type")));
        b.route("POST", "/api/game/featured", r -> GamesData.lobby(b, r, "games_featured.json"));
        b.route("POST", "/api/game/gameList", r -> GamesData.lobby(b, r, "games_list.json"));
        // Slot hall: games (isCollect from the favourites), favourite mark, the games' pictures, game login.
        b.route("GET", "/[^/]+/api/lm/gameList", r -> GamesData.halls(b, r));
        b.route("*", "/[^/]+/api/vip/MarkFavorite", r -> GamesData.markFavourite(b, r));
        b.route("GET", "/static/elecgame/(\\w+)/([\\w-]+)\\.png", r -> MediaData.picture(r.groups.get(0) + "/" + r.groups.get(1)));
        b.route("GET", "/[^/]+/api/GameLogin/GameLogin", r -> "{\"success\":true,\"result\":{\"code\":0,\"redirectUrl\":\""
                + b.url() + "/play/" + r.param("plate") + (r.param("gameid") == null ? "" : "/" + r.param("gameid")) + "\"}}");
        // Live-room bets: place (stake off the huabi, a record added), records, the room's bets as
        // chat lines; the huabi is the mine area's api/live/getBalance.
        b.route("POST", "/api/memberLotteryGameBet", r -> GamesData.placeBet(b, r, true));
        b.route("POST", "/api/memberBet", r -> GamesData.placeBet(b, r, false));
        b.route("GET", "/api/betListNewLog", GamesData::betRecords);
        b.route("GET", "/api/liveAllBetLog", GamesData::roomBets);
        // Room games (bet sheet, draw history): rounds, draws and history in GamesRooms; bet boards
        // by type (dice and se-die by room).
        b.route("GET", "/api/gameRoomInfo", r -> GamesRooms.roomInfo(b, r));
        b.route("GET", "/api/getGamePreInfo", r -> GamesRooms.preInfo(b, r));
        b.route("GET", "/api/gameHistoryPage", r -> GamesRooms.history(b, r));
        b.route("GET", "/api/gameQuickBet", r -> Backend.data("games_quick_" + r.param("gameType") + ".json").toString());
        b.route("GET", "/api/getLotteryThree", r -> Backend.data("games_dice_" + r.param("roomId") + ".json").toString());
        b.route("GET", "/api/getLotterySeDie", r -> Backend.data("games_sedie_140000.json").toString());
        b.route("GET", "/api/getLotteryFanTan", r -> Backend.data("games_fantan.json").toString());
        b.route("GET", "/api/getMarkSix", r -> Backend.data("games_marksix.json").toString());
        b.route("GET", "/api/gameSetting", r -> Backend.data("games_limits.json").toString());
        // Sports betting: sports, days, matches, bet slips and open orders in SportsData.
        b.route("GET", "/h5/sportByPeriod", SportsData::sports);
        b.route("GET", "/h5/betDate", SportsData::days);
        b.route("POST", "/h5/matchList", SportsData::matchList);
        b.route("POST", "/h5/mobileSubmit", SportsData::submit);
        b.route("GET", "/[^/]+/sportsapi/Values/order", SportsData::openOrders);
        b.route("POST", "/[^/]+/sportsapi/Values/money(In|Out)", SportsData::wallet);
        b.route("GET", "/api/FootBall/GetLiveUrl", r -> SportsData.liveUrls(b));
        // ---- end of games area ----

        // ---- Square area (posts by tag, likes, follows, comments): state in SquareData ----
        b.route("GET", "/api/life/tag", r -> Backend.data("square_tags.json"));
        b.route("GET", "/api/life/(\\d+)", r -> SquareData.posts(b, r, 0, Integer.parseInt(r.groups.get(0))));
        b.route("GET", "/api/life/(\\d+)/[^/]+/(\\d+)", r -> SquareData.posts(b, r,
                Integer.parseInt(r.groups.get(0)), Integer.parseInt(r.groups.get(1))));
        b.route("GET", "/api/life/cmt/([^/]+)/[^/]+/(\\d+)", r -> SquareData.comments(b, r, r.groups.get(0),
                Integer.parseInt(r.groups.get(1))));
        b.route("POST", "/api/life/cmt", r -> SquareData.comment(b, r));
        b.route("GET", "/api/life/cmt/kid", r -> SquareData.replies(b, r, r.param("cid")));
        b.route("POST", "/api/life/cmt/like/([^/]+)/([01])", r -> SquareData.likeComment(b, r, r.groups.get(0),
                Integer.parseInt(r.groups.get(1)), false));
        b.route("POST", "/api/life/cmt/kid/like/([^/]+)/([01])", r -> SquareData.likeComment(b, r, r.groups.get(0),
                Integer.parseInt(r.groups.get(1)), true));
        // A post's like and an anchor's follow share the path; the follow is the one sent with the username.
        b.route("POST", "/api/life/(?!cmt/)([^/]+)/([01])", r -> r.param("username") != null
                ? SquareData.follow(b, r, r.groups.get(0), Integer.parseInt(r.groups.get(1)))
                : SquareData.like(b, r, r.groups.get(0), Integer.parseInt(r.groups.get(1))));
        // Campaigns (centre tab): the list as the user sees it, and a bonus claim (once a user).
        b.route("POST", "/api/campaigns", r -> SquareData.campaignList(b, r));
        b.route("POST", "/api/campaigns/([^/]+)/([^/]+)/claim-bonus", r -> SquareData.claim(b, r,
                r.groups.get(0), r.groups.get(1)));
        // ---- end of square area ----

        // ---- Media area (home anchors, film tab, film search, film play): state in MediaData ----
        b.route("GET", "/[^/]+/api/Front/GetAnchorHomePageV4", r -> MediaData.anchorHome(b, r));
        b.route("GET", "/[^/]+/api/Front/GetAnchorHomePageByLableId", r -> MediaData.anchorsByLabel(b, r, r.param("lableId")));
        // Anchor categories (AnchorCategoryActivity): labels, a label's anchors, the followed ones,
        // follow and unfollow (the live room's follow state).
        b.route("GET", "/[^/]+/api/Jyb/GetAnchorLabel", r -> MediaData.anchorLabels(b));
        b.route("GET", "/[^/]+/api/Jyb/GetCGAnchorList", r -> MediaData.categoryAnchors(b, r, r.param("labelId"),
                Integer.parseInt(r.param("pageSize")), Integer.parseInt(r.param("pageIndex"))));
        b.route("GET", "/[^/]+/api/Front/GetAttentionAnchorList", r -> MediaData.attentionAnchors(b, r));
        b.route("GET", "/[^/]+/api/Jyb/(Cancel)?AttentionAnchor/(\\d+)", r -> MediaData.follow(b, r,
                Integer.parseInt(r.groups.get(1)), r.groups.get(0) == null));
        b.route("GET", "/[^/]+/api/MovieFront/GetHomePageMovieList", r -> MediaData.home(b));
        b.route("GET", "/[^/]+/api/MovieFront/GetHomePageMovieListByType", r -> MediaData.byType(b, r.param("typeId")));
        b.route("GET", "/[^/]+/api/MovieFront/GetHomePageMovieListByLabel", r -> MediaData.byLabel(b, r, r.param("labelId")));
        b.route("GET", "/[^/]+/api/MovieFront/GetMoviePageByLabel", r -> MediaData.byLabelPage(b, r.param("labelId"),
                Integer.parseInt(r.param("page"))));
        b.route("GET", "/[^/]+/api/MovieFront/GetMovieKeyWordList", r -> MediaData.keywords(b));
        b.route("GET", "/[^/]+/api/MovieFront/GetMoviePageByKeyStr", r -> MediaData.search(b, r.param("keyStr"),
                Integer.parseInt(r.param("page"))));
        b.route("GET", "/[^/]+/api/Front/GetLiveMovieBalance", r -> MediaData.balance(b, r));
        b.route("GET", "/[^/]+/api/MovieFront/CheckMovie", r -> MediaData.play(b, r));
        // The posters, ads, avatars and post pictures that the data names ({self}/img/<name>.png).
        b.route("GET", "/img/([\\w-]+)\\.png", r -> MediaData.picture(r.groups.get(0)));
        // ---- end of media area ----

        // ---- Mine area (mine tab, account forms): state in MineData ----
        b.route("POST", "/api/live/getBalance", MineData::balance);
        b.route("POST", "/api/wallets/collect-all-balances", MineData::collectAll);
        b.route("POST", "/api/user/GetUserStats", MineData::stats);
        b.route("GET", "/[^/]+/api/live/level", MineData::liveLevel);
        b.route("POST", "/api/user/set-agent", MineData::setAgent);
        // bank cards and withdraw
        b.route("POST", "/api/pay/GetBankList", MineData::bankList);
        b.route("GET", "/api/Transfer/Accounts", MineData::cardList);
        b.route("POST", "/api/Transfer/Accounts", MineData::bindCard);
        b.route("POST", "/api/Transfer/getBalance", MineData::transferBalance);
        b.route("POST", "/api/Transfer/Withdraw", MineData::withdraw);
        // records
        b.route("POST", "/api/Record/GetCashRecord2", MineData::cashRecords);
        b.route("GET", "/api/game/gameName", MineData::gameNames);
        b.route("POST", "/api/game/report", MineData::betReport);
        b.route("POST", "/api/Record/GetDepositRecord", MineData::depositRecords);
        b.route("POST", "/api/Record/GetWithdrawRecord", MineData::withdrawRecords);
        // top-up
        b.route("GET", "/[^/]+/api/pay/GetPayTypes", MineData::payTypes);
        b.route("GET", "/[^/]+/api/vip/getbalance", MineData::vipBalance);
        b.route("GET", "/[^/]+/api/pay/GetSubmitV2", MineData::submitPay);
        b.route("POST", "/[^/]+/api/vip/SubmitBankTransferOrder", MineData::bankTransferOrder);
        // the pay page of an online order (unpaid)
        b.route("GET", "/pay/checkout", MineData::checkout);
        // nickname
        b.route("GET", "/[^/]+/api/Service/nicks/status", MineData::nickStatus);
        b.route("POST", "/[^/]+/api/Service/nicks", MineData::setNick);
        // rebate ratios
        b.route("GET", "/[^/]+/api/Promote/GetVipProSettings/(\\w+)", MineData::rebateSettings);
        // settings
        b.route("POST", "/api/user/GetUserInfo", MineData::userInfo);
        b.route("POST", "/api/user/UpdateUserInfo", MineData::updateUserInfo);
        b.route("POST", "/api/user/change_password", MineData::changePassword);
        // site letters
        b.route("GET", "/[^/]+/api/Front/GetSiteLetterList", MineData::letterList);
        b.route("GET", "/[^/]+/api/Front/SetSiteLetterAll", MineData::readAllLetters);
        b.route("GET", "/[^/]+/api/Front/SetSiteLetterSingle", MineData::readLetter);
        // avatar, withdraw password by code, bind phone, real name, deposit page, the customer
        // service page that the mine tab's and login page's service links open: ProfileData
        // (the app puts "?oldImage=<old URL>" into the path itself, so it arrives as part of the path)
        b.route("POST", "/[^/]+/api/Service/heads/([^/?]+)(\\?.*)?", r -> ProfileData.uploadHead(b, r, r.groups.get(0)));
        b.route("GET", "/heads/([^/]+)", r -> ProfileData.head(b, r.groups.get(0)));
        b.route("POST", "/api/user/change-withdraw-password/otp", r -> ProfileData.withdrawPasswordOtp(b, r));
        b.route("POST", "/api/user/change-withdraw-password/otp-verification", r -> ProfileData.withdrawPassword(b, r));
        b.route("POST", "/[^/]+/api/vip/SendSmsCode", r -> ProfileData.smsCode(b, r));
        b.route("POST", "/[^/]+/api/vip/UpVipRealName", r -> ProfileData.realName(b, r));
        b.route("GET", "/api/page/deposit", r -> ProfileData.depositPage(b, r));
        b.route("GET", "/service", r -> ProfileData.servicePage(b, r));
        // platform transfers and huabi records: TransferData
        b.route("GET", "/[^/]+/api/Transfer/InitData", r -> TransferData.initData(b, r));
        b.route("GET", "/[^/]+/api/Transfer/([^/]+)/getbalance", r -> TransferData.plateBalance(b, r, r.groups.get(0)));
        b.route("POST", "/[^/]+/api/Transfer/Deposit", r -> TransferData.transfer(b, r, true));
        b.route("POST", "/[^/]+/api/Transfer/Withdrwal", r -> TransferData.transfer(b, r, false));
        b.route("POST", "/[^/]+/api/Records/GetLiveDepositRecord", r -> TransferData.huabiRecords(b, r));
        // VIP bonus, rebate and task center: VipData
        b.route("GET", "/[^/]+/api/vip/GetLevelBonus", r -> VipData.levelBonus(b, r));
        b.route("POST", "/[^/]+/api/vip/ReceiveBonus/([01])", r -> VipData.receiveBonus(b, r, r.groups.get(0)));
        b.route("POST", "/[^/]+/api/vip/GetVipLevelInfo", r -> VipData.levelInfo(b, r));
        b.route("GET", "/[^/]+/api/vip/GetOffer", r -> VipData.offer(b, r));
        b.route("POST", "/[^/]+/api/vip/ReceivingOffer", r -> VipData.receiveOffer(b, r));
        b.route("GET", "/[^/]+/api/Mission/GetMissionTypes", r -> VipData.missionTypes());
        b.route("POST", "/[^/]+/api/Mission/GetMissionDetails/(\\d+)", r -> VipData.missionDetails(b, r, Integer.parseInt(r.groups.get(0))));
        b.route("POST", "/[^/]+/api/Mission/CompleteMission/([^/]+)", r -> VipData.completeMission(b, r, r.groups.get(0)));
        // promotion and agent earnings: PromoteData
        b.route("GET", "/[^/]+/api/Promote/GetVipPromoteInfo", r -> PromoteData.promoteInfo(b, r));
        b.route("GET", "/[^/]+/api/Promote/ReceiveAward", r -> PromoteData.receiveAward(b, r));
        b.route("POST", "/[^/]+/api/Promote/GetVipUserLiveMovieWalletTransfer", r -> PromoteData.walletRecords(b, r));
        b.route("GET", "/[^/]+/api/promote/GetVipPromote", r -> PromoteData.commissionInfo(b, r));
        b.route("POST", "/[^/]+/api/Promote/ReceiveVipPro", r -> PromoteData.receiveCommission(b, r));
        b.route("POST", "/[^/]+/api/Promote/GetVipPerformance/([01])", r -> PromoteData.performance(b, r, Integer.parseInt(r.groups.get(0))));
        b.route("POST", "/[^/]+/api/Promote/GetImmediate", r -> PromoteData.subordinatesPage(b, r));
        // ---- end of mine area ----

        // ---- Live area (live room: room info, chat config, gifts, follow, ranks, mounts, paid
        // rooms, turntable): state in LiveData ----
        b.route("GET", "/[^/]+/streamerapi/Values/streamer2", r -> LiveData.room(b, r));
        b.route("GET", "/[^/]+/api/live/chat/config", LiveData::chatConfig);
        b.route("GET", "/[^/]+/streamerapi/Values/callGift", r -> LiveData.gifts(b));
        b.route("POST", "/[^/]+/streamerapi/Values/callGiveGift", LiveData::giveGift);
        b.route("POST", "/[^/]+/streamerapi/Values/callSubscribe", LiveData::subscribe);
        b.route("GET", "/[^/]+/callLivePayRank/(\\d+)", r -> LiveData.payRank(Integer.parseInt(r.groups.get(0)), Integer.parseInt(r.param("type"))));
        b.route("GET", "/[^/]+/streamerapi/Values/callLivePayBalance/(\\d+)",
                r -> LiveData.income(r, Integer.parseInt(r.groups.get(0))));
        b.route("GET", "/[^/]+/callStarRank/([0-3])", r -> LiveData.rank(b, "stars", Integer.parseInt(r.groups.get(0))));
        b.route("GET", "/[^/]+/callRichRank/([0-3])", r -> LiveData.rank(b, "rich", Integer.parseInt(r.groups.get(0))));
        b.route("GET", "/[^/]+/api/user/mount", LiveData::mountList);
        b.route("POST", "/[^/]+/api/user/mounts", LiveData::buyMount);
        b.route("POST", "/[^/]+/api/user/packs", LiveData::equipMount);
        b.route("POST", "/[^/]+/streamerapi/Values/checkin", r -> LiveData.checkin(b, r));
        b.route("GET", "/[^/]+/streamerapi/Values/turntableConfig", LiveData::turntable);
        b.route("POST", "/[^/]+/streamerapi/Values/turntablePay", LiveData::turntablePay);
        // live top-up channels and the huabi exchange (balance -> live wallet)
        b.route("GET", "/[^/]+/api/pay/GetLivePayTypes", LiveData::livePayTypes);
        b.route("POST", "/[^/]+/api/Transfer/ExchangeLiveBalance", r -> LiveData.exchange(b, r));
        // ---- end of live area ----

        // ---- Sign-in (daily sign-in dialog): state in SignData ----
        b.route("POST", "/[^/]+/api/vip/GetLevelAttends", r -> SignData.levelAttends(b, r));
        b.route("POST", "/[^/]+/api/vip/ReceiveAttend", r -> SignData.receive(b, r));
        // ---- end of sign-in ----

        // ---- Login area (login, register, phone pre-registration, password change by code): accounts
        // and one-time codes in LoginData (login_users.json + registrations) ----
        b.route("POST", "/api/user/login", r -> LoginData.login(b, r));
        b.route("POST", "/api/user/register", r -> LoginData.register(b, r));
        // phone pre-registration (phone, nickname, one-time code) and password change by code
        b.route("GET", "/api/user/register/phone-available", r -> LoginData.phoneAvailable(b, r));
        b.route("GET", "/[^/]+/api/Service/nicks/(?!status$)([^/]+)", r -> LoginData.nickAvailable(b, r.groups.get(0)));
        b.route("POST", "/api/user/register/otp", r -> LoginData.sendOtp(b, r.param("tel")));
        b.route("POST", "/api/user/register/otp-verification", r -> LoginData.verifyRegisterOtp(b, r));
        b.route("POST", "/api/user/change-password/otp", r -> LoginData.changePasswordOtp(b, r));
        b.route("POST", "/api/user/change-password/otp-verification", r -> LoginData.changePassword(b, r));
        // background services after login (UserLiveServer, CustomerService, SportsServer): ServicesData
        b.route("GET", "/[^/]+/api/Service/callProfile", r -> ServicesData.profile(b, r));
        b.route("GET", "/[^/]+/api/GameConfiger/callMs", r -> ServicesData.giftMessages(b, r));
        b.route("GET", "/[^/]+/imapi/em/Values/token", r -> ServicesData.easemobToken(b, r));
        b.route("GET", "/[^/]+/imapi/Values/callUserToken", r -> ServicesData.rongToken(b, r, false));
        b.route("GET", "/[^/]+/imapi/Values/callReUserToken", r -> ServicesData.rongToken(b, r, true));
        b.route("GET", "/[^/]+/api/user/mounts", r -> ServicesData.equippedMount(b, r));
        b.route("GET", "/api/gameList", r -> GamesRooms.rooms(b));
        b.route("GET", "/[^/]+/api/Front/GetAttentionAnchorByIdList", r -> ServicesData.watchlist(b, r));
        b.route("POST", "/[^/]+/sportsapi/Values/registerOrLogin", r -> ServicesData.sportsLogin(b, r));
        // game history (GameRecordFragment; the app's gameHistoryUrl is a whole URL)
        b.route("GET", "/api/GameHistory/callHistory", ServicesData::gameHistory);
        // ---- end of login area ----
    }

    /** A data file whose "{self}" stands for this server's address. */
    static String self(Backend b, String file) {
        return Backend.data(file).toString().replace("{self}", b.url());
    }
}

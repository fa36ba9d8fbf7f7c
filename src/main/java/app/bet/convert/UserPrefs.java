package app.bet.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.live.bean.PreviewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored state, in two SharedPreferences files: "user" holds the signed-in user's data
 * (ids, session, balances, levels, bank data, IM tokens, followed and liked ids) and is emptied by
 * clearUserData on logout; "settings" holds what outlives a login (language, sound, update and
 * search history, live preview times). Lists and beans are kept as Gson JSON.
 */
public class UserPrefs {

    private static final String USER_FILE = "user";
    private static final String SETTINGS_FILE = "settings";

    static final String KEY_WATCHLIST = "watchlist";
    static final String KEY_LIKED_COMMENT_IDS = "likedCommentIds";
    static final String KEY_LIKED_DYNAMIC_IDS = "likedDynamicIds";

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        user(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        return user(context).getString(key, "");
    }

    private static void putInt(Context context, String key, int value) {
        user(context).edit().putInt(key, value).apply();
    }

    private static int getInt(Context context, String key) {
        return user(context).getInt(key, 0);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        user(context).edit().putBoolean(key, value).apply();
    }

    // ---- plain keys (token, r_token, accessToken, userName, isfirstInAnchor ...)

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * Writes a value under its own type: String, Integer, Long, Float or Boolean.
     */
    public static void putPref(Context context, String key, Object value) {
        SharedPreferences.Editor editor = user(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads a value of the default's type, or the default when the key is absent.
     */
    public static Object getSharedPref(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = user(context);
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        }
        return prefs.getAll().get(key);
    }

    public static void remove(Context context, String key) {
        user(context).edit().remove(key).apply();
    }

    /**
     * Empties the user file. Settings (language, sound, search history ...) are kept.
     */
    public static void clearUserData(Context context) {
        user(context).edit().clear().apply();
    }

    // ---- account

    public static void saveUserName(Context context, String userName) {
        putString(context, "userName", userName);
    }

    public static String getUserName(Context context) {
        return getString(context, "userName");
    }

    /** The app's version name, as the package manager gives it. */
    public static String getVersionName(Context context) {
        return DeviceIdProvider.getAppVersion(context);
    }

    public static void saveUserId(Context context, String userId) {
        putString(context, "userId", userId);
    }

    public static String getUserId(Context context) {
        return getString(context, "userId");
    }

    public static void saveSessionId(Context context, String sessionId) {
        putString(context, "sessionId", sessionId);
    }

    public static String getSessionId(Context context) {
        return getString(context, "sessionId");
    }

    public static void savePassword(Context context, String password) {
        putString(context, "password", password);
    }

    public static String getPassword(Context context) {
        return getString(context, "password");
    }

    public static void saveWithdrawPass(Context context, String withdrawPass) {
        putString(context, "withdrawPass", withdrawPass);
    }

    public static String getWithdrawPassword(Context context) {
        return getString(context, "withdrawPass");
    }

    public static void saveRealName(Context context, String realName) {
        putString(context, "realName", realName);
    }

    public static String getRealName(Context context) {
        return getString(context, "realName");
    }

    public static String getPhone(Context context) {
        return getString(context, "phone");
    }

    public static String getEmail(Context context) {
        return getString(context, "email");
    }

    public static void saveAgentId(Context context, int agentId) {
        putInt(context, "agentId", agentId);
    }

    public static void saveAgentUsername(Context context, String agentUsername) {
        putString(context, "agentUsername", agentUsername);
    }

    /**
     * The agent the account is bound to; empty (or the text "null") while none is bound.
     */
    public static String getBindCode(Context context) {
        return getString(context, "agentUsername");
    }

    public static void saveCurrency(Context context, String currency) {
        putString(context, "currency", currency);
    }

    public static String getCurrency(Context context) {
        return getString(context, "currency");
    }

    public static void saveCurrencyId(Context context, int currencyId) {
        putInt(context, "currencyId", currencyId);
    }

    public static int getCurrencyId(Context context) {
        return getInt(context, "currencyId");
    }

    /**
     * The live server's token ("tk"), restored into MyApplication after a restart.
     */
    public static void saveDeviceId(Context context, String deviceId) {
        putString(context, "deviceId", deviceId);
    }

    public static String getDeviceId(Context context) {
        return getString(context, "deviceId");
    }

    public static void saveHeadUrl(Context context, String headUrl) {
        putString(context, "headUrl", headUrl);
    }

    public static String getHeadUrl(Context context) {
        return getString(context, "headUrl");
    }

    /**
     * Sports bets name the device; this is the install's own id.
     */
    public static String getBrowserFingerprintId(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }

    // ---- balances

    public static void setBalance(Context context, double balance) {
        user(context).edit().putLong("balance", Double.doubleToRawLongBits(balance)).apply();
    }

    public static double getBalance(Context context) {
        return Double.longBitsToDouble(user(context).getLong("balance", Double.doubleToRawLongBits(0)));
    }

    /**
     * The live ("huabi") balance.
     */
    public static void setHuaBalance(Context context, long huaBalance) {
        user(context).edit().putLong("huaBalance", huaBalance).apply();
    }

    public static long getHuaBalance(Context context) {
        return user(context).getLong("huaBalance", 0);
    }

    // ---- bank card

    public static void saveBankId(Context context, String bankId) {
        putString(context, "bankId", bankId);
    }

    public static void saveBankAccName(Context context, String bankAccName) {
        putString(context, "bankAccName", bankAccName);
    }

    public static String getBankAccountName(Context context) {
        return getString(context, "bankAccName");
    }

    public static void saveBankAccNo(Context context, String bankAccNo) {
        putString(context, "bankAccNo", bankAccNo);
    }

    public static String getBankAccountNo(Context context) {
        return getString(context, "bankAccNo");
    }

    // ---- VIP and live levels

    public static void setVipLevel(Context context, int vipLevel) {
        putInt(context, "vipLevel", vipLevel);
    }

    public static int getVipLevel(Context context) {
        return getInt(context, "vipLevel");
    }

    public static void setVipLevelName(Context context, String vipLevelName) {
        putString(context, "vipLevelName", vipLevelName);
    }

    public static String getVipLevelName(Context context) {
        return getString(context, "vipLevelName");
    }

    /**
     * The live level.
     */
    public static void saveLevel(Context context, int level) {
        putInt(context, "level", level);
    }

    public static int getUserLevel(Context context) {
        return getInt(context, "level");
    }

    public static void saveExp(Context context, long exp) {
        user(context).edit().putLong("exp", exp).apply();
    }

    public static int getExperience(Context context) {
        return (int) user(context).getLong("exp", 0);
    }

    /**
     * Experience still needed for the next level (the level screen shows it as the distance).
     */
    public static void setNextLevelExp(Context context, int nextLevelExp) {
        putInt(context, "nextLevelExp", nextLevelExp);
    }

    public static int getNextExperience(Context context) {
        return getInt(context, "nextTargetExp");
    }

    /**
     * Experience the next level starts at (the level screen's bar maximum).
     */
    public static void setNextTargetExp(Context context, int nextTargetExp) {
        putInt(context, "nextTargetExp", nextTargetExp);
    }

    public static int getNeededExp(Context context) {
        return getInt(context, "nextLevelExp");
    }

    public static void setUpgradeBonus(Context context, int upgradeBonus) {
        putInt(context, "upgradeBonus", upgradeBonus);
    }

    public static int getUpgradeBonus(Context context) {
        return getInt(context, "upgradeBonus");
    }

    public static void setTodaySigned(Context context, boolean todaySigned) {
        putBoolean(context, "todaySigned", todaySigned);
    }

    public static void setHasUnreadMessage(Context context, boolean unread) {
        putBoolean(context, "unread", unread);
    }

    public static boolean hasUnreadMessage(Context context) {
        return user(context).getBoolean("unread", false);
    }

    public static void setVipLevelSettingsCount(Context context, int count) {
        putInt(context, "vipUserLevelSettingsCount", count);
    }

    /**
     * The VIP level table as the server sent it (JSON array).
     */
    public static void setVipLevelSettings(Context context, String json) {
        putString(context, "vipUserLevelSettings", json);
    }

    public static String getUserLevelsJson(Context context) {
        return getString(context, "vipUserLevelSettings");
    }

    // ---- live rooms and IM

    /**
     * The site's IM, as the site config names it: 0 = Easemob, anything else = RongCloud. Kept
     * with the settings, so a logout keeps it.
     */
    public static void saveChatType(Context context, int chatType) {
        settings(context).edit().putInt("chatType", chatType).apply();
    }

    public static int getChatType(Context context) {
        return settings(context).getInt("chatType", 0);
    }

    public static void saveEasemobToken(Context context, String token) {
        putString(context, "easemobToken", token);
    }

    public static String getEasemobToken(Context context) {
        return getString(context, "easemobToken");
    }

    public static void saveRongToken(Context context, String token) {
        putString(context, "rongToken", token);
    }

    public static String getRongToken(Context context) {
        return getString(context, "rongToken");
    }

    public static void saveGiftList(Context context, String giftsJson) {
        putString(context, "giftList", giftsJson);
    }

    /** The gift catalogue saved by saveGiftList, as JSON ("" when none was saved). */
    public static String getGiftList(Context context) {
        return getString(context, "giftList");
    }

    public static void saveUnlockGiftIds(Context context, String idsJson) {
        putString(context, "unlockGiftIds", idsJson);
    }

    /**
     * The room greeting the server configures; shown when entering a live room.
     */
    public static void saveGiftMessage(Context context, String message) {
        putString(context, "welcomeMessage", message);
    }

    public static String getWelcomeMessage(Context context) {
        return getString(context, "welcomeMessage");
    }

    /**
     * JSON array of names whose chat messages are hidden.
     */
    public static String getBlockedNames(Context context) {
        return getString(context, "blockedNames");
    }

    public static void saveMountCode(Context context, String code) {
        putString(context, "mountCode", code);
    }

    public static String getMountCode(Context context) {
        return getString(context, "mountCode");
    }

    public static void saveModifyNick(Context context, boolean canModify) {
        putBoolean(context, "modifyNick", canModify);
    }

    public static void saveSportToken(Context context, String token) {
        putString(context, "sportToken", token);
    }

    public static void setCustomChip(Context context, String chip) {
        putString(context, "customChip", chip);
    }

    public static String getCustomChip(Context context) {
        return getString(context, "customChip");
    }

    public static void setNeedPopup(Context context, boolean needPopup) {
        putBoolean(context, "needPopup", needPopup);
    }

    /**
     * Whether the home pop-up ads are still to be shown to this login; the user file is emptied on
     * logout, so each login starts with true.
     */
    public static boolean isNeedPopup(Context context) {
        return user(context).getBoolean("needPopup", true);
    }

    /**
     * Ids of the anchors the user follows.
     */
    public static void saveWatchlist(Context context, List<Integer> anchorIds) {
        putString(context, KEY_WATCHLIST, new Gson().toJson(anchorIds));
    }

    public static List<Integer> getFollowedAnchorIds(Context context) {
        return readList(context, KEY_WATCHLIST, new TypeToken<List<Integer>>() {}.getType());
    }

    /**
     * Ids of the comments the user liked.
     */
    public static List<String> getLikedIds(Context context) {
        return readList(context, KEY_LIKED_COMMENT_IDS, new TypeToken<List<String>>() {}.getType());
    }

    /**
     * Ids of the square posts the user liked.
     */
    public static List<String> getLikedDynamicIds(Context context) {
        return readList(context, KEY_LIKED_DYNAMIC_IDS, new TypeToken<List<String>>() {}.getType());
    }

    /**
     * The home anchor list, kept so other screens can open a live room with it.
     */
    public static void saveAnchorList(Context context, List<AnchorHomeBean> anchors) {
        putString(context, "anchors", new Gson().toJson(anchors));
    }

    /**
     * Null when no anchor list was stored.
     */
    public static List<AnchorHomeBean> getDomainList(Context context) {
        String json = getString(context, "anchors");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<AnchorHomeBean>>() {}.getType());
    }

    /**
     * An empty list when nothing is stored.
     */
    static <T> List<T> readList(Context context, String key, java.lang.reflect.Type type) {
        String json = getString(context, key);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, type);
    }

    // ---- settings (kept on logout)

    public static void saveLanguage(Context context, String language) {
        settings(context).edit().putString("language", language).apply();
    }

    /**
     * "en", "zh_CN" or "vi_VN"; empty until chosen.
     */
    public static String getLanguage(Context context) {
        return settings(context).getString("language", "");
    }

    /**
     * 0 to 100.
     */
    public static int getVolume(Context context) {
        return settings(context).getInt("volume", 100);
    }

    public static boolean isSoundOn(Context context) {
        return settings(context).getBoolean("soundOn", true);
    }

    public static int loadVolume(Context context) { return getVolume(context); }

    public static boolean loadSoundSwitch(Context context) { return isSoundOn(context); }

    /**
     * Where the newest app package is downloaded from.
     */
    public static String getDownloadUrl(Context context) {
        return settings(context).getString("downloadUrl", "");
    }

    public static void saveDownloadUrl(Context context, String url) {
        settings(context).edit().putString("downloadUrl", url).apply();
    }

    /**
     * The version whose update the user turned down last; empty when none.
     */
    public static String getDeclinedVersion(Context context) {
        return settings(context).getString("declinedVersion", "");
    }

    /**
     * Records that the user turned down the update to lastVersion.
     */
    public static void onUpdateDeclined(Context context, String lastVersion, boolean declined) {
        settings(context).edit()
                .putString("declinedVersion", lastVersion)
                .putBoolean("updateDeclined", declined)
                .apply();
    }

    /**
     * Adds a search text to the front of the history; an empty text is not kept and a repeated
     * one moves to the front.
     */
    public static void saveSearchHistory(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        List<String> history = new ArrayList<>();
        for (String tag : getSearchHistory(context)) {
            history.add(tag);
        }
        history.remove(text);
        history.add(0, text);
        settings(context).edit().putString("searchHistory", new Gson().toJson(history)).apply();
    }

    public static String[] getSearchHistory(Context context) {
        String json = settings(context).getString("searchHistory", "");
        if (TextUtils.isEmpty(json)) {
            return new String[0];
        }
        return new Gson().fromJson(json, String[].class);
    }

    /**
     * Preview time already watched in a paid room, by anchor id.
     */
    public static void savePreviewBean(Context context, String anchorId, PreviewBean previewBean) {
        settings(context).edit().putString("preview_" + anchorId, new Gson().toJson(previewBean)).apply();
    }

    /**
     * Null when the room was never previewed.
     */
    public static PreviewBean getPreviewBean(Context context, String anchorId) {
        String json = settings(context).getString("preview_" + anchorId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, PreviewBean.class);
    }
}

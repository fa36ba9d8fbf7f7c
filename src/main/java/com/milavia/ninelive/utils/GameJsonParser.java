/*
 * Turns server JSON into beans for game-hall lists and game-type menus, wraps Gson for array and
 * single-response parsing, and writes a VIP level payload into UserPrefs. parseGameHalls and
 * parseGameTypes both return a bean list and also append to caller-supplied lists as side outputs.
 * handleVipResponse checks the success flag and hands the result node to saveVipLevelInfo, which
 * can also be called directly with an already-parsed result object.
 */
package com.milavia.ninelive.utils;

import android.content.Context;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseResponse;
import com.milavia.ninelive.beans.LorvoTraBean;
import com.milavia.ninelive.beans.SimpleEnumBeans;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.bet.convert.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 游戏JSON数据解析工具类 负责游戏列表、游戏类型等数据的解析 */
public class GameJsonParser {

  /**
   * 解析游戏大厅列表
   *
   * @param resultArray JSON数组
   * @param typeList 游戏类型名称列表（输出参数）
   * @param realList 游戏类型ID列表（输出参数）
   * @return 游戏大厅列表
   */
  public static List<LorvoTraBean> parseGameHalls(
      JSONArray resultArray, List<String> typeList, List<String> realList) {
    // Builds one LorvoTraBean per array element; the opt getters give 0, "" or false for missing
    // keys, so absent fields never throw, and a JSONException from fetching an element only skips
    // that element.
    List<LorvoTraBean> beans = new ArrayList<>();

    // 使用Map去重
    HashMap<String, Integer> typeMap = new HashMap<>();
    // Both maps serve only as sets; the stored value 1 is never read.
    HashMap<String, Integer> realMap = new HashMap<>();

    for (int index = 0; index < resultArray.length(); index++) {
      try {
        JSONObject object = (JSONObject) resultArray.get(index);

        LorvoTraBean bean = new LorvoTraBean();
        bean.setId(object.optInt("id"));
        bean.setName(object.optString("name"));
        bean.setReal(object.optString("real"));
        bean.setImage(object.optString("image"));
        bean.setCollect(object.optBoolean("isCollect"));
        bean.setType(object.optInt("type"));

        // 处理游戏类型ID
        String typeId = object.optString("typeId");
        bean.setTypeId(typeId);
        // A repeated typeId is kept once, and an element without typeId contributes the empty
        // string as one entry.
        if (!realMap.containsKey(typeId)) {
          realMap.put(typeId, 1);
        }

        // 处理游戏类型名称
        String type = object.optString("typeStr");
        if (!typeMap.containsKey(type)) {
          typeMap.put(type, 1);
        }
        bean.setTypeStr(type);

        // 其他属性
        bean.setIsBonuspool(object.optBoolean("isBonuspool"));
        bean.setPayline(object.optInt("payline"));
        bean.setPopularity(object.optLong("popularity"));
        bean.setIsUnpopular(object.optBoolean("isUnpopular"));
        bean.setUpdate(object.optString("update"));
        bean.setTimeStamp(object.optLong("timeStamp"));

        beans.add(bean);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // 将去重后的类型ID添加到列表
    Set<String> realSet = realMap.keySet();
    // The output lists are appended to, not cleared, and their order follows HashMap iteration
    // rather than input order.
    for (String real : realSet) {
      realList.add(real);
    }

    // 将去重后的游戏类型名称添加到列表
    Set<String> set = typeMap.keySet();
    for (String type : set) {
      // Each name is upper-cased in the default locale and gets the localized electronic suffix,
      // so "slot" becomes "SLOT" plus that string; realList and typeList come from separate maps,
      // so their indexes need not correspond.
      typeList.add(type.toUpperCase() + MyApplication.getApplicationInstance().getString(R.string.electronic));
    }

    return beans;
  }

  /**
   * 解析游戏类型列表
   *
   * @param context 上下文
   * @param resultArray JSON数组
   * @param typeList 游戏类型名称列表（输出参数）
   * @return 游戏类型列表
   */
  public static List<SimpleEnumBeans> parseGameTypes(
      Context context, JSONArray resultArray, List<String> typeList) {
    // The All entry with id 0 goes first in both outputs, and each element is added to typeList
    // and beans together, so typeList.get(i) names beans.get(i); two valid elements give lists of
    // size 3.
    List<SimpleEnumBeans> beans = new ArrayList<>();

    // 添加"全部"选项
    SimpleEnumBeans allBean = new SimpleEnumBeans();
    allBean.setGameName(context.getString(R.string.all));
    allBean.setGameId(0);

    beans.add(allBean);
    typeList.add(context.getString(R.string.all));

    for (int index = 0; index < resultArray.length(); index++) {
      try {
        JSONObject object = (JSONObject) resultArray.get(index);

        SimpleEnumBeans bean = new SimpleEnumBeans();
        bean.setGameName(object.optString("gameName"));
        bean.setGameId(object.optInt("gameId"));

        typeList.add(object.optString("gameName"));
        beans.add(bean);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return beans;
  }

  /**
   * 使用Gson解析JSON字符串为List对象
   *
   * @param jsonString JSON字符串
   * @param clazz 目标类型
   * @param <T> 泛型类型
   * @return 解析后的列表
   */
  public static <T> List<T> parseJsonArray(String jsonString, Class<T[]> clazz) {
    Gson gson = new Gson();
    // Arrays.asList wraps the array in a fixed-size list, so callers copy it before adding; empty
    // input makes Gson return null, and Arrays.asList then throws NullPointerException.
    return Arrays.asList(gson.fromJson(jsonString, clazz));
  }

  /**
   * 解析通用响应
   *
   * @param jsonString JSON字符串
   * @return 基础响应对象
   */
  public static BaseResponse parseBaseResponse(String jsonString) throws JsonSyntaxException {
    Gson gson = new Gson();

    // The anonymous subclass gives Gson the target type; malformed JSON throws JsonSyntaxException
    // to the caller.
    TypeToken<BaseResponse> typeToken = new TypeToken<BaseResponse>() {};
    return gson.fromJson(jsonString, typeToken.getType());
  }

  /**
   * 处理VIP响应数据
   *
   * @param context 上下文
   * @param jsonString JSON字符串
   */
  public static void handleVipResponse(Context context, String jsonString) throws JSONException {
    JSONObject jsonObject = new JSONObject(jsonString);
    // A missing success key throws JSONException; a false value stores nothing.
    boolean success = jsonObject.getBoolean("success");

    if (success) {
      JSONObject object = jsonObject.getJSONObject("result");
      saveVipLevelInfo(context, object);
    }
  }

  /**
   * 保存VIP等级信息
   *
   * @param context 上下文
   * @param object result节点JSON对象
   */
  public static void saveVipLevelInfo(Context context, JSONObject object) throws JSONException {
    JSONObject vipLevelInfoObject = object.getJSONObject("vipUserLevelInfo");
    // The server level is stored one lower when positive: 3 is saved as 2, while 0 stays 0.
    int currentLevel = vipLevelInfoObject.optInt("currentLevel");
    if (currentLevel > 0) {
      currentLevel = currentLevel - 1;
    }
    UserPrefs.setVipLevel(context, currentLevel);
    UserPrefs.setVipLevelName(context, vipLevelInfoObject.optString("currentLevelName"));
    UserPrefs.setNextLevelExp(context, vipLevelInfoObject.optInt("nextLevelExp"));
    UserPrefs.setNextTargetExp(context, vipLevelInfoObject.optInt("nextTargetExp"));
    UserPrefs.setTodaySigned(context, vipLevelInfoObject.optBoolean("todayIsSign"));
    // Unlike the opt calls, getBoolean throws if unRead is missing, and by then the earlier
    // preferences are already written.
    UserPrefs.setHasUnreadMessage(context, vipLevelInfoObject.getBoolean("unRead"));
    JSONArray settings = object.optJSONArray("vipUserLevelSettings");
    // A missing settings array is treated as empty, so count 0 and the text [] are stored.
    if (settings == null) {
      settings = new JSONArray();
    }
    int vipLevelSettingsCount = settings.length();
    UserPrefs.setVipLevelSettingsCount(context, vipLevelSettingsCount);
    UserPrefs.setVipLevelSettings(context, settings.toString());
    for (int i = 0; i < settings.length(); i++) {
      JSONObject jsonObject = settings.getJSONObject(i);
      int vipUserLevel = jsonObject.optInt("vipUserLevel");
      // currentLevel + 1 restores a positive server level, so server level 3 picks the setting
      // with vipUserLevel 3, and server level 0 picks level 1; if several match the last one wins,
      // and with no match the stored bonus is left unchanged.
      if (vipUserLevel == currentLevel + 1) {
        int upgradeBonus = jsonObject.optInt("upgradeBonus");
        UserPrefs.setUpgradeBonus(context, upgradeBonus);
      }
    }
  }
}

/*
 * Keeps one process-wide store of betting state: the chosen game and game list, two quick-bet
 * configs, the balance, a result history, and the player's current picks in six collections. Each
 * pick setter toggles, removing a value already present and adding it otherwise. Result builders
 * turn picks into key/value pairs and then into space-separated "key/value/amount" strings in a 63
 * or 62 form, or into a nested integer map for the third group. Only creating the instance is
 * synchronized; the collections are plain lists and maps with no locking.
 */
package com.milavia.ninelive.games.bean;

import android.content.Context;
import android.util.ArrayMap;

import com.dc6.a444.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BetDataInfo {
    /**
     * volatile so the double-checked test in getInstance cannot see a partly built instance
     * published by another thread.
     */
    private static volatile BetDataInfo betDataInfo;

    /**
     * The outer null check skips the lock once the instance exists; the inner one, under the lock,
     * stops two racing threads from each creating an instance.
     */
    public static BetDataInfo getInstance() {
        if (betDataInfo == null) {
            synchronized (BetDataInfo.class) {
                if (betDataInfo == null) {
                    betDataInfo = new BetDataInfo();
                }
            }
        }
        return betDataInfo;
    }

    private BetQuick63Bean betQuick63Bean;
    private BetQuick62Bean betQuick62Bean;
    private GamesBean gameBean;
    private List<GamesBean> gameList;

    public List<GamesBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<GamesBean> gameList) {
        this.gameList = gameList;
    }

    private String balance;

    //第一类型下注数据
    private List<String> typeOneKey = new ArrayList<>();
    /**
     * Combined with typeOneKey as a cross product, not matched by index.
     */
    private List<String> typeOneValue = new ArrayList<>();

    /**
     * Each key maps to its own picks; a key can hold an empty list after setTypeTwoKey, or after
     * its last value is toggled off.
     */
    private Map<String, List<String>> typeTwoKeyMap = new HashMap<>();
    private Map<String, List<String>> typeThreeMap = new HashMap<>();

    private Map<String, List<String>> typeFour63Map = new HashMap<>();
    /**
     * A flat list; getTypeFour62Result pairs every entry with the fixed key "10".
     */
    private List<String> typeFour62 = new ArrayList<>();

    public GamesBean getGameBean() {
        if (gameBean == null) {
            gameBean = new GamesBean();
        }
        return gameBean;
    }

    public void setGameBean(GamesBean gameBean) {
        this.gameBean = gameBean;
    }

    public BetQuick63Bean getBetQuick63Bean() {
        return betQuick63Bean;
    }

    public void setBetQuick63Bean(BetQuick63Bean betQuick63Bean) {
        this.betQuick63Bean = betQuick63Bean;
    }

    public BetQuick62Bean getBetQuick62Bean() {
        return betQuick62Bean;
    }

    public void setBetQuick62Bean(BetQuick62Bean betQuick62Bean) {
        this.betQuick62Bean = betQuick62Bean;
    }

    private Map<Integer, List<Integer>> fscMap = new HashMap<>();

    private List<Integer> historyResult = new ArrayList<>();
    private boolean shouldReStart = false;

    /**
     * Pairs every key with every value, keys outermost: keys ["1","2"] and values ["a","b","c"]
     * give six pairs, 1/a, 1/b, 1/c, 2/a and so on. If either side is empty, the list is empty.
     */
    public List<ResultKeyValue> getTypeOneResult() {
        List<ResultKeyValue> typeOneList = new ArrayList<>();
        for (String key : typeOneKey) {
            for (String value : typeOneValue) {
                ResultKeyValue resultKeyValue = new ResultKeyValue();
                resultKeyValue.setKey(key);
                resultKeyValue.setValue(value);
                typeOneList.add(resultKeyValue);
            }
        }
        return typeOneList;
    }

    /**
     * One pair per stored value, so a key with an empty list adds nothing. Key order follows
     * HashMap iteration, which is unspecified, while values keep their insertion order.
     */
    public List<ResultKeyValue> getTypeTwoResult() {
        List<ResultKeyValue> typeTwoList = new ArrayList<>();
        for (Map.Entry<String, List<String>> stringListEntry : typeTwoKeyMap.entrySet()) {
            for (String typeTwoPos : stringListEntry.getValue()) {
                ResultKeyValue resultKeyValue = new ResultKeyValue();
                resultKeyValue.setKey(stringListEntry.getKey());
                resultKeyValue.setValue(typeTwoPos);
                typeTwoList.add(resultKeyValue);
            }
        }
        return typeTwoList;
    }

    /**
     * Same pairing as getTypeTwoResult, over typeThreeMap.
     */
    public List<ResultKeyValue> getTypeThreeResult() {
        List<ResultKeyValue> typeThree = new ArrayList<>();
        for (Map.Entry<String, List<String>> stringListEntry : typeThreeMap.entrySet()) {
            for (String typeTwoPos : stringListEntry.getValue()) {
                ResultKeyValue resultKeyValue = new ResultKeyValue();
                resultKeyValue.setKey(stringListEntry.getKey());
                resultKeyValue.setValue(typeTwoPos);
                typeThree.add(resultKeyValue);
            }
        }
        return typeThree;
    }

    public List<ResultKeyValue> getTypeFour63Result() {
        List<ResultKeyValue> typeFour = new ArrayList<>();
        for (Map.Entry<String, List<String>> stringListEntry : typeFour63Map.entrySet()) {
            for (String typeFourPos : stringListEntry.getValue()) {
                ResultKeyValue resultKeyValue = new ResultKeyValue();
                resultKeyValue.setKey(stringListEntry.getKey());
                resultKeyValue.setValue(typeFourPos);
                typeFour.add(resultKeyValue);
            }
        }
        return typeFour;
    }

    /**
     * For example, typeFour62 ["3","7"] gives the pairs 10/3 and 10/7.
     */
    public List<ResultKeyValue> getTypeFour62Result() {
        List<ResultKeyValue> typeFour = new ArrayList<>();
        for (String first : typeFour62) {
            ResultKeyValue resultKeyValue = new ResultKeyValue();
            resultKeyValue.setKey("10");
            resultKeyValue.setValue(first);
            typeFour.add(resultKeyValue);
        }
        return typeFour;
    }

    /**
     * Each pair becomes "key/value/amount " with a trailing space: pairs 1/5 and 2/7 with amount
     * "10" give "1/5/10 2/7/10 ".
     */
    private String getBet63ItemResult(List<ResultKeyValue> list, String amount) {
        StringBuilder result = new StringBuilder();
        for (ResultKeyValue resultKeyValue : list) {
            result.append(resultKeyValue.getKey()).append("/").append(resultKeyValue.getValue())
                    .append("/").append(amount).append(" ");
        }
        return result.toString();
    }

    private String getBet62ItemResult(List<ResultKeyValue> list, String amount) {
        StringBuilder result = new StringBuilder();
        for (ResultKeyValue resultKeyValue : list) {
            result.append(resultKeyValue.getKey());
            // A value of "10" is written as 0: key "3", value "10" and amount "5" give "3/0/5 ".
            if (resultKeyValue.getValue().equals("10"))
                result.append("/0/").append(amount).append(" ");
            else
                result.append("/").append(resultKeyValue.getValue())
                        .append("/").append(amount).append(" ");
        }
        return result.toString();
    }

    /**
     * Same format as the 63 builder but without the 10-to-0 rewrite, so type-four pairs keep their
     * key "10" as it is, e.g. "10/3/5 ".
     */
    private String getBet62FourResult(List<ResultKeyValue> list, String amount) {
        StringBuilder result = new StringBuilder();
        for (ResultKeyValue resultKeyValue : list) {
            result.append(resultKeyValue.getKey()).append("/").append(resultKeyValue.getValue())
                    .append("/").append(amount).append(" ");
        }
        return result.toString();
    }

    /**
     * The groups are joined in the order one, two, three, four; the result ends with a space
     * unless every group is empty, in which case it is "".
     */
    public String getBetLottery63ResultContent(String amount) {
        return getBet63ItemResult(getTypeOneResult(), amount) +
                getBet63ItemResult(getTypeTwoResult(), amount) +
                getBet63ItemResult(getTypeThreeResult(), amount) +
                getBet63ItemResult(getTypeFour63Result(), amount);
    }

    /**
     * Groups one to three go through the 10-to-0 rewrite; group four comes from typeFour62, not
     * typeFour63Map.
     */
    public String getBetLottery62ResultContent(String amount) {
        return getBet62ItemResult(getTypeOneResult(), amount) +
                getBet62ItemResult(getTypeTwoResult(), amount) +
                getBet62ItemResult(getTypeThreeResult(), amount) +
                getBet62FourResult(getTypeFour62Result(), amount);
    }

    /**
     * Reads only typeThreeMap and gives every pick the same stake: {"2":["4","6"]} with amount
     * "20" yields {2:{4:20, 6:20}}. A key with an empty list still gets an empty inner map, and
     * with no keys the amount is never parsed. Integer.parseInt throws NumberFormatException on a
     * non-numeric key, value or amount. Keys such as "02" and "2" fall onto one entry, and the
     * later one in iteration wins.
     */
    public Map<Integer, Map<Integer, Integer>> getBetFSCMap(String amount) {
        Map<Integer, Map<Integer, Integer>> fscMap = new HashMap<>();
        for (String key : typeThreeMap.keySet()) {
            Map<Integer, Integer> map = new HashMap<>();
            for (String value : Objects.requireNonNull(typeThreeMap.get(key))) {
                map.put(Integer.parseInt(value), Integer.parseInt(amount));
            }
            fscMap.put(Integer.parseInt(key), map);
        }

        return fscMap;
    }

    /**
     * Clears only the pick collections; the game, quick configs, balance, history and restart flag
     * are kept.
     */
    public void clearData() {
        typeOneKey.clear();
        typeOneValue.clear();
        typeTwoKeyMap.clear();
        typeThreeMap.clear();
        typeFour62.clear();
        typeFour63Map.clear();
    }

    /**
     * Each preset amount becomes an unselected chip showing its number, followed by one unselected
     * chip with the localized custom-amount label, so presets [10, 50, 100] give four chips. The
     * four methods below build their lists the same way from their own beans.
     */
    public List<ChipBean> getSaiCheAmountList(Context context, BetQuick62Bean bean) {
        List<ChipBean> chipBeans = new ArrayList<>();
        for (Integer integer : bean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(integer));
            chipBean.setSelected(false);
            chipBeans.add(chipBean);
        }
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        chipBeans.add(chipBean);
        return chipBeans;
    }

    public List<ChipBean> getCPAmountList(Context context, BetQuick63Bean bean) {
        List<ChipBean> chipBeans = new ArrayList<>();
        for (Integer integer : bean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(integer));
            chipBean.setSelected(false);
            chipBeans.add(chipBean);
        }
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        chipBeans.add(chipBean);
        return chipBeans;
    }

    public List<ChipBean> getFSCAmountList(Context context, FSCBean bean) {
        List<ChipBean> chipBeans = new ArrayList<>();
        for (Integer integer : bean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(integer));
            chipBean.setSelected(false);
            chipBeans.add(chipBean);
        }
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        chipBeans.add(chipBean);
        return chipBeans;
    }

    public List<ChipBean> getFanTanAmountList(Context context, FanTanBean bean) {
        List<ChipBean> chipBeans = new ArrayList<>();
        for (Integer integer : bean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(integer));
            chipBean.setSelected(false);
            chipBeans.add(chipBean);
        }
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        chipBeans.add(chipBean);
        return chipBeans;
    }

    public List<ChipBean> getBJLAmountList(Context context, BJLBean bean) {
        List<ChipBean> chipBeans = new ArrayList<>();
        for (Integer integer : bean.getQuickAmount()) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(String.valueOf(integer));
            chipBean.setSelected(false);
            chipBeans.add(chipBean);
        }
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(context.getString(R.string.money_customize_s));
        chipBean.setSelected(false);
        chipBeans.add(chipBean);
        return chipBeans;
    }

    /**
     * After this, both quick-config getters return null until new configs are set.
     */
    public void clearFastBetInfo() {
        betQuick63Bean = null;
        betQuick62Bean = null;
    }

    public boolean isShouldReStart() {
        return shouldReStart;
    }

    public void setShouldReStart(boolean shouldReStart) {
        this.shouldReStart = shouldReStart;
    }

    /**
     * Replaces a null stored through setHistoryResult with an empty list, so this getter does not
     * return null.
     */
    public List<Integer> getHistoryResult() {
        if (historyResult == null) {
            historyResult = new ArrayList<>();
        }
        return historyResult;
    }

    public void setHistoryResult(List<Integer> historyResult) {
        this.historyResult = historyResult;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Toggles key. The removal happens inside the for-each, and the break straight after it keeps
     * the loop from stepping on and throwing ConcurrentModificationException; only the first match
     * is removed. For example, ["1","2"] with "1" gives ["2"], and with "3" gives ["1","2","3"].
     */
    public void setTypeOneBetKey(String key) {
        if (typeOneKey == null) {
            typeOneKey = new ArrayList<>();
        }
        boolean isSame = false;
        for (String s : typeOneKey) {
            if (s.equals(key)) {
                isSame = true;
                typeOneKey.remove(key);
                break;
            }
        }
        if (!isSame) {
            typeOneKey.add(key);
        }
    }

    /**
     * Removes through the iterator, so every copy of value goes, not just the first.
     */
    public void setTypeOneBetValue(String value) {
        if (typeOneValue == null) {
            typeOneValue = new ArrayList<>();
        }
        boolean isSame = false;
        Iterator<String> iterator = typeOneValue.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(value)) {
                isSame = true;
                iterator.remove();
            }
        }
        if (!isSame) {
            typeOneValue.add(value);
        }
    }

    /**
     * Registers key with an empty list if it is absent, and leaves an existing key's picks
     * untouched.
     */
    public void setTypeTwoKey(String key) {
        if (typeTwoKeyMap == null) {
            typeTwoKeyMap = new ArrayMap<>();
        }
        if (!typeTwoKeyMap.containsKey(key)) {
            List<String> typeTwoValue = new ArrayList<>();
            typeTwoKeyMap.put(key, typeTwoValue);
        }
    }

    /**
     * The key need not be registered first, because a missing list is created here and stored by
     * the final put. Toggling off the last value leaves the key with an empty list: key "1"
     * holding ["3"], given value "3", ends as "1" -> [].
     */
    public void setTypeTwoValue(String key, String value) {
        if (typeTwoKeyMap == null) {
            setTypeTwoKey(key);
        }
        List<String> typeTwoValue = typeTwoKeyMap.get(key);
        if (typeTwoValue == null) {
            typeTwoValue = new ArrayList<>();
        }
        boolean isSame = false;
        for (String s : typeTwoValue) {
            if (s.equals(value)) {
                isSame = true;
                typeTwoValue.remove(value);
                break;
            }
        }
        if (!isSame) {
            typeTwoValue.add(value);
        }
        // Removing and then putting stores the list under key, which registers it when it was
        // newly created above.
        typeTwoKeyMap.remove(key);
        typeTwoKeyMap.put(key, typeTwoValue);
    }

    public void setTypeThreeKey(String key) {
        if (typeThreeMap == null) {
            typeThreeMap = new ArrayMap<>();
        }
        if (!typeThreeMap.containsKey(key)) {
            List<String> typeThreeValue = new ArrayList<>();
            typeThreeMap.put(key, typeThreeValue);
        }
    }

    /**
     * Same toggle as setTypeTwoValue, applied to typeThreeMap, whose keys and values getBetFSCMap
     * later parses as integers.
     */
    public void setTypeThreeValue(String key, String value) {
        if (typeThreeMap == null) {
            setTypeThreeKey(key);
        }
        List<String> typeThreeValue = typeThreeMap.get(key);
        if (typeThreeValue == null) {
            typeThreeValue = new ArrayList<>();
        }
        boolean isSame = false;
        for (String s : typeThreeValue) {
            if (s.equals(value)) {
                isSame = true;
                typeThreeValue.remove(value);
                break;
            }
        }
        if (!isSame) {
            typeThreeValue.add(value);
        }
        typeThreeMap.remove(key);
        typeThreeMap.put(key, typeThreeValue);
    }

    public void setTypeFour63Key(String key) {
        if (typeFour63Map == null) {
            typeFour63Map = new ArrayMap<>();
        }
        if (!typeFour63Map.containsKey(key)) {
            List<String> typeThreeValue = new ArrayList<>();
            typeFour63Map.put(key, typeThreeValue);
        }
    }

    /**
     * Same as setTypeThreeValue but for typeFour63Map, except that removal through the iterator
     * drops every copy of value.
     */
    public void setTypeFour63Value(String key, String value) {
        if (typeFour63Map == null) {
            setTypeFour63Key(key);
        }
        List<String> typeThreeValue = typeFour63Map.get(key);
        if (typeThreeValue == null) {
            typeThreeValue = new ArrayList<>();
        }
        boolean isSame = false;
        Iterator<String> iterator = typeThreeValue.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(value)) {
                isSame = true;
                iterator.remove();
            }
        }
        if (!isSame) {
            typeThreeValue.add(value);
        }
        typeFour63Map.remove(key);
        typeFour63Map.put(key, typeThreeValue);
    }

    /**
     * Toggles value in the flat list, removing every copy when it is already present.
     */
    public void setTypeFour62(String value) {
        if (typeFour62 == null) {
            typeFour62 = new ArrayList<>();
        }
        boolean isSame = false;
        Iterator<String> iterator = typeFour62.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(value)) {
                isSame = true;
                iterator.remove();
            }
        }
        if (!isSame) {
            typeFour62.add(value);
        }
    }
}

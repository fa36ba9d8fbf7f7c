/*
 * Converts betting data between the shapes that chat messages, bet requests and the odds UI use.
 * Nested bet maps (bet type to chips type to bet point) are built by buildBetResultMap from preset
 * result lists, then flattened into Chips lists, BetLotteryList groups or a text summary.
 * buildBetChatMessage parses a server JSON reply with Gson and copies one bet entry into a
 * ChatMessage. For odds, resetOddsStatus and markSelectedOutcome share the status field of the
 * same OddsMap entries: resetting first and then marking leaves only the chosen outcome at status
 * 1.
 */
package app.bet.convert;

import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.ninelive.beans.MatchBean;
import com.milavia.ninelive.beans.OddBean;
import com.milavia.ninelive.beans.OddsMap;
import com.milavia.ninelive.beans.SlipSport;
import com.milavia.ninelive.games.bean.BetBJLList;
import com.milavia.ninelive.games.bean.BetBean;
import com.milavia.ninelive.games.bean.BetData;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.BetLotteryList;
import com.milavia.ninelive.games.bean.Chips;
import com.milavia.ninelive.games.bean.ResultKeyValue;
import com.milavia.ninelive.live.bean.ChatMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BetConverter {
    /**
     * Builds a plain text ChatMessage with VIP level -1 and the given userType stored as its id;
     * only the room state depends on prizeState.
     */
    public static ChatMessage buildChatMessage(String userType, String msg, int prizeState) {
        ChatMessage chatMessage = new ChatMessage();
        // Only prizeState 1 gives room state 4; every other value, including 0 and negatives,
        // gives 12.
        if (prizeState == 1) {
            chatMessage.setRoomState(4);
        } else {
            chatMessage.setRoomState(12);
        }

        chatMessage.setId(userType);
        chatMessage.setVipLevel(-1);
        chatMessage.setMessage(msg);
        return chatMessage;
    }

    /**
     * Parses the full JSON reply on each call and builds a message from the bet entry at index,
     * always with room state 11.
     */
    public static ChatMessage buildBetChatMessage(String result, String gameType, String roomId, int index) {
        ChatMessage chatMessage = new ChatMessage();
        BaseRes<BetData<BetBJLList>> baseRes;
        BaseRes<BetData<BetLotteryList>> baseResLottery;
        chatMessage.setRoomState(11);
        chatMessage.setGameType(gameType);
        chatMessage.setRoomId(roomId);
        String msg;
        // gameType must be non-null because equals is called on it; exactly "61" takes the
        // BetBJLList branch with type 0, and any other value is parsed as BetLotteryList with type
        // 1.
        if (gameType.equals("61")) {
            chatMessage.setType(0);
            // The anonymous TypeToken subclass keeps the nested generic arguments, so Gson builds
            // real BetData and list element objects instead of generic maps.
            Type type = new TypeToken<BaseRes<BetData<BetBJLList>>>() {
            }.getType();
            baseRes = new Gson().fromJson(result, type);
            // index must be within the parsed bet list or get throws IndexOutOfBoundsException; a
            // reply whose data is null throws NullPointerException here.
            msg = baseRes.getData().getBetList().get(index).getContent();
            chatMessage.setId(baseRes.getData().getBetList().get(index).getBetModel().getId());
            chatMessage.setDataBjl(baseRes.getData().getBetList().get(index).getBetModel());
        } else {
            chatMessage.setType(1);
            Type type = new TypeToken<BaseRes<BetData<BetLotteryList>>>() {
            }.getType();
            baseResLottery = new Gson().fromJson(result, type);
            msg = baseResLottery.getData().getBetList().get(index).getContent();
            chatMessage.setId(baseResLottery.getData().getBetList().get(index).getBetModel().getId());
            chatMessage.setDataLottery(baseResLottery.getData().getBetList().get(index).getBetModel());
        }
        chatMessage.setMessage(msg);
        return chatMessage;
    }


    /**
     * Groups a nested bet map into one BetLotteryList per outer key, with one Chips per inner
     * entry; list order follows the maps' own iteration order.
     */
    public static List<BetLotteryList> toLotteryBetList(Map<Integer, Map<Integer, Integer>> betMap){
        List<BetLotteryList>betLotteryLists=new ArrayList<>();
        for (Map.Entry<Integer,Map<Integer,Integer>> entry:betMap.entrySet()){
            Iterator<Map.Entry<Integer, Integer>> iterator = entry.getValue().entrySet().iterator();
            BetLotteryList betLotteryList=new BetLotteryList();
            List<BetLotteryList.Chips> chips=new ArrayList<>();
            while (iterator.hasNext()){
                Map.Entry<Integer, Integer> item = iterator.next();
                BetLotteryList.Chips bet=new BetLotteryList.Chips();
                // The inner key becomes the chips type and the inner value the bet point, so {3:
                // {7: 20}} yields betType 3 with a single chip of type 7 and point 20.
                bet.setChipsType(item.getKey());
                bet.setBetPoint(item.getValue());
                chips.add(bet);
            }
            betLotteryList.setBetType(entry.getKey());
            betLotteryList.setChips(chips);
            betLotteryLists.add(betLotteryList);
        }
        return betLotteryLists;
    }

    /**
     * Builds a nested map from the preset result list chosen by typeId, giving every (key, value)
     * pair the same stake parsed from chipeNum.
     */
    public static Map<Integer, Map<Integer, Integer>> buildBetResultMap(String gameType, int typeId, String chipeNum){
        List<ResultKeyValue> resultKeyValues=new ArrayList<>();
        // A typeId outside 0 to 3 matches no case, so the list stays empty and an empty map is
        // returned.
        switch (typeId){
            case 0:
                resultKeyValues= BetDataInfo.getInstance().getTypeOneResult();
                break;
            case 1:
                resultKeyValues=BetDataInfo.getInstance().getTypeTwoResult();
                break;
            case 2:
                resultKeyValues=BetDataInfo.getInstance().getTypeThreeResult();
                break;
            case 3:
                // Only an exact "1062" picks the 62 list; any other gameType, including an empty
                // string, falls to the 63 list.
                if (gameType.equals("1062")){
                    resultKeyValues=BetDataInfo.getInstance().getTypeFour62Result();
                }else {
                    resultKeyValues=BetDataInfo.getInstance().getTypeFour63Result();
                }
                break;
        }
        Map<Integer,Map<Integer,Integer>> map=new HashMap<>();
        for (ResultKeyValue item:resultKeyValues){
            // Keys and values come as strings and are parsed here; a non-numeric key, value or
            // chipeNum throws NumberFormatException.
            Map<Integer, Integer> integerIntegerMap = map.get(Integer.parseInt(item.getKey()));
            if (integerIntegerMap==null){
                integerIntegerMap=new HashMap<>();
            }
            // Items sharing a key merge into one inner map, and a repeated value overwrites with
            // the same stake. Example: items ("1","5") and ("1","6") with chipeNum "10" give {1:
            // {5: 10, 6: 10}}.
            integerIntegerMap.put(Integer.parseInt(item.getValue()),Integer.parseInt(chipeNum));
            // The put is needed for a newly created inner map, which is not yet in map; for an
            // existing one it just stores the same object again.
            map.put(Integer.parseInt(item.getKey()),integerIntegerMap);
        }
    return map;
    }

    /**
     * Flattens each BetLotteryList into one Chips per chip, copying the group's bet type onto
     * each; a null bet list or chips list throws NullPointerException.
     */
    public static List<Chips> toLotteryChipsList(BetBean<BetLotteryList> result){
        List<Chips>chipsList=new ArrayList<>();
        for (BetLotteryList item:result.getBetList()){
            for (int i=0;i<item.getChips().size();i++){
                Chips chips=new Chips();
                chips.setBetType(item.getBetType());
                chips.setChipsType(item.getChips().get(i).getChipsType());
                // Chips stores the bet point as text, so the int is converted, e.g. 20 becomes
                // "20".
                chips.setBetPoint(String.valueOf(item.getChips().get(i).getBetPoint()));
                chipsList.add(chips);
            }
        }
        return chipsList;
    }

    /**
     * Flattens a nested bet map into one Chips per inner entry; a null map returns null, while an
     * empty map returns an empty list.
     */
    public static List<Chips> toChipsList(Map<Integer, Map<Integer, Integer>> map) {
        if (map == null) {
            return null;
        }
        List<Chips> betList = new ArrayList<>();
        Iterator<Map.Entry<Integer, Map<Integer, Integer>>> outerIterator = map.entrySet().iterator();
        while (outerIterator.hasNext()) {
            Map.Entry<Integer, Map<Integer, Integer>> outerEntry = outerIterator.next();
            int betType = outerEntry.getKey();
            Map<Integer, Integer> innerMap = outerEntry.getValue();
            Iterator<Map.Entry<Integer, Integer>> innerIterator = innerMap.entrySet().iterator();
            while (innerIterator.hasNext()) {
                Map.Entry<Integer, Integer> innerEntry = innerIterator.next();
                int chipsType = innerEntry.getKey();
                // Unboxing to int throws NullPointerException if an inner map holds a null bet
                // point.
                int betPoint = innerEntry.getValue();
                Chips c = new Chips();
                c.setBetType(betType);
                c.setChipsType(chipsType);
                c.setBetPoint(String.valueOf(betPoint));
                betList.add(c);
            }
        }
        return betList;
    }

    /**
     * Makes one Chips per BetBJLList whose bet point is that entry's chips joined by commas; the
     * chips type is left unset.
     */
    public static List<Chips> toBjlChipsList(BetBean<BetBJLList> result){
        List<Chips>chipsList=new ArrayList<>();
        for (BetBJLList item:result.getBetList()){
            Chips chips=new Chips();
            chips.setBetType(item.getBetType());
            StringBuilder point=new StringBuilder();
            // Commas go only between elements, so chips [100, 50, 5] give "100,50,5", one chip
            // gives "100" and none gives an empty string.
            for (int i=0;i<item.getChips().size();i++){
              if (i==0){
                  point.append("").append(item.getChips().get(i));
              }else {
                  point.append(",").append(item.getChips().get(i));
              }
            }
            chips.setBetPoint(point.toString());
            chipsList.add(chips);
        }
        return chipsList;
    }



    /**
     * Gives the same flattening as toChipsList: null in gives null, and each inner entry becomes
     * one Chips holding the outer key as bet type.
     */
    public static List<Chips> toChipsListByType(Map<Integer, Map<Integer, Integer>> map) {
        if (map == null) {
            return null;
        }
        List<Chips> betList = new ArrayList<>();
        Iterator<Map.Entry<Integer, Map<Integer, Integer>>> outerIterator = map.entrySet().iterator();
        while (outerIterator.hasNext()) {
            Map.Entry<Integer, Map<Integer, Integer>> outerEntry = outerIterator.next();
            int betType = outerEntry.getKey();
            Map<Integer, Integer> innerMap = outerEntry.getValue();
            Iterator<Map.Entry<Integer, Integer>> innerIterator = innerMap.entrySet().iterator();
            while (innerIterator.hasNext()) {
                Map.Entry<Integer, Integer> innerEntry = innerIterator.next();
                int chipsType = innerEntry.getKey();
                int betPoint = innerEntry.getValue();
                Chips c = new Chips();
                c.setBetType(betType);
                c.setChipsType(chipsType);
                c.setBetPoint(String.valueOf(betPoint));
                betList.add(c);
            }
        }
        return betList;
    }


    /**
     * Writes each inner entry as "betType/chipsType/betPoint" followed by a space, so {1: {5: 10}}
     * gives "1/5/10 " with a trailing space, and an empty map gives "".
     */
    public static String formatBetMap(Map<Integer, Map<Integer, Integer>> betMap) {
        StringBuilder sb = new StringBuilder();
        Set<Integer> betTypeEntries = betMap.keySet();
        Iterator btIter = betTypeEntries.iterator();
        while (btIter.hasNext()) {
            // The raw Iterator returns Object, so the cast unboxes the key; a null key would throw
            // NullPointerException.
            int betType = (int) btIter.next();
            Map<Integer, Integer> chipsMap = betMap.get(betType);
            Set<Integer> chipsEntries = chipsMap.keySet();
            Iterator ciIter = chipsEntries.iterator();
            while (ciIter.hasNext()) {
                int chipsType = (int) ciIter.next();
                // betPoint stays boxed, so a null value is written as the text "null" rather than
                // throwing.
                Integer betPoint = chipsMap.get(chipsType);
                sb.append(betType).append("/").append(chipsType).append("/").append(betPoint).append(" ");
            }
        }
        return sb.toString();
    }



    /**
     * Returns a new list with every element but the last; the input is not changed. Example: [4,
     * 7, 9] gives [4, 7], and an empty or one-element list gives [].
     */
    public static List<Integer> dropLastElement(List<Integer> mutableList) {
        List<Integer> arrayList = new ArrayList<Integer>();
        for (int i = 0; i < mutableList.size(); i++) {
            if (i != (mutableList.size() - 1)) {
                arrayList.add(mutableList.get(i));
            }
        }
        return arrayList;
    }

    // Expands the first outcome code into four fixed values; unknown codes give an empty list.
    public static List<Integer> expandOutcomeCodes(List<Integer> outcomeCode) {
        List<Integer> arrayList = new ArrayList<Integer>();
        // A null or empty input returns an empty list rather than null.
        if (outcomeCode != null) {
            int size = outcomeCode.size();
            if (size > 0) {
                // Only index 0 is read and later elements are ignored; for example [3, 0] gives
                // [2, 2, 2, 1], and a first code of 5 or -1 gives [].
                int outcomeCode0 = outcomeCode.get(0);
                if (outcomeCode0 == 4) {
                    arrayList.add(2);
                    arrayList.add(2);
                    arrayList.add(2);
                    arrayList.add(2);
                } else if (outcomeCode0 == 3) {
                    arrayList.add(2);
                    arrayList.add(2);
                    arrayList.add(2);
                    arrayList.add(1);
                } else if (outcomeCode0 == 2) {
                    arrayList.add(1);
                    arrayList.add(1);
                    arrayList.add(2);
                    arrayList.add(2);
                } else if (outcomeCode0 == 1) {
                    arrayList.add(1);
                    arrayList.add(1);
                    arrayList.add(1);
                    arrayList.add(2);
                } else if (outcomeCode0 == 0) {
                    arrayList.add(1);
                    arrayList.add(1);
                    arrayList.add(1);
                    arrayList.add(1);
                }
            }
        }
        return arrayList;
    }
    /**
     * Copies match fields from data and market and outcome fields from filterOddBean into a new
     * bet slip entry; both arguments and data's score must be non-null.
     */
    public static SlipSport buildSlipSport(int itemIndexPosition, int childItemIndexPosition, MatchBean data, OddBean filterOddBean) {
        SlipSport slipSport = new SlipSport();
        slipSport.setSportCategoryId(data.getSportCategoryId());
        slipSport.setSportCategoryName(data.getSportCategoryName());
        slipSport.setLive(data.isIsLive());
        slipSport.setMarketName(filterOddBean.getMarketName());
        // Wraps the two scores as "(home:away)", e.g. scores 2 and 1 give "(2:1)".
        slipSport.setScore("("+String.valueOf(data.getScore().getHomeTeamScore())+":"+String.valueOf(data.getScore().getAwayTeamScore())+")");
        slipSport.setHomeTeamName(data.getHomeTeamName());
        slipSport.setAwayTeamName(data.getAwayTeamName());
        slipSport.setHomeTeamHandicap(filterOddBean.getHomeTeamHandicap());
        slipSport.setAwayTeamHandicap(filterOddBean.getAwayTeamHandicap());
        slipSport.setOutcomeName(filterOddBean.getOutcomeName());
        slipSport.setOdds(filterOddBean.getOdds());
        slipSport.setOutcomeId(filterOddBean.getOutcomeId());
        slipSport.setOddsType(filterOddBean.getOddsType());
        // The two list positions are stored unchanged alongside the slip entry.
        slipSport.setPositionOne(itemIndexPosition);
        slipSport.setPositionTwo(childItemIndexPosition);
        return slipSport;
    }


    /**
     * Sets status 0 on each odds entry of the map that is present, skipping null entries; the map
     * itself must be non-null.
     */
    public static void resetOddsStatus(OddsMap oddsMap) {
        if (oddsMap.getSh_a() != null)
            oddsMap.getSh_a().setStatus(0);
        if (oddsMap.getSh_h() != null)
            oddsMap.getSh_h().setStatus(0);
        if (oddsMap.getAh1st_h() != null)
            oddsMap.getAh1st_h().setStatus(0);
        if (oddsMap.getOu_o() != null)
            oddsMap.getOu_o().setStatus(0);
        if (oddsMap.getAh_h() != null)
            oddsMap.getAh_h().setStatus(0);
        if (oddsMap.get_$1x2_a() != null)
            oddsMap.get_$1x2_a().setStatus(0);
        if (oddsMap.get_$1x2_d() != null)
            oddsMap.get_$1x2_d().setStatus(0);
        if (oddsMap.get_$1x2_h() != null)
            oddsMap.get_$1x2_h().setStatus(0);
        if (oddsMap.get_$1x21st_a() != null)
            oddsMap.get_$1x21st_a().setStatus(0);
        if (oddsMap.get_$1x21st_d() != null)
            oddsMap.get_$1x21st_d().setStatus(0);
        if (oddsMap.get_$1x21st_h() != null)
            oddsMap.get_$1x21st_h().setStatus(0);
        //上半场让球
        if (oddsMap.getAh1st_a() != null)
            oddsMap.getAh1st_a().setStatus(0);
        //全场让球
        if (oddsMap.getAh_a() != null)
            oddsMap.getAh_a().setStatus(0);
        if (oddsMap.getGh_a() != null)
            oddsMap.getGh_a().setStatus(0);
        if (oddsMap.getGh_h() != null)
            oddsMap.getGh_h().setStatus(0);
        if (oddsMap.getOe_e() != null)
            oddsMap.getOe_e().setStatus(0);
        if (oddsMap.getOe_o() != null)
            oddsMap.getOe_o().setStatus(0);
        //上半场大小
        if (oddsMap.getOu1st_o() != null)
            oddsMap.getOu1st_o().setStatus(0);
        if (oddsMap.getOu1st_u() != null)
            oddsMap.getOu1st_u().setStatus(0);
        if (oddsMap.getOu_u() != null)
            oddsMap.getOu_u().setStatus(0);
        if (oddsMap.getPh_a() != null)
            oddsMap.getPh_a().setStatus(0);
        if (oddsMap.getPh_h() != null)
            oddsMap.getPh_h().setStatus(0);
        if (oddsMap.getTgou_o() != null)
            oddsMap.getTgou_o().setStatus(0);
        if (oddsMap.getTgou_u() != null)
            oddsMap.getTgou_u().setStatus(0);
        if (oddsMap.getTpou_o() != null)
            oddsMap.getTpou_o().setStatus(0);
        if (oddsMap.getTpou_u() != null)
            oddsMap.getTpou_u().setStatus(0);

    }

    /**
     * Checks every odds entry without stopping at the first match, so all entries with this
     * outcomeId get status 1 and the result is true if at least one matched.
     */
    public static boolean markSelectedOutcome(OddsMap oddsMap, String outcomeId) {
        boolean isSelcted = false;

        // The null check guards the entry, but a present entry must have a non-null outcomeId,
        // since equals is called on it; a null outcomeId argument simply matches nothing.
        if (oddsMap.getSh_a() != null && oddsMap.getSh_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getSh_a().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getSh_h() != null && oddsMap.getSh_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getSh_h().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getAh1st_h() != null && oddsMap.getAh1st_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getAh1st_h().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getOu_o() != null && oddsMap.getOu_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOu_o().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getAh_h() != null && oddsMap.getAh_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getAh_h().setStatus(1);
            isSelcted = true;
        }

        if (oddsMap.get_$1x2_a() != null && oddsMap.get_$1x2_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x2_a().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.get_$1x2_d() != null && oddsMap.get_$1x2_d().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x2_d().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.get_$1x2_h() != null && oddsMap.get_$1x2_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x2_h().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.get_$1x21st_a() != null && oddsMap.get_$1x21st_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x21st_a().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.get_$1x21st_d() != null && oddsMap.get_$1x21st_d().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x21st_d().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.get_$1x21st_h() != null && oddsMap.get_$1x21st_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.get_$1x21st_h().setStatus(1);
            isSelcted = true;
        }
        //上半场让球
        if (oddsMap.getAh1st_a() != null && oddsMap.getAh1st_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getAh1st_a().setStatus(1);
            isSelcted = true;
        }
        //全场让球
        if (oddsMap.getAh_a() != null && oddsMap.getAh_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getAh_a().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getGh_a() != null && oddsMap.getGh_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getGh_a().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getGh_h() != null && oddsMap.getGh_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getGh_h().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getOe_e() != null && oddsMap.getOe_e().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOe_e().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getOe_o() != null && oddsMap.getOe_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOe_o().setStatus(1);
            isSelcted = true;
        }
        //上半场大小
        if (oddsMap.getOu1st_o() != null && oddsMap.getOu1st_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOu1st_o().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getOu1st_u() != null && oddsMap.getOu1st_u().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOu1st_u().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getOu_u() != null && oddsMap.getOu_u().getOutcomeId().equals(outcomeId)) {
            oddsMap.getOu_u().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getPh_a() != null && oddsMap.getPh_a().getOutcomeId().equals(outcomeId)) {
            oddsMap.getPh_a().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getPh_h() != null && oddsMap.getPh_h().getOutcomeId().equals(outcomeId)) {
            oddsMap.getPh_h().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getTgou_o() != null && oddsMap.getTgou_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getTgou_o().setStatus(1);
            isSelcted = true;
        }

        if (oddsMap.getTgou_u() != null && oddsMap.getTgou_u().getOutcomeId().equals(outcomeId)) {
            oddsMap.getTgou_u().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getTpou_o() != null && oddsMap.getTpou_o().getOutcomeId().equals(outcomeId)) {
            oddsMap.getTpou_o().setStatus(1);
            isSelcted = true;
        }
        if (oddsMap.getTpou_u() != null && oddsMap.getTpou_u().getOutcomeId().equals(outcomeId)) {
            oddsMap.getTpou_u().setStatus(1);
            isSelcted = true;
        }
        // Non-matching entries keep whatever status they had; call resetOddsStatus first if only
        // the chosen outcome should be left at 1.
        return isSelcted;
    }

}

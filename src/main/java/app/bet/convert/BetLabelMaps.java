package app.bet.convert;

import android.content.Context;

import com.dc6.a444.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The label tables of the room games: the codes the game service sends for bet types, bet values
 * and drawn results, mapped to the texts and images the bet sheet, the confirmation and the draw
 * history show.
 * <p>
 * Codes: racing (1062) bet types 0-9 are the ten places and 10 the champion/runner-up sum; its
 * values 11-16 are big, small, odd, even, dragon, tiger and 20-23 big, small, odd, even of the sum.
 * Lottery (1063) bet types 1-5 are the five balls, 6 the sum, 7 dragon/tiger, 8-10 the first,
 * middle and last three; its values 11-17 are big, small, odd, even, dragon, tiger, tie and 18-22
 * leopard, straight, pair, half straight, mixed. Dice, se-die and fan-tan two-sides values are
 * "18"-"21" small, big, odd, even and se-die "5"/"6" odd, even. Mark six two sides are 1-4 big,
 * small, odd, even; zodiacs 1-12 from the mouse on; colour waves 1-3 red, blue, green.
 */
public class BetLabelMaps {

    /**
     * Baccarat keyboard labels by slot: small, player pair, banker pair, big, player, tie, banker.
     */
    public static final int[] labelResIds = {R.string.tv_small, R.string.tv_p_pair, R.string.tv_b_pair,
            R.string.tv_big, R.string.tv_xian, R.string.tv_he, R.string.tv_zhuang};

    /** Baccarat bet types, in the order banker, player, tie, banker pair, player pair, big, small. */
    private static final int[] BJL_TYPE_LABELS = {R.string.tv_zhuang, R.string.tv_xian, R.string.tv_he,
            R.string.tv_b_pair, R.string.tv_p_pair, R.string.tv_big, R.string.tv_small};

    private static final int[] ZODIAC_LABELS = {R.string.mouse_s, R.string.cattle_s, R.string.tiger_s,
            R.string.rabbit_s, R.string.dragon_s, R.string.snake_s, R.string.horse_s, R.string.sheep_s,
            R.string.monkey_s, R.string.chicken_s, R.string.dog_s, R.string.pig_s};

    private static final int[] WAVE_LABELS = {R.string.red_wave_s, R.string.blue_wave_s, R.string.green_wave_s};

    private static final int[] WAVE_BACKGROUNDS = {R.drawable.shape_radius_5_red,
            R.drawable.shape_blue_bg_radius_5, R.drawable.shape_green_bg_radius_5};

    private static final int[] FSC_IMAGES = {R.mipmap.ic_fsc_1, R.mipmap.ic_fsc_2, R.mipmap.ic_fsc_3,
            R.mipmap.ic_fsc_4, R.mipmap.ic_fsc_5, R.mipmap.ic_fsc_6};

    private static final int[] DICE_IMAGES = {R.mipmap.ic_ks_1, R.mipmap.ic_ks_2, R.mipmap.ic_ks_3,
            R.mipmap.ic_ks_4, R.mipmap.ic_ks_5, R.mipmap.ic_ks_6};

    /** Game name by room id. */
    public static Map<String, String> getGameNames(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("70103", context.getString(R.string.bjl_cg_03_s));
        map.put("70105", context.getString(R.string.bjl_cg_05_s));
        map.put("70106", context.getString(R.string.bjl_cg_06_s));
        map.put("123456", context.getString(R.string.bjsc_cg_s));
        map.put("123461", context.getString(R.string.bjsc_cg_s));
        map.put("123457", context.getString(R.string.xyft_cg_s));
        map.put("123458", context.getString(R.string.jssc_cg_s));
        map.put("123459", context.getString(R.string.cqssc_cg_s));
        map.put("123460", context.getString(R.string.jsssc_cg_s));
        map.put("130000", context.getString(R.string.fsc_s));
        map.put("130001", context.getString(R.string.one_minute_fast_three_s));
        map.put("140000", context.getString(R.string.game_se_die_s));
        map.put("150000", context.getString(R.string.game_fan_tan_s));
        map.put("160000", context.getString(R.string.mark_six_s));
        return map;
    }

    /** Racing (1062): bet type and bet value labels. */
    public static Map<Integer, String> getPositionLabels(Context context) {
        int[] places = {R.string.champion, R.string.runner_up, R.string.third, R.string.fourth,
                R.string.fifth, R.string.sixth, R.string.seventh, R.string.eighth, R.string.ninth,
                R.string.tenth, R.string.champion_runner_up};
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < places.length; i++) {
            map.put(i, context.getString(places[i]));
        }
        putTwoSides(context, map, 11);
        map.put(15, context.getString(R.string.dragon_s));
        map.put(16, context.getString(R.string.tiger_s));
        putTwoSides(context, map, 20);
        return map;
    }

    /** Lottery (1063): bet type and bet value labels. */
    public static Map<Integer, String> getNumberLabels(Context context) {
        int[] types = {R.string.first_ball_s, R.string.second_ball_s, R.string.third_ball_s,
                R.string.fourth_ball_s, R.string.fifth_ball_s, R.string.sum_s, R.string.dragon_tiger_s,
                R.string.top_three, R.string.middle_three, R.string.last_three};
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < types.length; i++) {
            map.put(i + 1, context.getString(types[i]));
        }
        putTwoSides(context, map, 11);
        map.put(15, context.getString(R.string.dragon_s));
        map.put(16, context.getString(R.string.tiger_s));
        map.put(17, context.getString(R.string.tv_he));
        map.put(18, context.getString(R.string.leopard_s));
        map.put(19, context.getString(R.string.six_smoothly));
        map.put(20, context.getString(R.string.pair_s));
        map.put(21, context.getString(R.string.half_straight_s));
        map.put(22, context.getString(R.string.miscellaneous_six_s));
        return map;
    }

    /** Big, small, odd, even under the codes from first on. */
    private static void putTwoSides(Context context, Map<Integer, String> map, int first) {
        map.put(first, context.getString(R.string.tv_big));
        map.put(first + 1, context.getString(R.string.tv_small));
        map.put(first + 2, context.getString(R.string.single));
        map.put(first + 3, context.getString(R.string.doubles));
    }

    /** Dice, se-die and fan-tan two-sides values, keyed by the code's text. */
    public static Map<String, String> getSingleDoubleLabels(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("18", context.getString(R.string.tv_small));
        map.put("19", context.getString(R.string.tv_big));
        map.put("20", context.getString(R.string.single));
        map.put("21", context.getString(R.string.doubles));
        map.put("5", context.getString(R.string.single));
        map.put("6", context.getString(R.string.doubles));
        return map;
    }

    /** Mark six special-code two sides. */
    public static Map<Integer, String> getBigSmallLabels(Context context) {
        Map<Integer, String> map = new HashMap<>();
        putTwoSides(context, map, 1);
        return map;
    }

    /** Zodiac 1 (mouse) to 12 (pig); null for any other code. */
    public static String getZodiacLabel(Context context, int code) {
        return code >= 1 && code <= ZODIAC_LABELS.length ? context.getString(ZODIAC_LABELS[code - 1]) : null;
    }

    /** Colour wave 1 red, 2 blue, 3 green; null for any other code. */
    public static String getSeBoLabel(Context context, int code) {
        return code >= 1 && code <= WAVE_LABELS.length ? context.getString(WAVE_LABELS[code - 1]) : null;
    }

    /** The background of a colour wave label; 0 (none) for any other code. */
    public static int getSeBoBackground(int code) {
        return code >= 1 && code <= WAVE_BACKGROUNDS.length ? WAVE_BACKGROUNDS[code - 1] : 0;
    }

    /** Baccarat bet type labels by bet type. */
    public static Map<Integer, String> getLabels61(Context context) {
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < BJL_TYPE_LABELS.length; i++) {
            map.put(i + 1, context.getString(BJL_TYPE_LABELS[i]));
        }
        return map;
    }

    /** Baccarat bet type by its label, the reverse of getLabels61. */
    public static Map<String, Integer> getBetTypeMap(Context context) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < BJL_TYPE_LABELS.length; i++) {
            map.put(context.getString(BJL_TYPE_LABELS[i]), i + 1);
        }
        return map;
    }

    /**
     * Fan-tan value labels keyed by bet type then value code: the value's numbers joined with "-"
     * (fan 1-4, idea and angle and through "a-b", three doors "a-b-c"); two sides are big, small,
     * odd, even.
     */
    public static Map<String, String> getLabels1066(Context context) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int a = 1; a <= 4; a++) {
            map.put("1" + a, String.valueOf(a));
            for (int b = 1; b <= 4; b++) {
                if (a != b) {
                    for (int type = 2; type <= 4; type++) {
                        map.put(type + "" + a + b, a + "-" + b);
                    }
                }
            }
            int b = a % 4 + 1;
            int c = b % 4 + 1;
            map.put("5" + a + b + c, a + "-" + b + "-" + c);
        }
        for (Map.Entry<String, String> e : getSingleDoubleLabels(context).entrySet()) {
            map.put("6" + e.getKey(), e.getValue());
        }
        return map;
    }

    /**
     * Mark six value labels keyed by bet type then value code: two sides, and the zodiac (3) and
     * colour wave (4) of the given value code.
     */
    public static Map<String, String> getLabels1067(Context context, int chipsType) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<Integer, String> e : getBigSmallLabels(context).entrySet()) {
            map.put("1" + e.getKey(), e.getValue());
        }
        map.put("3" + chipsType, getZodiacLabel(context, chipsType));
        map.put("4" + chipsType, getSeBoLabel(context, chipsType));
        return map;
    }

    /** Fish-prawn-crab symbols "1"-"6": fish, prawn, gourd, deer, crab, rooster. */
    public static Map<String, Integer> fscIcons() {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < FSC_IMAGES.length; i++) {
            map.put(String.valueOf(i + 1), FSC_IMAGES[i]);
        }
        return map;
    }

    /** Dice faces "1"-"6". */
    public static Map<String, Integer> yfksIcons() {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < DICE_IMAGES.length; i++) {
            map.put(String.valueOf(i + 1), DICE_IMAGES[i]);
        }
        return map;
    }

    /** Two different fish-prawn-crab symbols, "ab" with a < b. */
    public static Map<String, int[]> fscPairIcons() {
        return pairs(FSC_IMAGES, false);
    }

    /** Two dice faces, "ab" with a <= b. */
    public static Map<String, int[]> yfksPairIcons() {
        return pairs(DICE_IMAGES, true);
    }

    private static Map<String, int[]> pairs(int[] images, boolean same) {
        Map<String, int[]> map = new HashMap<>();
        for (int a = 1; a <= images.length; a++) {
            for (int b = same ? a : a + 1; b <= images.length; b++) {
                map.put(a + "" + b, new int[]{images[a - 1], images[b - 1]});
            }
        }
        return map;
    }

    /** Se-die counts of one colour, "0", "1", "3", "4". */
    public static Map<String, Integer> getKeyImageMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("0", R.mipmap.ic_sd_0);
        map.put("1", R.mipmap.ic_sd_1);
        map.put("3", R.mipmap.ic_sd_3);
        map.put("4", R.mipmap.ic_sd_4);
        return map;
    }
}

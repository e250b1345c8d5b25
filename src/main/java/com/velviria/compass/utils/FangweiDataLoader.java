/*
 * Builds reading beans from string arrays, integer resources and the asset jiajv/jiajv.json.
 * getMingGua turns a birth year and sex into a trigram number. loadPersonData maps that number to
 * a house, compares it with the house given by the facing direction, and describes all eight
 * directions. getDirectionMap reads a room's remedies from the asset, and loadBujuData combines
 * them with a position's texts. Every array lookup subtracts 1, so FangWei and FangXiang values
 * are taken to run from 1 to 8.
 */
package com.velviria.compass.utils;

import android.content.Context;
import android.content.res.Resources;

import com.velviria.compass.CommonData;
import com.velviria.compass.R;
import com.velviria.compass.module.bean.BujuData;
import com.velviria.compass.module.bean.FangweiData;
import com.velviria.compass.module.bean.PersonData;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The old compass app's readings, worked out from what they are given: a position of the house
 * (the eight FangWei), a house owner (birth year, sex and the direction the house faces) and a room
 * at a position (the remedies of jiajv/jiajv.json).
 */
public class FangweiDataLoader {

    /** The life trigram's house, by trigram number 1..9 (5 is never a life trigram). */
    private static final CommonData.BaZhai[] GUA_HOUSES = {null, CommonData.BaZhai.KAN, CommonData.BaZhai.KUN,
            CommonData.BaZhai.ZHEN, CommonData.BaZhai.XUN, null, CommonData.BaZhai.QIAN, CommonData.BaZhai.DUI,
            CommonData.BaZhai.KEN, CommonData.BaZhai.LI};

    /** The name of a room (by its id) or of a position (by its FangWei value). */
    public static String getFangweiName(Context context, int id) {
        return FslpUtils.getNameById(context, id);
    }

    public static FangweiData loadFangweiData(Context context, CommonData.FangWei fangWei) {
        Resources res = context.getResources();
        // FangWei values start at 1 while the resource arrays start at 0, so a value of 3 reads
        // element 2 of each array.
        int i = fangWei.getValue() - 1;
        FangweiData data = new FangweiData();
        data.fangxiang = res.getStringArray(R.array.fslp_fenxi_fw)[i] + "(" + res.getStringArray(R.array.fslp_fenxi_fw_star)[i] + ")";
        // shuxing is 1 for a position DirectionUtils counts as lucky and 2 otherwise.
        data.shuxing = DirectionUtils.isLuck(fangWei) ? 1 : 2;
        data.zhishu = res.getStringArray(R.array.fslp_fenxi_fw_zhishu)[i];
        data.yiyi = res.getStringArray(R.array.fslp_fenxi_fw_yiyi)[i];
        return data;
    }

    /**
     * The life trigram of a birth year (the year as the calendar gives it): 1 坎, 2 坤, 3 震, 4 巽,
     * 6 乾, 7 兑, 8 艮, 9 离; a 5 counts as 坤 for men and 艮 for women. sex 0 is a woman.
     */
    public static int getMingGua(int year, int sex) {
        // Only the last two digits count. They are summed, and any sum over 9 is summed again:
        // 1984 gives 84, then 12, then 3, and 1999 gives 99, then 18, then 9.
        int digits = year % 100;
        digits = digits / 10 + digits % 10;
        while (digits > 9) {
            digits = digits / 10 + digits % 10;
        }
        int gua;
        if (sex != 0) {
            // Men: 1984 gives (10 - 3) % 9 = 7, and 2005 gives 9 - 5 = 4. 1991 gives (10 - 1) % 9
            // = 0, which becomes 9. 1995 gives a digit sum of 5 and a result of 5, which becomes
            // 2.
            gua = (year < 2000 ? 10 - digits : 9 - digits) % 9;
            gua = gua == 0 ? 9 : gua;
            return gua == 5 ? 2 : gua;
        }
        // Women: 1984 gives (3 + 5) % 9 = 8, and 2005 gives (5 + 6) % 9 = 2. 1940 gives (4 + 5) %
        // 9 = 0, which becomes 9. 1999 gives (9 + 5) % 9 = 5, which becomes 8.
        gua = (year < 2000 ? digits + 5 : digits + 6) % 9;
        gua = gua == 0 ? 9 : gua;
        return gua == 5 ? 8 : gua;
    }

    /**
     * Counts KAN, ZHEN, XUN and LI as the east group; every other house counts as west.
     */
    private static boolean isEastHouse(CommonData.BaZhai baZhai) {
        return baZhai == CommonData.BaZhai.KAN || baZhai == CommonData.BaZhai.ZHEN
                || baZhai == CommonData.BaZhai.XUN || baZhai == CommonData.BaZhai.LI;
    }

    /**
     * The owner's life trigram and group, how the house (facing fangxiang, a FangXiang value) agrees
     * with it, and the owner's eight positions by direction.
     */
    public static PersonData loadPersonData(Context context, int year, int sex, int fangxiang) {
        Resources res = context.getResources();
        String[] houses = res.getStringArray(R.array.fslp_bazhai_names);
        String[] directions = res.getStringArray(R.array.fslp_fangxiangs);
        String[] positions = res.getStringArray(R.array.fslp_fenxi_fw);
        String[] meanings = res.getStringArray(R.array.fslp_fenxi_fw_yiyi);
        // getMingGua returns only 1 to 9 and never 5, and GUA_HOUSES is null only at indexes 0 and
        // 5, so own is never null. The owner and the house agree when both fall in the same group.
        CommonData.BaZhai own = GUA_HOUSES[getMingGua(year, sex)];
        CommonData.FangXiang facing = CommonData.FangXiang.valueOf(fangxiang);
        CommonData.BaZhai house = DirectionUtils.getBaZhai(facing);
        boolean ownEast = isEastHouse(own);
        boolean houseEast = isEastHouse(house);
        // door is the position the facing direction takes in the owner's chart. Its name and its
        // luck end the summary.
        CommonData.FangWei door = DirectionUtils.getFangWei(own, facing);

        PersonData data = new PersonData();
        // The format arguments are, in order: owner's house, owner's group, facing direction,
        // house's group, fit or unfit, door position, and lucky or not. The string resource must
        // use them in this order.
        data.gaishu = res.getString(R.string.fslp_fenxi_dp_gaishu_text,
                houses[own.getValue() - 1],
                res.getString(ownEast ? R.string.fslp_fenxi_dp_east_ming : R.string.fslp_fenxi_dp_west_ming),
                directions[facing.getValue() - 1],
                res.getString(houseEast ? R.string.fslp_fenxi_dp_east_zhai : R.string.fslp_fenxi_dp_west_zhai),
                res.getString(ownEast == houseEast ? R.string.fslp_fenxi_dp_fit : R.string.fslp_fenxi_dp_unfit),
                positions[door.getValue() - 1],
                res.getString(DirectionUtils.isLuck(door) ? R.string.fslp_data_ji : R.string.fslp_data_xiong));
        StringBuilder details = new StringBuilder();
        // Writes one line for each FangXiang value from 1 to 8. Each line names the direction, its
        // position in the owner's chart, lucky or not, and that position's meaning. Newlines go
        // between lines, with none after the eighth.
        for (int i = 1; i <= 8; i++) {
            CommonData.FangWei at = DirectionUtils.getFangWei(own, CommonData.FangXiang.valueOf(i));
            details.append(res.getString(R.string.fslp_fenxi_dp_xiangjie_line, directions[i - 1], positions[at.getValue() - 1],
                    res.getString(DirectionUtils.isLuck(at) ? R.string.fslp_data_ji : R.string.fslp_data_xiong),
                    meanings[at.getValue() - 1]));
            if (i < 8) {
                details.append('\n');
            }
        }
        data.xiangjie = details.toString();
        return data;
    }

    /** The key of a room in jiajv/jiajv.json, by the room's id; null for a room it has no entry for. */
    private static String getRoomKey(Resources res, int roomId) {
        // ids and keys are parallel arrays, so the index of the matching id picks the key; for
        // example, the third id maps to "wc". roomId is compared with each resource's integer
        // value, not with its resource id.
        int[] ids = {R.integer.fslp_id_bj_damen, R.integer.fslp_id_bj_yangtai, R.integer.fslp_id_bj_weishengjian,
                R.integer.fslp_id_bj_woshi, R.integer.fslp_id_bj_keting, R.integer.fslp_id_bj_chufang,
                R.integer.fslp_id_bj_canting, R.integer.fslp_id_bj_shufang};
        String[] keys = {"gate", "balcony", "wc", "bedroom", "hall", "kitchen", "restaurant", "study"};
        for (int i = 0; i < ids.length; i++) {
            if (res.getInteger(ids[i]) == roomId) {
                return keys[i];
            }
        }
        return null;
    }

    /**
     * Reads the whole asset into memory and parses it as UTF-8 JSON. try-with-resources closes the
     * stream even when reading or parsing fails, and the exception goes to the caller. The asset
     * is read again on every call.
     */
    private static JSONObject readJiajv(Context context) throws Exception {
        try (InputStream in = context.getAssets().open("jiajv/jiajv.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }

    /** The remedy of the room at each of the eight positions; empty for a room with no entry. */
    public static Map<CommonData.FangWei, BujuData.KaiyunItems> getDirectionMap(Context context, int roomId) {
        Map<CommonData.FangWei, BujuData.KaiyunItems> map = new HashMap<>();
        String room = getRoomKey(context.getResources(), roomId);
        if (room == null) {
            return map;
        }
        try {
            // The asset must hold a "huajie" array whose first object has one object per room key,
            // each with the eight position entries named below.
            JSONObject rooms = readJiajv(context).getJSONArray("huajie").getJSONObject(0).getJSONObject(room);
            String[] keys = {"shengqi", "tianyi", "yannian", "fuwei", "jueming", "wugui", "liusha", "huohai"};
            // keys are in FangWei order, so keys[i] is stored under FangWei.valueOf(i + 1); for
            // example, "yannian" at i = 2 goes to value 3.
            for (int i = 0; i < keys.length; i++) {
                JSONObject product = rooms.getJSONObject(keys[i]);
                BujuData.KaiyunItems item = new BujuData.KaiyunItems();
                item.biaoti = product.optString("name");
                item.fenxi = product.optString("desc");
                // Joins subDesc and meaning with a full-width comma; optString turns a missing
                // field into empty text.
                item.huajie = product.optString("subDesc") + "，" + product.optString("meaning");
                map.put(CommonData.FangWei.valueOf(i + 1), item);
            }
        } catch (Exception e) {
            // Any failure, from a missing asset to a missing key, is printed. The map keeps the
            // entries added so far, so it may hold fewer than eight positions.
            e.printStackTrace();
        }
        return map;
    }

    /** The room at the position: what the room is for, lucky or not, the index, the reading, the remedy and the room's taboo. */
    public static BujuData loadBujuData(Context context, CommonData.FangWei fangWei, int roomId,
                                        Map<CommonData.FangWei, BujuData.KaiyunItems> directionMap) {
        Resources res = context.getResources();
        String roomName = getFangweiName(context, roomId);
        String position = getFangweiName(context, fangWei.getValue());
        boolean luck = DirectionUtils.isLuck(fangWei);
        BujuData data = new BujuData();
        data.yiyi = res.getString(R.string.fslp_fenxi_buju_yiyi_text, roomName, position,
                res.getStringArray(R.array.fslp_fenxi_fw_yiyi)[fangWei.getValue() - 1]);
        data.jixiong = res.getString(luck ? R.string.fslp_data_ji : R.string.fslp_data_xiong);
        data.zhishu = res.getStringArray(R.array.fslp_fenxi_fw_zhishu)[fangWei.getValue() - 1];
        // With no remedy for this position, the reading falls back to the lucky or unlucky
        // template text, and no remedy or taboo items are added.
        BujuData.KaiyunItems remedy = directionMap.get(fangWei);
        data.fenxi = remedy != null ? remedy.fenxi : res.getString(luck ? R.string.fslp_fenxi_buju_fenxi_ji : R.string.fslp_fenxi_buju_fenxi_xiong, roomName, position);
        if (remedy != null) {
            data.kaiyuns.add(remedy);
            try {
                JSONArray taboos = readJiajv(context).getJSONArray("jinji");
                for (int i = 0; i < taboos.length(); i++) {
                    String text = taboos.getJSONObject(i).optString("text");
                    // Every taboo whose text starts with the room's name is added after the
                    // remedy, so a room can get several. A parse failure keeps the remedy and any
                    // taboos already added.
                    if (text.startsWith(roomName)) {
                        BujuData.KaiyunItems taboo = new BujuData.KaiyunItems();
                        taboo.biaoti = res.getString(R.string.fslp_fenxi_buju_jinji);
                        taboo.fenxi = text;
                        taboo.huajie = res.getString(R.string.fslp_fenxi_buju_jinji_huajie);
                        data.kaiyuns.add(taboo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}

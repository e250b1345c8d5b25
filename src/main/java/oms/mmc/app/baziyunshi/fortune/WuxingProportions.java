/*
 * Turns a chart's stems and the hidden stems of its branches into element codes and reports each
 * element's share. getWuxings builds the element list, getWuxingCount tallies one code in it, and
 * each proportion method divides that tally by the list length through BaziTextFormatter.percent,
 * using the codes 0 金, 1 木, 2 水, 3 火, 4 土.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

/**
 * <h1>五行 Wuxing Proportions</h1> 
 * 判断五行数量
 */
public class WuxingProportions {

	/**
	 * Indexed by stem 0–9, and adjacent stems share an element, so stems 4 and 5 both map to 4.
	 */
	public final static int[] TIAGNGAN_WUXING = {1, 1, 3, 3, 4, 4, 0, 0, 2, 2}; // 天干的五行：0 金 1 木 2 水 3 火 4 土
    /**
     * Indexed by branch 0–11, and read only by getWuxingIndexByDizhi; getWuxings uses hidden stems
     * instead.
     */
    public final static int[] DIZHI_WUXING = { 2, 4, 1, 1, 4, 3, 3, 4,0, 0, 4, 2}; // 地支的五行
    
    // 得到天干对应五行的索引 
    public static int getWuxingIndexByTiangan(int tiangan) {
    	return TIAGNGAN_WUXING[tiangan];
    } // 得到地支对应五行的索引 
    
    public static int getWuxingIndexByDizhi(int dizhi) {
    	return DIZHI_WUXING[dizhi];
    }
    
    /**
     * Maps each stem index through TIAGNGAN_WUXING into a new array of the same length, keeping
     * the order.
     */
    private static int[] toWuxingIndexes(int[] tiangans) {
    	int[] wxIndex = new int[tiangans.length];
    	for (int i=0; i<tiangans.length; i++) {
    		wxIndex[i] = getWuxingIndexByTiangan(tiangans[i]);
    	}
    	return wxIndex;
    }
    
    /**
     * 这个是处理 天干地支的 五行的（包含地支藏干的）
     */
    public static int[] getWuxings(Lunar lunar) {
    	// The result holds the year, month, day and hour stems first, then the hidden stems of the
    	// year, month, day and hour branches in that order.
    	List<Integer> lss = new ArrayList<Integer>();
        // 天干
        int niangan = GanZhiHelper.getNiangan(lunar);
        int yuegan = GanZhiHelper.getYuegan(lunar);
        int rigan = GanZhiHelper.getRigan(lunar);
        int shigan = GanZhiHelper.getShigan(lunar);
        lss.add(getWuxingIndexByTiangan(niangan));
        lss.add(getWuxingIndexByTiangan(yuegan));
        lss.add(getWuxingIndexByTiangan(rigan));
        lss.add(getWuxingIndexByTiangan(shigan));
        
        // 地支
        int nianzhi = GanZhiHelper.getNianzhi(lunar);
        int yuezhi = GanZhiHelper.getYuezhi(lunar);
        int rizhi = GanZhiHelper.getRizhi(lunar);
        int shizhi = GanZhiHelper.getShizhi(lunar);
        // A branch adds no element of its own; only its hidden stems from ZangGanLookup are
        // counted, one entry each.
        int[] nianzhicang = ZangGanLookup.getZangGanArray(nianzhi);
        int[] yuezhicang = ZangGanLookup.getZangGanArray(yuezhi);
        int[] rizhicang = ZangGanLookup.getZangGanArray(rizhi);
        int[] shizhicang = ZangGanLookup.getZangGanArray(shizhi);
        
        int[] nianwuxin = toWuxingIndexes(nianzhicang);
        int[] yuewuxin = toWuxingIndexes(yuezhicang);
        int[] riwuxin = toWuxingIndexes(rizhicang);
        int[] shiwuxin = toWuxingIndexes(shizhicang);
        for (int i = 0; i < nianwuxin.length; i++) {
            lss.add(nianwuxin[i]);
        }
        for (int i = 0; i < yuewuxin.length; i++) {
            lss.add(yuewuxin[i]);
        }
        for (int i = 0; i < riwuxin.length; i++) {
            lss.add(riwuxin[i]);
        }
        for (int i = 0; i < shiwuxin.length; i++) {
            lss.add(shiwuxin[i]);
        }
        // The length is 4 plus the total hidden-stem count, so hidden arrays of lengths 1, 3, 2
        // and 1 give 11 entries.
        int[] result = new int[lss.size()];
        for(int j=0; j<result.length; j++) {
        	result[j] = lss.get(j);
        }
		return result; 
    }
    
    /**
     * 五行的个数
     * 
     * @param wuxinid
     *            五行的id
     */
    public static int getWuxingCount(Lunar lunar, int wuxinid) {
        // A wuxinid matching no entry yields 0, and every call rebuilds the whole list from the
        // Lunar.
        int count = 0;
        int[] wuxings = getWuxings(lunar);
        for (int i = 0; i < wuxings.length; i++) {
            if (wuxinid == wuxings[i]) {
                count += 1;
            }
        }
        return count;
    }
    
    /**
     * 金占比例
     */
    public static String getGoldProportionStr(Lunar lunar) {
    	// The list is built twice, once for the denominator and again inside getWuxingCount; both
    	// come from the same Lunar, so their lengths agree.
    	int[] wuxings = getWuxings(lunar);
    	int a = getWuxingCount(lunar, 0);
    	return BaziTextFormatter.percent(a, wuxings.length);
    }

    /**
     * 木占比例
     */
    public static String getWoodProportionStr(Lunar lunar) {
    	int[] wuxings = getWuxings(lunar);
    	int a = getWuxingCount(lunar, 1);
    	return BaziTextFormatter.percent(a, wuxings.length);
    }
    
    /**
     * 水占比例
     */
    public static String getWaterProportionStr(Lunar lunar) {
    	int[] wuxings = getWuxings(lunar);
    	int a = getWuxingCount(lunar, 2);
    	return BaziTextFormatter.percent(a, wuxings.length);
    }
    
    /**
     * 火占比例
     */
    public static String getFireProportionStr(Lunar lunar) {
    	int[] wuxings = getWuxings(lunar);
    	int a = getWuxingCount(lunar, 3);
    	return BaziTextFormatter.percent(a, wuxings.length);
    }
    
    /**
     * 土占比例
     */
    public static String getEarthProportionStr(Lunar lunar) {
    	int[] wuxings = getWuxings(lunar);
    	int a = getWuxingCount(lunar, 4);
    	return BaziTextFormatter.percent(a, wuxings.length);
    }
}

/*
 * Scores the monthly chart as four percentages: one for the monthly life palace
 * (chart.getLiuYueMingGong()) and one for each of three further palaces derived from it. Each
 * percentage comes from calcPercentScore. It walks a palace plus three related palaces and sums
 * star points through getScore, getGongScore and the star helpers. Those helpers read the weight
 * arrays and weightFactor from fields, which calcPercentScore sets before each palace is summed.
 * The helpers also add to the shared bonusScore field the part that is later taken out of the
 * total. The constructor loads the name arrays and runs initScores, so getScores is filled once
 * construction returns.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.chart.MonthlyChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;

/**
 * 紫微流盘中各本命的定格：
 * 先根据本命宫计算月命宫，再由月命宫计算得来
 */
public class ElrevanScoreCalculator {

	/**
	 * KIND_HUAXING and KIND_DASHIAN make getSihuaScore read primaryWeights; KIND_LIUNIAN and
	 * KIND_LIUYUE make it read secondaryWeights.
	 */
	private final int KIND_HUAXING = 0;
	private final int KIND_DASHIAN = 1;
	private final int KIND_LIUNIAN = 2;
	private final int KIND_LIUYUE  = 3;
	
	/**
	 *  最终得到的分数
	 */
	int[] gongScores = new int[4];
	
	String[] sihuaTypeNames;
	String[] yueStarNames;
	String[] otherStarNames;
	
	/**
	 *  为一个星星计算分数，动态引用
	 */
	int[] primaryWeights;
	
	/**
	 * Indexed like sihuaTypeNames. Both weight arrays are replaced in calcPercentScore before each
	 * palace is scored, so their values depend on the position being summed.
	 */
	int[] secondaryWeights;

	private Context context;
	private MonthlyChartData chart;
	/**
	 * Read once here; the four palaces scored into gongScores are taken from this index.
	 */
	private int liuYueMingGongIndex;

	/**
	 * 需要从总分中扣除的分值
	 */
	int bonusScore;
	/**
	 * 将星星的重要性转化为分数
	 */
	int weightFactor;

	public ElrevanScoreCalculator(Context context,MonthlyChartData chart){

		this.context = context;
		this.chart = chart;
		liuYueMingGongIndex = chart.getLiuYueMingGong();

		sihuaTypeNames = context.getResources().getStringArray(R.array.elrevan_sihua_type);
		otherStarNames = context.getResources().getStringArray(R.array.elrevan_other_star_names);
		yueStarNames = context.getResources().getStringArray(R.array.elrevan_yue_star_names);
		// Must run after the three name arrays are loaded, because every scoring helper matches
		// against them.
		initScores();
	}

	public static int getGongPosition(int gongIndex){
		// Adding 12*|g| keeps the sum non-negative before the modulo, so any index wraps into
		// 0..11: -2 gives 22 % 12 = 10, and 14 gives 182 % 12 = 2.
		return (gongIndex + 12 * Math.abs(gongIndex)) % 12;
	}

	/**
	 * 获取本宫以及三方四正的宫位index
	 */
	private int[] getTrinityPositions(int gongIndex){
		int[] indices = new int[4];
		indices[0] = gongIndex;
		// For gongIndex 0 the result is {0, 10, 4, 8}.
		indices[1] = getGongPosition(gongIndex - 2);
		indices[2] = getGongPosition(gongIndex + 4);
		indices[3] = getGongPosition(gongIndex - 4);

		return indices;
	}
	/**
	 * 获取某个宫以及对宫和三方的四正的宫位index<br/>
	 */
	private int[] getOppositeTrinityPositions(int gongIndex){
		int[] indices = new int[4];
		indices[0] = gongIndex;
		// For gongIndex 0 the result is {0, 6, 8, 4}: the palace, the one six steps away and the
		// two four steps away.
		indices[1] = getGongPosition(gongIndex + 6);
		indices[2] = getGongPosition(gongIndex - 4);
		indices[3] = getGongPosition(gongIndex + 4);

		return indices;
	}


	/**
	 * 获取“化星”的分值，取星星四化的最后一个字来进行判断。
	 */
	private int getSihuaScore(Star star,int type){
		int score = 0;
		Star tempStar = star;
		// For KIND_HUAXING the given star is matched directly; for the other kinds, the given
		// layer star's own getHuaxing() is matched.
		if(type!=KIND_HUAXING){
			tempStar = star.getHuaxing();
		}

		String typeName = getLastChar(tempStar.getName());
		// The match index selects the weight, so sihuaTypeNames may have at most four entries, the
		// weight arrays' length. With primaryWeights {1,2,4,4}, a match on the last name adds 4 to
		// both score and bonusScore.
		for(int i=0; i<sihuaTypeNames.length; i++){
			if(typeName.equals(sihuaTypeNames[i])){

				if(type==KIND_HUAXING||type==KIND_DASHIAN){
					score+=primaryWeights[i];
					//如果是最后一个，计入扣除分值
					if(i==sihuaTypeNames.length-1){
						bonusScore+=primaryWeights[sihuaTypeNames.length-1];
					}
				}else if(type==KIND_LIUNIAN||type==KIND_LIUYUE){
					score+=secondaryWeights[i];
					if(i==sihuaTypeNames.length-1){
						bonusScore+=secondaryWeights[sihuaTypeNames.length-1];
					}
				}

			}
		}
		return score;
	}

	/**
	 * 星星本身、大限、流年、流月四化的分值之和
	 */
	private int getStarSihuaScore(Star star){
		// One "sihua" + id key looks the star up in the 大限, 流年 and 流月 layers of the chart; a layer
		// that returns null adds 0.
		String key = "sihua" + star.getId();
		Star huaxing = star.getHuaxing();
		Star daXianStar = chart.getDaXianStarValue(key);
		Star liuNianStar = chart.getLiuNianStarValue(key);
		Star liuYueStar = chart.getLiuYueStarValue(key);
		return (huaxing != null ? getSihuaScore(huaxing, KIND_HUAXING) : 0)
				+ (daXianStar != null ? getSihuaScore(daXianStar, KIND_DASHIAN) : 0)
				+ (liuNianStar != null ? getSihuaScore(liuNianStar, KIND_LIUNIAN) : 0)
				+ (liuYueStar != null ? getSihuaScore(liuYueStar, KIND_LIUYUE) : 0);
	}

	private String getLastChar(String str){
		// Requires a non-empty name, since an empty string gives substring(-1).
		return str.substring(str.length()-1);
	}
	
	/**
	 * 返回星星在其他星名单中的分值
	 */
	private int getOtherStarScore(Star star){
		int score = 0;
		String starName = star.getName();
		// Each matching entry adds weightFactor. Entries from index 2 on also add the same amount
		// to bonusScore, so they raise the total but not the final percentage.
		for(int i=0; i<otherStarNames.length;i++){
			if(otherStarNames[i].equals(starName)){
				score += weightFactor;
				//下标大于1的星计入扣除分值
				if(i>1){
					bonusScore += weightFactor;
				}
			}
		}
		return score;
	}
	
	/**
	 * 计算流月宫中流月星的分值
	 */
	private int getYueStarScore(List<Star> starsIn6yue){
		int score = 0;
		
		for(int i=0; i< starsIn6yue.size(); i++){
			for(int j=0; j<yueStarNames.length; j++){
				if(starsIn6yue.get(i).getName().equals(yueStarNames[j])){
					score+=weightFactor;
					// Only the last two names count as deductible; with six names these are j = 4
					// and 5.
					if(j> yueStarNames.length-3){
						bonusScore+=weightFactor;
					}
				}
			}
		}
		return score;
	}
	
	/**
	 * 根据本宫的星星获取得分
	 */
	public int getGongScore(List<Star> starsInSixRing){
		int gongScore = 0;
		for(Star star : starsInSixRing){
			// Weights come from fields, so the sum depends on which position calcPercentScore last
			// prepared.
			gongScore+=getStarSihuaScore(star) + getOtherStarScore(star);
		}
		return gongScore;
	}
	
	/**
	 * 获取本宫的得分
	 */
	public int getScore(int gongIndex){
		Palace palace = chart.getGongData(gongIndex);
		Palace liuyueGong = chart.getLiuYueGongData(gongIndex);
		List<Star> sixRingStars = palace.getStars();
		List<Star> liuyue6rings = liuyueGong.getStars();

		// Adds the stars of the chart palace to the monthly stars of the same index; a null
		// monthly list adds 0.
		return getGongScore(sixRingStars) + (liuyue6rings!=null?getYueStarScore(liuyue6rings):0);
	}
	
	public int[] getScores(){
		return gongScores;
	}

	public void initScores(){
		int[] trinityPositions = getTrinityPositions(liuYueMingGongIndex);
		// Results follow the order of getTrinityPositions: the monthly life palace first, then the
		// palaces at -2, +4 and -4.
		for(int i=0; i< trinityPositions.length ; i++){
			gongScores[i] = calcPercentScore(trinityPositions[i]);
		}
	}

	private int calcPercentScore(int gongIndex) {
		// Reset for each palace because the helpers only ever add to it.
		bonusScore = 0;
		int total = 0;
		int [] oppositeTrinity = getOppositeTrinityPositions(gongIndex);
		for(int i=0; i<oppositeTrinity.length;i++){
			String s = ""+bonusScore;
			// The weight fields are set before every getScore call, because the helpers read them
			// rather than taking parameters.
			if(i==0){
				secondaryWeights = new int[]{2,4,8,8};
				primaryWeights = new int[]{1,2,4,4};
				//本宫占2倍权重，其它的是一倍
				weightFactor = 2;
			}else{
				secondaryWeights = new int[]{1,2,4,4};
				primaryWeights = new int[]{1,1,2,2};
				weightFactor = 1;
			}
			total+=getScore(oppositeTrinity[i]);
			String ss ="aaaa_第"+gongIndex+"宫，"+i+"个三方四正总分";
			String sss ="" + total;
		}

		String s=""+bonusScore;
		String ss = ""+total;
		int percent = 0;
		if(total!=0){
			// Every bonus increment comes with an equal score increment, so bonusScore never
			// exceeds total and the result lies in 0..100. Integer division truncates: total 3
			// with bonus 1 gives 200 / 3 = 66. A zero total returns 0.
			percent = (total-bonusScore)*100/total;
		}
		return percent;
	}
}

/*
 * Gives each of the five element proportions from WuxingProportions in two forms: the text as
 * returned, and an int read from its first two characters.
 */
package oms.mmc.app.baziyunshi.fortune;

import oms.mmc.numerology.Lunar;

public class WuxingProgressUtils {

	public static int getGoldProgress(Lunar lunar){
		String goldProportionStr = WuxingProportions.getGoldProportionStr(lunar);
		// The proportion text must begin with two digits: "35%" yields 35, while "5%" makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(goldProportionStr.substring(0, 2));
	}
	
	public static String getGoldProgressStr(Lunar lunar){
		return WuxingProportions.getGoldProportionStr(lunar);
	}
	
	/**
	 * The same two-character parse rule holds for the wood, earth, water and fire variants.
	 */
	public static int getWoodProgress(Lunar lunar){
          String wood=WuxingProportions.getWoodProportionStr(lunar);
          return Integer.parseInt(wood.substring(0, 2));
	}
	public static String getWoodProgressStr(Lunar lunar){
        return WuxingProportions.getWoodProportionStr(lunar);
}
	
	public static int getEarthProgress(Lunar lunar){
          String earth=WuxingProportions.getEarthProportionStr(lunar);
          return Integer.parseInt(earth.substring(0, 2));
}
	public static String getEarthProgressStr(Lunar lunar){
        return WuxingProportions.getEarthProportionStr(lunar);
}
	
	
	public static int getWaterProgress(Lunar lunar){
          String water=WuxingProportions.getWaterProportionStr(lunar);
          return Integer.parseInt(water.substring(0, 2));
}
	public static String getWaterProgressStr(Lunar lunar){
        return WuxingProportions.getWaterProportionStr(lunar);
}
	public static int getFireProgress(Lunar lunar){
          String fire=WuxingProportions.getFireProportionStr(lunar);
          return Integer.parseInt(fire.substring(0, 2));
}
	public static String getFireProgressStr(Lunar lunar){
        return WuxingProportions.getFireProportionStr(lunar);
}
}

/*
 * Builds text about a chart from a Lunar date: a lookup key joining the day stem's element index
 * with the animal index, and a localized title filled with the lunar date string plus the element
 * and animal names.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;

import java.util.Calendar;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

import com.talvavan.pay.PayManager;

public class XingGeAnalysis {

    public static String getRiganWuxingShengxiaoId(Context mContext, Lunar lunar) {
        int riganWuxing = GanZhiHelper.getRiganWuxing(lunar);
        // Digits are joined with no separator, e.g. element 2 and animal 5 give "25".
        return riganWuxing + "" + lunar.getAnimal();
    }

    public static String getXingGeFenxiTitleString(Context mContext, Lunar lunar, String date, boolean isLeapLunar) {
        int riganWuxing = GanZhiHelper.getRiganWuxing(lunar);
        String riganWuxingStr = mContext.getResources().getStringArray(R.array.oms_mmc_wuxing)[riganWuxing];
        String animalStr = Lunar.getAnimal(mContext, lunar.getAnimal());
        String baseStr = mContext.getString(R.string.eightcharacters_xingge_fenxi_message);
        Calendar cal = Calendar.getInstance();
        // date is turned into epoch milliseconds by PayManager.getDate, then rendered as a lunar
        // date string with isLeapLunar passed through.
        cal.setTimeInMillis(PayManager.getDate(date));
        String dateStr = DateUtil.getNongliStr(mContext, cal, isLeapLunar);
        // The format takes the date string first, then the element name joined to the animal name.
        return String.format(baseStr, dateStr, riganWuxingStr + animalStr);
    }


}

/*
 * Builds the styled daily-luck text for one person. It starts with the name in a name colour at 14
 * dp, then a comma, the daily text from the bean, and a newline. A title string and a newline
 * follow. Last come four title-and-percentage pairs, two per line, each percentage in its own
 * colour.
 */
package elrevan.plug.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import elrevan.birth.info.ContactBirthInfo;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean;

public class YunChengSpanUtils {

    /**
     * The colour span covers the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to
     * text appended around it.
     */
    private static SpannableString colorText(String text, int color) {
        SpannableString msp = new SpannableString(text);
        msp.setSpan(new ForegroundColorSpan(color), 0, msp.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    public static SpannableStringBuilder getLiuRiYunChengSsb(Context context, ZiWeiDailyYunChengBean elreVanDailyYunChengBean, ContactBirthInfo personWrap) {
        Resources resources = context.getResources();
        String title = resources.getString(R.string.elrevan_plug_main_minggong_info2);
        SpannableStringBuilder contents = new SpannableStringBuilder();
        SpannableStringBuilder contents1 = null;
        // The name must be non-null; constructing the SpannableString from null fails.
        String name = personWrap.getName();
        SpannableString ss2 = new SpannableString(name);
        int color1 = resources.getColor(R.color.elrevan_main_name_color);
        ss2.setSpan(new ForegroundColorSpan(color1), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14 ,true);
        ss2.setSpan(ass, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contents.append(ss2).append("，");

        // append returns the same builder, so contents and contents1 are one object throughout.
        contents1 = contents.append(elreVanDailyYunChengBean.getPerson_info().getLiuriText()).append("\n");

        SpannableString titleSpanText = new SpannableString(title);
        contents1 = contents1.append(titleSpanText).append("\n");

        // seft_info must hold at least four entries, used in order; fewer throws
        // IndexOutOfBoundsException. A lucky value of 85 is shown as a coloured "85%" after its
        // title.
        List<ZiWeiDailyYunChengBean.SeftInfoBean> seft_info = elreVanDailyYunChengBean.getSeft_info();
        contents1.append(seft_info.get(0).getTitleText()).append(colorText(seft_info.get(0).getLuckyValue() + "%",  resources.getColor(R.color.elrevan_main_fuqi_color))).append(" ");
        contents1.append(seft_info.get(1).getTitleText()).append(colorText(seft_info.get(1).getLuckyValue() + "%",  resources.getColor(R.color.elrevan_main_shiyue_color))).append("\n");
        contents1.append(seft_info.get(2).getTitleText()).append(colorText(seft_info.get(2).getLuckyValue() + "%",  resources.getColor(R.color.elrevan_main_caiyun_color))).append(" ");
        contents1.append(seft_info.get(3).getTitleText()).append(colorText(seft_info.get(3).getLuckyValue() + "%",  resources.getColor(R.color.elrevan_main_jiankan_color)));
        return contents1;
    }
}

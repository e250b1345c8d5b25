/*
 * Clickable text span that opens the app market through ElrevanPreferences and AppPropertyUtils,
 * using the activity of its fragment, and draws its text underlined in the analyse tip colour.
 */
package elrevan.main;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanPreferences;
import oms.mmc.util.AppPropertyUtils;

class MarketLinkSpan extends ClickableSpan {
    /**
     * Must be assigned before the span is drawn or clicked, since both methods read it without a
     * null check.
     */
    ElrevanMainFragment fragment;

    @Override
    public void onClick(View view) {
        ElrevanPreferences.openMarket(fragment.getActivity());
        AppPropertyUtils.goMark(fragment.getActivity());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(fragment.getResources().getColor(
                R.color.elrevan_mingpan_analyse_tip));//设置字体颜色
        //如果注释掉这行，就没有下划线了
        ds.setUnderlineText(true);
    }
}

/*
 * Builds the analysis's last page from the host's chart: the pillar strings under their tags, the
 * 身宫 branch, and a joined list of every star that carries a linked transformation. These are shown
 * under the host's title parts for the last result title. The host must be
 * MingPanAnalysisDetailActivity, or the cast fails.
 */
package oms.mmc.fortunetelling.independent.ziwei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.ziwei.MingPanAnalysisDetailActivity;

/**
 * The last page of the chart analysis (大师真言): the chart's key data, its 命局, 命主 and 身主,
 * the palace of the 身宫 and the four si hua of the birth year.
 */
public class AnalysisFragment extends Fragment {

    public static Bundle createArguments(String personId, String title, boolean master) {
        Bundle bundle = new Bundle();
        bundle.putString("person_id", personId);
        bundle.putString("title", title);
        bundle.putBoolean("master", master);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MingPanAnalysisDetailActivity host = (MingPanAnalysisDetailActivity) getActivity();
        MingPan mingPan = host.getMingPan();
        String[] zhi = getResources().getStringArray(R.array.oms_mmc_di_zhi);
        List<String> lines = new ArrayList<String>();
        lines.add(getString(R.string.elrevan_plug_mingpan_detail_mingju_tag) + mingPan.getYearPillar() + mingPan.getMonthPillar());
        lines.add(getString(R.string.elrevan_plug_mingpan_detail_mingzhu_tag) + mingPan.getDayPillar());
        lines.add(getString(R.string.elrevan_plug_mingpan_detail_shengzhu_tag) + mingPan.getHourPillar());
        // The body palace indexes the twelve-branch array, so it must lie in 0..11.
        lines.add(getString(R.string.elrevan_plug_mingpan_detail_shenggong_in, zhi[mingPan.getBodyPalace()]));
        StringBuilder siHua = new StringBuilder();
        // Null stars are skipped. Each hit is written as the star's name followed at once by its
        // linked star's name, with hits separated by 、, as name1link1、name2link2.
        for (Star star : mingPan.getStars()) {
            if (star != null && star.getLinkedStar() != null) {
                siHua.append(siHua.length() == 0 ? "" : "、").append(star.getName()).append(star.getLinkedStar().getName());
            }
        }
        // This line is added even when no star has a link; the list is then empty.
        lines.add(getString(R.string.elrevan_plug_gong_detail_sihua, siHua));
        // The last index of the result title array selects the title parts of the final page; nine
        // titles give parts 8.
        int last = getResources().getStringArray(R.array.elrevan_plug_result_title).length - 1;
        return GongFragment.linesView(getActivity(), host.getResultParts(last), lines);
    }
}

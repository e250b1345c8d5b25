/*
 * Builds one palace page of the chart analysis. onCreateView maps the gong argument to its menu
 * position to get the title parts. palaceLines() finds the chart palace with that name and turns
 * it into text lines. linesView(), a helper AnalysisFragment shares, lays the titles and lines out
 * in a scrolling column. The host must be MingPanAnalysisDetailActivity, whose chart and result
 * parts are read on every creation.
 */
package oms.mmc.fortunetelling.independent.ziwei.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.ziwei.MingPanAnalysisDetailActivity;

/**
 * One palace of the chart analysis (MingPanAnalysisDetailActivity): the palace with the given
 * place from the 命宫 (elrevan_plug_xiantian_gong_name), its stem and branch, ten-year range,
 * major and minor stars and their si hua; a palace without major stars names those of the palace
 * opposite.
 */
public class GongFragment extends Fragment {

    public static Bundle createArguments(String personId, int gong, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("person_id", personId);
        bundle.putInt("gong", gong);
        bundle.putString("title", title);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MingPanAnalysisDetailActivity host = (MingPanAnalysisDetailActivity) getActivity();
        int gong = getArguments().getInt("gong");
        int[] menuGongs = getResources().getIntArray(R.array.elrevan_plug_mingpan_menu_gong_position);
        int menuIndex = 0;
        // Finds the gong in the menu position array. When it is absent, the loop stops on the last
        // entry, so the last page's title parts are used.
        while (menuIndex < menuGongs.length - 1 && menuGongs[menuIndex] != gong) {
            menuIndex++;
        }
        return linesView(getActivity(), host.getResultParts(menuIndex), palaceLines(host.getMingPan(), gong));
    }

    private List<String> palaceLines(MingPan mingPan, int gong) {
        String name = getResources().getStringArray(R.array.elrevan_plug_xiantian_gong_name)[gong];
        int index = 0;
        // Searches palaces 0 to 10 for the name; when none matches, the loop stops at 11 and
        // palace 11 is taken unchecked. The found index also serves as the palace's branch below.
        while (index < 11 && !name.equals(mingPan.getGong(index).getName())) {
            index++;
        }
        GongData palace = mingPan.getGong(index);
        String[] gan = getResources().getStringArray(R.array.oms_mmc_tian_gan);
        String[] zhi = getResources().getStringArray(R.array.oms_mmc_di_zhi);
        List<String> lines = new ArrayList<String>();
        // The palace's stem and the branch at its index form its pillar: stem 0 at index 2 gives
        // the first stem with the third branch.
        lines.add(getString(R.string.elrevan_plug_gong_detail_palace, palace.getName(), gan[palace.getStem()] + zhi[index]));
        // The ten-year range is optional: without values the line is left out; with them, the
        // first two are its start and end.
        if (palace.getValues() != null) {
            lines.add(getString(R.string.elrevan_plug_gong_detail_range, palace.getValues()[0], palace.getValues()[1]));
        }
        String major = starNames(palace, true);
        // An empty major list marks an empty palace. Its line names the majors of the palace six
        // places on, the opposite one, which may itself have none.
        if (major.isEmpty()) {
            lines.add(getString(R.string.elrevan_plug_gong_detail_kong, starNames(mingPan.getGong(MingGongFactory.wrapIndex(index + 6, 12)), true)));
        } else {
            lines.add(getString(R.string.elrevan_plug_gong_detail_major, major));
        }
        lines.add(getString(R.string.elrevan_plug_gong_detail_minor, starNames(palace, false)));
        StringBuilder siHua = new StringBuilder();
        for (Star star : palace.getStars()) {
            if (star.getLinkedStar() != null) {
                siHua.append(siHua.length() == 0 ? "" : "、").append(star.getName()).append(star.getLinkedStar().getName());
            }
        }
        // Unlike the analysis page, this si hua line appears only when some star here has a link.
        if (siHua.length() > 0) {
            lines.add(getString(R.string.elrevan_plug_gong_detail_sihua, siHua));
        }
        return lines;
    }

    /** The names of the palace's major stars (levels 0 and 1) or of its others. */
    private static String starNames(GongData palace, boolean major) {
        StringBuilder names = new StringBuilder();
        for (Star star : palace.getStars()) {
            // Levels 0 and 1 count as major, and the comparison with the flag picks either side;
            // an empty string means no star matched.
            if ((star.getLevel() <= 1) == major) {
                names.append(names.length() == 0 ? "" : "、").append(star.getName());
            }
        }
        return names.toString();
    }

    /** A scrolling page: the title parts (title, subtitle) in bold, then one text a line. */
    static View linesView(Context context, String[] titles, List<String> lines) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels: density 2 gives 24 px of padding and 12 px below each line.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        List<String> texts = new ArrayList<String>(Arrays.asList(titles));
        texts.addAll(lines);
        for (int i = 0; i < texts.size(); i++) {
            TextView text = new TextView(context);
            text.setText(texts.get(i));
            text.setPadding(0, 0, 0, pad / 2);
            // The first titles.length texts are the title parts, so only they are bold.
            if (i < titles.length) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            column.addView(text);
        }
        // The column sits in a ScrollView so that long readings scroll.
        ScrollView page = new ScrollView(context);
        page.addView(column);
        return page;
    }
}

/*
 * Builds a palace reading in code from the arguments: a title, then the paragraphs. payItem maps
 * the palace to a position among the sold palaces, and isPaid checks the current person's
 * purchases at that position. The resulting lock decides how many paragraphs show and whether the
 * host's tips and pay button are added. The lock is worked out once when the view is built, so a
 * purchase shows only after the view is created again.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import elrevan.birth.info.ContactBirthInfo;
import elrevan.plug.util.PersonHolder;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanPreferences;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiMingPanDetailBean;

/**
 * One palace's reading in the life-chart analysis. The marriage, career, wealth and health
 * palaces are sold readings: until bought, only the first paragraph shows, with the host's pay
 * tips and a button to its pay dialog.
 */
public class MingPanDetailFragment extends Fragment {

    private static final String KEY_CONTACT_ID = "contact_id";
    private static final String KEY_PALACE = "palace";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DETAIL = "detail";

    /** Palaces sold one by one, in the order of the host's pay tips. */
    private static final int[] PAID_PALACES = {2, 8, 4, 5};

    /**
     * Set by setupFolwView; -1 until the host calls it.
     */
    private int flow = -1;

    /**
     * onCreateView requires this Bundle as the fragment's arguments; without it, getArguments
     * returns null and building the view throws.
     */
    public static Bundle getArguments(String contactId, int palace, String title, ZiWeiMingPanDetailBean detail) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTACT_ID, contactId);
        bundle.putInt(KEY_PALACE, palace);
        bundle.putString(KEY_TITLE, title);
        bundle.putSerializable(KEY_DETAIL, detail);
        return bundle;
    }

    /**
     * Returns the palace's position in PAID_PALACES, or -1 for a free palace. Palace 8 gives 1,
     * which isPaid checks with isPayShiYe; palace 3 gives -1, so it is never locked.
     */
    private static int payItem(int palace) {
        for (int i = 0; i < PAID_PALACES.length; i++) {
            if (PAID_PALACES[i] == palace) {
                return i;
            }
        }
        return -1;
    }

    private boolean isPaid(int item) {
        ContactBirthInfo person = PersonHolder.getPersonWrap(false);
        // With no current person, the reading counts as unpaid and stays locked.
        if (person == null) {
            return false;
        }
        switch (item) {
            case 0:
                // Position 0 also opens when isPingJiaedHunyin is set, without a purchase.
                return person.isPayGanQing() || ElrevanPreferences.isPingJiaedHunyin(getActivity());
            case 1:
                return person.isPayShiYe();
            case 2:
                return person.isPayCaiYun();
            case 3:
                return person.isPayJiankang();
            default:
                // Positions outside 0 to 3 count as paid.
                return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        ZiWeiMingPanDetailBean detail = (ZiWeiMingPanDetailBean) args.getSerializable(KEY_DETAIL);
        int item = payItem(args.getInt(KEY_PALACE));
        boolean locked = item >= 0 && !isPaid(item);

        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        scrollView.addView(column);

        TextView title = new TextView(inflater.getContext());
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        String titleText = args.getString(KEY_TITLE);
        // The argument title wins. When it is null or empty, the detail's title is used, and with
        // no detail the title is blank.
        title.setText(titleText == null || titleText.isEmpty() ? (detail == null ? "" : detail.getTitle()) : titleText);
        column.addView(title);

        List<String> paragraphs = detail == null ? null : detail.getContent();
        if (paragraphs != null) {
            // Locked pages stop after the first paragraph, and an empty list shows none.
            for (int i = 0; i < paragraphs.size() && (!locked || i < 1); i++) {
                TextView text = new TextView(inflater.getContext());
                text.setText(paragraphs.get(i));
                column.addView(text);
            }
        }
        // The tips and pay button come from the host, so in any other activity a locked page shows
        // only its first paragraph. item indexes the host's tips, so their order must follow
        // PAID_PALACES.
        if (locked && getActivity() instanceof ElrevanMingPanAnalysisActivity) {
            final ElrevanMingPanAnalysisActivity host = (ElrevanMingPanAnalysisActivity) getActivity();
            addLines(column, host.getPayTips(item), padding);
            addLines(column, host.getPayContentTips(item), padding);
            Button pay = new Button(inflater.getContext());
            pay.setText(R.string.elrevan_plug_pay_button_multi_text);
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.showPayDialog();
                }
            });
            column.addView(pay);
        }
        return scrollView;
    }

    /**
     * lines must not be null. Each line gets top padding of half the page padding, which is 16 px
     * when the page padding is 32.
     */
    private void addLines(LinearLayout column, String[] lines, int padding) {
        for (String line : lines) {
            TextView text = new TextView(column.getContext());
            text.setPadding(0, padding / 2, 0, 0);
            text.setText(line);
            column.addView(text);
        }
    }

    /** Called by the host when the pager scrolls onto this page. */
    public void setupFolwView(int flow) {
        this.flow = flow;
    }
}

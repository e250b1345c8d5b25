/*
 * Builds each page of a year reading in code: a ScrollView holding a heading line, then a bold
 * title and a text for every paragraph. The heading comes from the host's year chart and the
 * paragraphs from the host's page data. Both are fetched through instanceof checks, so the host
 * must be LiuNianDetailActivity, LiuNianDetailActivity2015 or LiuNianDetailActivity2016. Pages are
 * rebuilt from scratch each time the pager instantiates them and removed when destroyed. The page
 * count comes from a string array's length, not from the host's data. Turning a page selects the
 * matching action bar tab.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuNianComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.data2.LiuNianDataReader;
import oms.mmc.fortunetelling.independent.elrevan.data2.YunChengLoader;
import oms.mmc.fortunetelling.independent.ziwei.gong.GongIndexHelper;
import oms.mmc.fortunetelling.independent.ziwei.page.LiuNianPageItem;

/**
 * The pages of a year reading (LiuNianDetailActivity, ...2015, ...2016): one a tab, tab n being
 * the n-th palace of the year from its 命宫. A page heads with that palace of the person's year
 * chart (its name in the year, branch, natal name and stars), then the titled paragraphs the
 * screen reads for it. Turning a page selects its tab.
 */
class LiuNianPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * The casts in component and items rely on this being one of the three detail activities; any
     * other Activity ends in a ClassCastException.
     */
    private final Activity host;
    private final Context context;

    LiuNianPagerAdapter(Activity host, Context context, FragmentManager fragmentManager) {
        this.host = host;
        this.context = context;
    }

    /** The year chart of the screen. */
    private MingPanLiuNianComponent component() {
        if (host instanceof LiuNianDetailActivity2016) {
            return ((LiuNianDetailActivity2016) host).getMingPanComponent();
        } else if (host instanceof LiuNianDetailActivity2015) {
            return ((LiuNianDetailActivity2015) host).getLiuNianComponent();
        }
        return ((LiuNianDetailActivity) host).getLiuNianComponent();
    }

    /** Title and text of each paragraph of page position; none when the screen reads none for the year. */
    private List<String[]> items(int position) {
        List<?> items = null;
        if (host instanceof LiuNianDetailActivity2016) {
            items = ((LiuNianDetailActivity2016) host).getGongItems(position);
        } else {
            // Each call asks the host for its whole page array and keeps one entry; a null array
            // or a position past its end gives no paragraphs.
            List<?>[] pages = host instanceof LiuNianDetailActivity2015 ? ((LiuNianDetailActivity2015) host).buildPages()
                    : ((LiuNianDetailActivity) host).buildPages();
            items = pages == null || position >= pages.length ? null : pages[position];
        }
        List<String[]> paragraphs = new ArrayList<String[]>();
        // A null list counts as empty and items of other types are skipped, so a page may show
        // only its heading.
        for (Object item : items == null ? new ArrayList<Object>() : items) {
            if (item instanceof LiuNianDataReader.LiuNianStarItem) {
                paragraphs.add(new String[]{((LiuNianDataReader.LiuNianStarItem) item).getTitle(), ((LiuNianDataReader.LiuNianStarItem) item).getText()});
            } else if (item instanceof YunChengLoader.YunChengItem) {
                paragraphs.add(new String[]{((YunChengLoader.YunChengItem) item).getTitle(), ((YunChengLoader.YunChengItem) item).getContent()});
            } else if (item instanceof LiuNianPageItem) {
                paragraphs.add(new String[]{((LiuNianPageItem) item).getTitle(), ((LiuNianPageItem) item).getContent()});
            }
        }
        return paragraphs;
    }

    /** The palace of page position in the year chart. */
    private String heading(int position) {
        MingPanLiuNianComponent component = component();
        if (component == null) {
            return "";
        }
        // GongIndexHelper turns the tab position into a chart index, and that one index then picks
        // the year palace, the natal palace and the branch entry, so it must lie within the branch
        // array.
        int index = GongIndexHelper.getGongIndex(component, position);
        GongData gong = component.getGong(index);
        // For index 3 the heading reads as follows: the year palace's name, entry 3 of
        // oms_mmc_di_zhi in brackets, the natal palace's name and a colon, then each star name
        // after a space.
        StringBuilder text = new StringBuilder(component.getLiuNianGong(index).getName())
                .append(" (").append(context.getResources().getStringArray(R.array.oms_mmc_di_zhi)[index]).append(") ")
                .append(gong.getName()).append(':');
        for (Star star : gong.getStars()) {
            text.append(' ').append(star.getName());
        }
        return text.toString();
    }

    @Override
    public int getCount() {
        // Two entries of the array are not counted as pages: an array of 14 gives 12 pages.
        return context.getResources().getStringArray(R.array.elrevan_plug_liu_nian_xiang_pi).length - 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 12dp in pixels, reused as the gap under the heading and under each paragraph.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        TextView head = new TextView(context);
        head.setText(heading(position));
        head.setPadding(0, 0, 0, pad);
        list.addView(head);
        for (String[] item : items(position)) {
            TextView title = new TextView(context);
            title.setText(item[0]);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            list.addView(title);
            TextView content = new TextView(context);
            content.setText(item[1]);
            content.setPadding(0, 0, 0, pad);
            list.addView(content);
        }
        ScrollView page = new ScrollView(context);
        page.addView(list);
        // The ScrollView itself is the page key: isViewFromObject compares it by identity and
        // destroyItem removes it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageSelected(int position) {
        // Hosts that are not an AppCompatActivity, that have no action bar, or that have too few
        // tabs leave the tabs alone.
        if (host instanceof AppCompatActivity && ((AppCompatActivity) host).getSupportActionBar() != null
                && ((AppCompatActivity) host).getSupportActionBar().getNavigationItemCount() > position) {
            ((AppCompatActivity) host).getSupportActionBar().setSelectedNavigationItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

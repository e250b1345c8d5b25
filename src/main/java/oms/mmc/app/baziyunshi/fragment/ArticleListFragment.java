/*
 * Fetches a JSON list of articles with a POST request, turns each entry into an XuetangItem, and
 * shows the titles in a ListView whose rows open the item's link in a web page. loadContent fills
 * the articles field and reports success or error through checkLoadResult. createView then builds
 * the adapter over that same field, so loadContent must have run first or the list is given a null
 * data set. Titles are converted from simplified to traditional characters when a string resource
 * selects that.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.entity.XuetangItem;
import oms.mmc.app.baziyunshi.common.NetworkHelper;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.app.baziyunshi.pay.BaziPayHelper;
import oms.mmc.util.FontConverter;
import oms.mmc.util.LogUtil;
import oms.mmc.pay.PayUrls;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListFragment extends BaseCommonFragment {

    private ListView listView;
    private List<XuetangItem> articles;

    /**
     * Parses the response as a JSON array of objects with id, title and url fields. It returns
     * null if the activity is gone, which checkLoadResult treats as an error. Any parse failure is
     * logged, and the items collected before the failure are returned.
     */
    private List<XuetangItem> parseArticles(String xmlString) {
        if (getActivity() == null || getActivity().isFinishing()){
            return null;
        }
        // The resource must hold an integer; the value 1 means titles get converted to traditional
        // script.
        int tradition = Integer.parseInt(ResUtils.getString(getActivity(), R.string.eightcharacters_data_jianfanti));

        List<XuetangItem> aries = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(xmlString);
            JSONObject ariObject;
            for (int i = 0; i < array.length();i ++) {
                ariObject = array.getJSONObject(i);
                int type = ariObject.getInt("id");
                String title = ariObject.getString("title");
                String url = ariObject.getString("url");
                // Entries whose id is 0 are dropped, so an array in which every id is 0 yields an
                // empty list and therefore an error result.
                if (type == 0){
                    continue;
                }

                XuetangItem ari = new XuetangItem();
                ari.setId(type);
                if (tradition == 1) {
                    title = FontConverter.simpleToCompl(title);
                }
                ari.setName(title);
                ari.setLink(url);
                ari.setType(1);
                aries.add(ari);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        return aries;
    }


    /**
     * Builds the request address by passing a fixed int table to PayUrls.getUrl.
     */
    private static String getListUrl() {
        return PayUrls.getUrl(new int[]{97,72,82,48,99,68,111,118,76,51,100,104,99,67,53,110,90,51,100,104,98,105,53,106,98,50,48,118,100,50,70,115,98,72,66,104,99,71,86,121,76,50,70,107,98,87,108,117,88,51,112,52,76,51,100,104,98,71,120,119,89,88,66,108,99,105,57,117,90,88,100,51,89,88,65,118,90,71,70,48,89,83,53,119,97,72,65,47,99,50,57,109,100,71,108,107,80,87,100,108,100,71,70,121,100,71,108,106,98,71,86,102,98,87,119,61});
    }

    private void bindListView(View v) {
        listView = (ListView) v.findViewById(R.id.lv_fragment_content_list);
    }

    private void setupList() {
        listView.setAdapter(new CommonAdapter<XuetangItem>(getActivity(), articles, R.layout.eightcharacters_bazi_xuetang_listview_item) {
            @Override
            public void convert(ViewHolder holder, XuetangItem item) {
                holder.setText(R.id.bookName_textView_bazi_xuetang_item, item.getName());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's XuetangItem supplies the link that BaziPayHelper.goWeb opens
                // from the current activity.
                XuetangItem item = (XuetangItem) parent.getItemAtPosition(position);
                BaziPayHelper.goWeb(getActivity(), item.getLink());
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eightcharacters_bazi_fragment_common_list, container, false);
        bindListView(view);
        setupList();
        return view;
    }

    @Override
    protected int getPageType() {
        return 0;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        // The POST sends no parameters and reads the reply as UTF-8; the parsed list replaces
        // whatever articles held before.
        String value = NetworkHelper.sendPostResquest(getListUrl(), null, "UTF-8");
        articles = parseArticles(value);
        return checkLoadResult(articles);
    }
}

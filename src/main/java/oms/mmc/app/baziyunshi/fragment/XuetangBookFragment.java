/*
 * Lists book titles from a string-array resource and opens BazixuetangZixunActivity for the tapped
 * book. There is no network step: loadContent reports SUCCEED at once, and setupList builds the
 * items from resources while the view is created. Each item's id is its array index, which the
 * click passes on as the "key_book_position" extra.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.activity.BazixuetangZixunActivity;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.entity.XuetangItem;

public class XuetangBookFragment extends BaseCommonFragment {
    private ListView listView;

    private void bindListView(View v) {
        listView = (ListView) v.findViewById(R.id.lv_fragment_content_list);
    }

    private void setupList() {
        String[] books = getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_books);
        List<XuetangItem> bookItems = new ArrayList<>();
        for (int i = 0; i < books.length; i ++) {
            XuetangItem book = new XuetangItem();
            book.setName(books[i]);
            // Because the id is the array index, the receiving activity gets the book's position
            // in the resource array; for example, the third title gets id 2.
            book.setId(i);
            bookItems.add(book);
        }

        listView.setAdapter(new CommonAdapter<XuetangItem>(getActivity(), bookItems, R.layout.eightcharacters_bazi_xuetang_listview_item) {
            @Override
            public void convert(ViewHolder holder, XuetangItem item) {
                holder.setText(R.id.bookName_textView_bazi_xuetang_item, item.getName());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, which here is the XuetangItem
                // built above.
                XuetangItem book = (XuetangItem) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), BazixuetangZixunActivity.class);
                intent.putExtra("key_book_position", book.getId());
                startActivity(intent);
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
        // Always returns SUCCEED, since the book list comes from resources in setupList.
        return CommonPager.LoadResult.SUCCEED;
    }
}

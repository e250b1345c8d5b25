/*
 * Shows the user's orders in a ListView. onInitData requests them through requestOrders, parses
 * the JSON answer and refills orders and the adapter together. Subclasses change only the service
 * and the success code, through requestOrders and successCode. Clicking a row picks a URL by the
 * order's paid state and opens it in JieYiDetailActivity.
 */
package com.velviria.lib.jieyizhuanqu.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.V3OrderData;
import com.velviria.lib.jieyizhuanqu.bridge.web.DefaultJsonCallback;
import com.velviria.lib.jieyizhuanqu.net.OrderFacade;
import com.velviria.lib.jieyizhuanqu.tabs.ViewUtils;
import com.velviria.lib.jieyizhuanqu.ui.activity.JieYiDetailActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's Q&A orders (V3 order list, answer code 1 with the orders under data.list). A paid
 * order opens its answer page, an unpaid one the page that asks the question again.
 */
public class JieYiOrderFragment extends BaseWebFragment {
    /**
     * Kept in the same order and size as the adapter's items, because getView and the click
     * handler index both lists by the same position.
     */
    private final List<V3OrderData> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    public static JieYiOrderFragment newInstance(boolean isLazy) {
        return withLazy(new JieYiOrderFragment(), isLazy);
    }

    static <T extends JieYiOrderFragment> T withLazy(T fragment, boolean isLazy) {
        Bundle bundle = new Bundle();
        // Read back in onCreate. withLazy is shared with subclasses so their newInstance sets the
        // same argument.
        bundle.putBoolean("markOrderLazy", isLazy);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getBoolean("markOrderLazy", false)) {
            // Marks the page visible before its view exists, so onViewCreated loads the data at
            // once instead of waiting for the pager's hint.
            setUserVisibleHint(true);
        }
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jieyi_fragment_order, container, false);
    }

    @Override
    public void onBindView(View view) {
        ListView list = findView(view, R.id.jieyi_order_list);
        emptyText = findView(view, R.id.jieyi_order_empty);
        // The empty view shows while there are no rows, first with the loading text and later with
        // the empty text.
        list.setEmptyView(emptyText);
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super fills text1 with the name held by the adapter. The lines below put the
                // creation time in text2, followed by 已支付 when is_paid is 1 and 未支付 for any other
                // value.
                View row = super.getView(position, convertView, parent);
                V3OrderData order = orders.get(position);
                ((TextView) row.findViewById(android.R.id.text2)).setText(order.getCreate_time()
                        + (order.getIs_paid() == 1 ? "  已支付" : "  未支付"));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                V3OrderData order = orders.get(position);
                // A paid order with a result_url opens that page; an unpaid order, or one without
                // a result_url, uses url. An empty choice does nothing.
                String url = order.getIs_paid() == 1 && !TextUtils.isEmpty(order.getResult_url()) ? order.getResult_url() : order.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    JieYiDetailActivity.goBrowser(getActivity(), ViewUtils.getWebParams(url));
                }
            }
        });
    }

    @Override
    public void onInitData() {
        emptyText.setText(R.string.jieyi_order_loading);
        requestOrders(new DefaultJsonCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject json = new JSONObject((String) response.body());
                    // A wrong code leaves both collections untouched and only changes the empty
                    // text.
                    if (json.optInt("code") != successCode()) {
                        showEmpty();
                        return;
                    }
                    // A missing data object throws and ends in showEmpty; a missing list reads as
                    // an empty array.
                    String list = json.getJSONObject("data").optString("list", "[]");
                    List<V3OrderData> loaded = new Gson().fromJson(list, new TypeToken<List<V3OrderData>>() {
                    }.getType());
                    // Both collections are cleared together, so a reload neither duplicates rows
                    // nor lets the two lists drift apart.
                    orders.clear();
                    adapter.clear();
                    for (V3OrderData order : loaded) {
                        orders.add(order);
                        adapter.add(order.getForecast_name());
                    }
                    // The text is set even when rows exist, but it is only seen while the list is
                    // empty.
                    showEmpty();
                } catch (Exception e) {
                    showEmpty();
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                showEmpty();
            }
        });
    }

    /**
     * Overridden by JieYiOrderListFragment to use the older service; the answer goes through the
     * same parsing either way.
     */
    protected void requestOrders(DefaultJsonCallback callback) {
        OrderFacade.getInstant().requestV3OrderList(1, callback);
    }

    /**
     * Compared with the answer's code field: 1 here, 200 in JieYiOrderListFragment.
     */
    protected int successCode() {
        return 1;
    }

    private void showEmpty() {
        if (emptyText != null) {
            emptyText.setText(R.string.jieyi_order_empty);
        }
    }

    @Override
    public void onDestroy() {
        OrderFacade.getInstant().requestCancle("marklookOrder");
        super.onDestroy();
    }
}

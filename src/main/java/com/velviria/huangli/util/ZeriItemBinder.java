/*
 * Fills one result row from a ResultData.Item and wires its clicks. The constructors fix the
 * ZeriType, delete mode and optional marriage listener; setDateInfo stores the time range that a
 * row tap forwards to ZeriDetailActivity. updateItemView resets and refills the month, avoidance
 * and rank sections, hands the date fields to ZeriItemDateView, asks ZeriCollectionDatabase
 * whether the item is already saved to label the collect button, and installs one click listener
 * shared by the row, the collect button and the marriage button, which tells them apart by
 * identity.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.huangli.R;
import com.velviria.huangli.activity.HuangliActivity;
import com.velviria.huangli.activity.ZeriDetailActivity;
import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.bean.ZeriType;
import com.velviria.huangli.customview.ZeriItemDateView;
import com.velviria.huangli.database.ZeriCollectionDatabase;

import java.util.List;

/**
 * 列表项专用转换器
 */
public class ZeriItemBinder {
	private ZeriType zeriType; // 吉日 类型
	private boolean deleteMode = false; // 是否为删除模式
	/**
	 * Passed to ZeriDetailActivity as ext_data_2 and ext_data_3; both stay 0 unless setDateInfo is
	 * called before a tap.
	 */
	private long startTime;
	private long endTime;

	private Context context;

	public interface CollectionDeleteListener { // 通知数据给外面
		void delCollection(int itemId);
	}
	public interface MarryDataListener { // 向外抛出用户数据
		void submitMarryData(ResultData.Item userData);
	}

	private MarryDataListener marryListener;


	public ZeriItemBinder(Context context, ZeriType type) {
		this(context, type, false, null);
	}

	public ZeriItemBinder(Context context, ZeriType type, MarryDataListener marryListener) {
		this(context, type, false, marryListener);
	}

	public ZeriItemBinder(Context context, ZeriType type, boolean deleteMode) {
		this(context, type, deleteMode, null);
	}

	public ZeriItemBinder(Context context, ZeriType type, boolean deleteMode, MarryDataListener marryListener) {
		this.context = context;
		this.zeriType = type;
		this.deleteMode = deleteMode;
		this.marryListener = marryListener;
	}

	public void setDateInfo(long startTime, long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * Maps the item's timestamp to a label: the same day as now gives 今天, an offset of 0 from
	 * CalendarUtils.offsetDays gives 明天, a positive offset such as 3 gives 3天后, and a negative one
	 * gives an empty string.
	 */
	private String getDayLabel(final ResultData.Item usuallyData) {
		// 设置显示的天时间，是今天还是明天，还是时间差...
		String day = "";
		long time = usuallyData.timeStamp;
		long diff = CalendarUtils.offsetDays(time);
		if (CalendarUtils.isSameDay(time)) {
			day = "今天";
		} else if (diff == 0) {
			day = "明天";
		} else if (diff > 0) {
			day = diff + "天后";
		}
		return day;
	}

	private void hideViews(View ... vs){
		for(int i=0; i<vs.length; i++)
			vs[i].setVisibility(View.GONE);
	}

	/**
	 * itemId is only handed back through CollectionDeleteListener; showCommitButton controls the
	 * collect button and, when isYi is not set, the bottom line.
	 */
	public void updateItemView(final View itemView, final int itemId, final ResultData.Item item, final CollectionDeleteListener listener, boolean showCommitButton) {
		// 初始化数据
		ZeriItemDateView dateView = (ZeriItemDateView) itemView.findViewById(R.id.alc_zeri_result_item_day_text);

		final TextView avoidanceView = (TextView) itemView.findViewById(R.id.alc_zeri_result_item_huibi);
		final TextView avoidanceDesView = (TextView) itemView.findViewById(R.id.alc_zeri_result_item_huibi_desc);
		final TextView monthView = (TextView) itemView.findViewById(R.id.alc_zeri_result_item_about_month);
		final TextView monthDesView = (TextView) itemView.findViewById(R.id.alc_zeri_result_item_about_month_desc);
		final TextView rankView = (TextView) itemView.findViewById(R.id.alc_zeri_result_item_ji);
		final TextView rankDesView = (TextView) itemView.findViewById(R.id.alc_zeri_result_item_ji_desc);

		final Button zeri = (Button) itemView.findViewById(R.id.almanac_zeri_item_commit);
		final Button marryButton = (Button) itemView.findViewById(R.id.almanac_zeri_item_marryask);
		marryButton.setText(MarryAskPrefs.getTitle(context)); // 初始化按钮文字
		final View lineView = itemView.findViewById(R.id.bottom_line);

		// The marriage button shows only outside delete mode, when MarryAskPrefs reports it open
		// and zeriType.isDouble is set.
		boolean showMarry = !deleteMode && MarryAskPrefs.isOpen(context) && zeriType.isDouble;
		if (showMarry) marryButton.setVisibility(View.VISIBLE);
		else marryButton.setVisibility(View.GONE);

		// Hides all three sections first so only those matched below show; without this a row
		// bound again would keep sections from its previous item.
		hideViews(((View)avoidanceView.getParent()), ((View)monthView.getParent()), ((View)rankView.getParent()));

		// 设置宜忌
		if (item.detail != null) {
			for (int i=0; i<item.detail.size(); i++) {
				ResultData.Ext ext = item.detail.get(i);
				if (!TextUtils.isEmpty(ext.title)) {
					// The month test runs first, so a title containing both 月 and 回避 lands in the
					// month section; a later detail with a matching title overwrites an earlier
					// one.
					if (zeriType.isYi && (ext.title.contains("月") )) {
						monthView.setText(ext.title);
						if (!TextUtils.isEmpty(ext.description)) {
							monthDesView.setText(ext.description);
						}
						((View)monthView.getParent()).setVisibility(View.VISIBLE);
					} else if(zeriType.isYi && (ext.title.contains("回避") || ext.title.contains("迴避"))) {
						avoidanceView.setText(ext.title);
						if (!TextUtils.isEmpty(ext.description)) {
							avoidanceDesView.setText(ext.description);
						}
						(((View)avoidanceView.getParent())).setVisibility(View.VISIBLE);
					}
				}
			}
		}

		if (zeriType.isYi) {
			int rankScore = item.score;
			String rank = "";
			// A score of 30 or more gives 上吉, 10 to 29 gives 中吉, anything lower gives 平吉; for
			// example 15 shows 中吉.
			if (rankScore >= 30) rank = "上吉";
			else if (rankScore >= 10) rank = "中吉";
			else rank = "平吉";
			rankView.setText(rank);
			SpannableString str = new SpannableString(getText(R.string.alc_almanac_zeri_item_score_desc, rank));
			// Colours from the fifth character to the end, so the formatted string must be at
			// least four characters long or setSpan throws.
			str.setSpan(new ForegroundColorSpan(0xFFBB353E), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			rankDesView.setText(str);
			((View)rankView.getParent()).setVisibility(View.VISIBLE);
		}

		if (!showCommitButton && !zeriType.isYi) lineView.setVisibility(View.GONE);
		else lineView.setVisibility(View.VISIBLE);

		// 是否吉日
		final ZeriType currentType = zeriType;
		final boolean isJiRi = currentType.isYi;
		final boolean isJiRiDays = currentType.isDouble;
		item.zeriType = zeriType;
		// Any week text containing 六 or 日 counts as a weekend and is passed on as 1, otherwise 0.
		boolean isWeekEnd = !TextUtils.isEmpty(item.week) && (item.week.contains("六") || item.week.contains("日"));
		String date = item.day;
		String solar = item.solar;
		String day = getDayLabel(item);
		String lunar = item.lunar;
		String week = item.week;
		String animal = item.noAnaimal;
		String gents = item.jia_zi;
		String star12 = getText(R.string.alc_zeri_xingshen, item.xing_chen);
		String checkText = getText(R.string.alc_zeri_jianchu, item.jian_chu);
		String starText = getText(R.string.alc_zeri_xingxiu, item.xing_xiu);
		// The type's shownName is used when set, otherwise its name.
		dateView.setData(date, solar, day, lunar, week, animal, gents, star12, checkText, isWeekEnd ? 1 : 0, showCommitButton, starText,
				zeriType.isYi, !TextUtils.isEmpty(zeriType.shownName)?zeriType.shownName:zeriType.name);

		// 绑定点击事件
		boolean isCollected = false;
		// A stored match counts as collected only when its type's isYi equals the current type's,
		// so the same day saved under the other kind is ignored; an entry whose zeriType is null
		// throws inside the try and is skipped.
		List<ResultData.Item> list = ZeriCollectionDatabase.getInstance(context).select(item);
		if (list != null && list.size() > 0) { // 如果存在
			for (ResultData.Item val : list) {
				ZeriType type = val.zeriType;
				try {
					if (isJiRi == type.isYi) isCollected = true; // 当前收藏的数据如果有重复项，换方式查询时
				} catch (Exception e) {
				}
			}
		}
		// Delete mode takes priority over the collected state when choosing the label.
		zeri.setText(deleteMode?R.string.alc_zeri_result_del: isCollected ? R.string.alc_zeri_result_collect_already : R.string.alc_almanac_zeri_item_collect_ok);
		// Captured at bind time, so the handler keeps using this collected state until
		// updateItemView runs again for the row.
		final boolean flag = isCollected;
		final Button finalMarryButton = marryButton;
		final Button finalZeri = zeri;
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row tap first passes the item to the marriage listener if that button is
				// visible; types with isYi set then open ZeriDetailActivity only when isZeri is
				// also set, while the others open HuangliActivity at the item's timestamp.
				if (v == itemView) {
					if (finalMarryButton.getVisibility() == View.VISIBLE && marryListener != null) marryListener.submitMarryData(item); // 抛出婚姻数据
					if (zeriType.isYi) {
						if (zeriType.isZeri) {
							Intent intent = new Intent(context, ZeriDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("ext_data_1", item);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtras(bundle);
							intent.putExtra("ext_data_2", startTime);
							intent.putExtra("ext_data_3", endTime);
							context.startActivity(intent);
							TongjiUtils.addTongji(context, "zeri_list_item_yi_click");
						}
					} else {
						TongjiUtils.addTongji(context, "zeri_list_item_ji_click");
						Intent intent = new Intent(context, HuangliActivity.class);
						intent.putExtra("ext_data", item.timeStamp);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(intent);
					}
				} else if (v == finalZeri) {
					if (deleteMode) {
						if (listener != null) listener.delCollection(itemId);
						Toast.makeText(context, R.string.alc_zeri_collect_del_success_text, Toast.LENGTH_SHORT).show();
					} else if (!flag) { // 如果没收藏，则收藏进去
						// The type is stored with the item, which the isYi comparison above reads
						// when the row is bound again.
						ZeriCollectionDatabase.getInstance(context).insert(item, zeriType);
						if (zeriType.isYi) {
							TongjiUtils.addTongji(context, "zeri_list_join_collect_click");
						} else {
							TongjiUtils.addTongji(context, "zeri_list_join_collect_ji_click");
						}
						// The same delCollection callback follows a successful insert, so the
						// owner hears about itemId in both modes.
						if (listener != null) listener.delCollection(itemId);
						Toast.makeText(context, R.string.alc_zeri_result_collect_success_text, Toast.LENGTH_SHORT).show();
					} else { // 如果已收藏过
						Toast.makeText(context, R.string.alc_zeri_result_collect_success_text_already, Toast.LENGTH_SHORT).show();
					}

				} else if (v == finalMarryButton) {
					if (finalMarryButton.getVisibility() == View.VISIBLE && marryListener != null) marryListener.submitMarryData(item); // 抛出婚姻数据
				}
			}
		};
		zeri.setOnClickListener(clickListener);
		marryButton.setOnClickListener(clickListener);
		// The listener stays attached, but a gone button cannot be tapped.
		if (!showCommitButton) zeri.setVisibility(View.GONE);
		itemView.setOnClickListener(clickListener);
	}

	private String getText(int resId, Object... args) {
		return context.getString(resId, args);
	}
}

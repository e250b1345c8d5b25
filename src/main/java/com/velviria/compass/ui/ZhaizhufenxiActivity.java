/*
 * Shows the stored person records as a list. A row click opens an analysis, and an edit mode
 * reveals a delete icon on each row. Two buttons lead to the direction-taking screen or to a
 * recover-order dialog. onCreate wires the buttons, builds the ItemAdapter, whose initView reads
 * the shared editMode flag, and creates a ContentObserver. onResume reloads the list and registers
 * that observer and onPause unregisters it, so provider changes refresh the list only while the
 * screen is in the foreground. Deletions go through the content resolver and then reload the list
 * through refreshPersonList.
 */
package com.velviria.compass.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.ui.dialog.RecoverOrderDialog;
import com.velviria.compass.utils.DateFormatter;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.compass.utils.ViewUtils;
import com.velviria.fengshui.pass.ui.activity.TakeFangweiActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import oms.mmc.app.adapter.ItemAdapter;
import oms.mmc.user.PersonMap;
import oms.mmc.user.PersonProvider;
import oms.mmc.util.LogUtil;
import oms.mmc.widget.CustomDialog;
import oms.mmc.widget.MMCTopBarView;

public class ZhaizhufenxiActivity extends FslpBaseTitleActivity implements OnClickListener, OnItemClickListener {
	private ListView orderListView = null;
	private ItemAdapter<PersonMap> historyAdapter = null;
	// 编辑
	boolean editMode = false;
	/**
	 * Created in onCreate but only registered between onResume and onPause, so it never reacts
	 * while the screen is paused.
	 */
	private ContentObserver recordObserver = null;
	//存储列表集合
	private List<PersonMap> personList = null;
	private TextView tipTextView = null;
	private String dateText = null;
	private String personName = null;
	private int year = 0;
	private int month = 0;
	private int day = 0;
	private int hour = 0;
	private int minute = 0;
	private int second = 0;
	private Button recoverButton;
	private Button fangweiButton;
	// 更新list数据
	final void refreshPersonList() {
		// Needs historyAdapter, which onCreate builds; onResume always runs after that. With fewer
		// than two records, including none, the no-record tip shows and the top-bar edit button
		// hides. So with exactly one record the row is listed but edit mode cannot be reached from
		// the top bar.
		personList = PersonProvider.getPersons(this);
		if(personList.size()<2){
			findViewById(R.id.fslp_zhaizhu_norecord_tv).setVisibility(View.VISIBLE);
			getTopBarView().getRightButton().setVisibility(View.GONE);
		}else{
			findViewById(R.id.fslp_zhaizhu_norecord_tv).setVisibility(View.GONE);
			getTopBarView().getRightButton().setVisibility(View.VISIBLE);
		}
		// The adapter receives the result of a second provider query rather than personList;
		// notifyDataSetChanged then rebinds the visible rows.
		historyAdapter.setData(PersonProvider.getPersons(this));
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends an analytics event under this page's fixed event id, with the action name as the
	 * label.
	 */
	private void trackPageEvent(String event) {
		MobclickAgent.onEvent(this, "宅主分析页", event);
	}

	/**
	 * The first button deletes the provider row whose id is appended to CONTENT_URI, skipping
	 * records whose id is 0 or negative, then dismisses and reloads the list in either case. The
	 * second button only dismisses.
	 */
	private void showDeleteDialog(final PersonMap map) {
		// 创建dialog
		final CustomDialog myDialog = new CustomDialog(this);
		myDialog.setContentView(R.layout.activity_zhaizhu_delete_dialog);
		Button weekBirth = (Button) myDialog.findViewById(R.id.fslp_dialog_delete_true);
		Button changeBirth = (Button) myDialog.findViewById(R.id.fslp_dialog_delete_false);
		weekBirth.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 删除方法
				if (map.getInt("id") > 0) {
					getContentResolver().delete(ContentUris.withAppendedId(PersonProvider.CONTENT_URI, map.getInt("id")), null, null);
					
				}
				myDialog.dismiss();
				refreshPersonList();
			}
		});
		changeBirth.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		// Not cancelable, so back or an outside touch cannot close it; only the two buttons do.
		myDialog.setCancelable(false);
		// 弹出dioli
		myDialog.show();
	}

	@Override
	protected void onContentViewReady(View paramView) {

		// The view is cast to a Button and used as a toggle whose tag holds the previous edit
		// state, with a missing tag read as false. Example: on the first press the tag is null, so
		// isEdit is false, the tag becomes true and the label becomes cancel.
		Button editButton = (Button) paramView;	
		boolean isEdit = false;
		if (paramView.getTag() != null) {
			isEdit = (Boolean) paramView.getTag();
		}
		paramView.setTag(!isEdit);
		// editMode flips separately from the tag; both start out false, so they stay in step as
		// long as this is the only place either changes.
		editMode = !editMode;

		if (!isEdit) {
			editButton.setText(R.string.fslp_userinfo_cancel);
		} else {
			editButton.setText(R.string.fslp_userinfo_edit);
		}
		// Invalidating makes the list rebuild its rows, so initView runs again and shows or hides
		// each delete icon according to the new editMode.
		historyAdapter.notifyDataSetInvalidated();
	
	}

	@Override
	protected void setupTopTitle(TextView titleTv) {
		super.setupTopTitle(titleTv);
		titleTv.setText(R.string.fslp_Zhaizhu_fenxi_dialog_text1);
	}

	@Override
	protected void setupTopBarView(MMCTopBarView paramMMCTopBarView) {
		super.setupTopBarView(paramMMCTopBarView);
		paramMMCTopBarView.getRightButton().setText(R.string.fslp_userinfo_edit);
	}

	public void onBackPressed() {
		trackPageEvent("返回");
		super.onBackPressed();
	}

	public void onClick(View v) {
		if(v.getId()==R.id.fslp_recover_order){
			// The cached angle under jz_deg falls back to 0f when nothing is stored and is handed
			// to the dialog.
			float jz_deg = (Float) getFslpApplication().getCachedValueOrDefault("jz_deg", (Object) 0f);
			RecoverOrderDialog helpDialog = new RecoverOrderDialog(getActivity(),
					R.style.fslp_Zhizhufenxi_Dialog, new RecoverOrderDialog.DeleteListener() {
						@Override
						public void btnOclicke(int id) {
							// Id 0 opens TakeFangweiActivity; any other id starts taobao.ShenJi
							// and shows a waiting dialog. In both cases this screen finishes
							// afterwards.
							if (id == 0) {
								startActivity(new Intent(ZhaizhufenxiActivity.this, TakeFangweiActivity.class));
							} else {
								new taobao.ShenJi().start();
								DialogWaitUtils.show(ZhaizhufenxiActivity.this, getResources().getString(R.string.fslp_diaog_zhizhu_add_process_text1));
							}
							finish();
						}
					}, jz_deg);
			helpDialog.show();
		}
		else if(v.getId()==R.id.fslp_dinzhuoxiang) {
			// Records the event, opens TakeFangweiActivity and finishes this screen, so back from
			// there does not return to the list.
			trackPageEvent("去定坐向");
			Intent intent = new Intent(ZhaizhufenxiActivity.this, TakeFangweiActivity.class);
			this.startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onCreate(android.os.Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_user_history);
		LogUtil.d("zhaizhu", "zhaizhufenxi------------");
		recoverButton = (Button) findViewById(R.id.fslp_recover_order);
		fangweiButton = (Button) findViewById(R.id.fslp_dinzhuoxiang);
		recoverButton.setOnClickListener(this);
		fangweiButton.setOnClickListener(this);
		orderListView = (ListView) ViewUtils.findView(this, Integer.valueOf(R.id.fslp_order_listview));
		orderListView.setOnItemClickListener(this);
		// 增加历史记录的Adapter
		historyAdapter = new ItemAdapter<PersonMap>(getLayoutInflater(), new ItemAdapter.IViewInitializer() {
			@Override
			public View createView(android.view.LayoutInflater inflater, Object tag) {
				return inflater.inflate(R.layout.fslp_order_list_item, null);
			}

			@Override
			public void initView(View view, Object tag) {
				if (tag instanceof PersonMap) {
					final PersonMap map = (PersonMap) tag;
					TextView nameTextView = (TextView) view.findViewById(R.id.fslp_order_list_name);
					nameTextView.setText(map.getName());
					TextView InfoTextView = (TextView) view.findViewById(R.id.fslp_order_list_info);
					InfoTextView.setText(DateFormatter.format(getActivity(), map.getDateTime()));
					ImageView editImage = (ImageView) view.findViewById(R.id.fslp_iv_delete);

					if (editMode) {
						editImage.setVisibility(View.VISIBLE);
					} else {
						editImage.setVisibility(View.GONE);
					}
					editImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDeleteDialog(map);
						}
					});
				}
			}
		});
		orderListView.setAdapter(historyAdapter);
		// 数据库的监听
		recordObserver = new ContentObserver(new Handler()) {
			public void onChange(boolean self) {
				refreshPersonList();
			}
		};
	}

	// 添加点击响应事件
	@Override
	public void onItemClick(AdapterView<?> arg0, View paramView, int arg2, long paramLong) {
		// Relies on the clicked row's tag being its PersonMap. Records flagged person_example
		// start the analysis with the extra argument 2 and false; all others pass true.
		PersonMap map = (PersonMap) paramView.getTag();
		// 直接进入流年
		personName = map.getName();
		dateText = DateFormatter.format(getActivity(), map.getDateTime());
		year = map.getYear();
		month = map.getMonth();
		day = map.getDay();
		hour = map.getHour();
		Log.d("Alex]", year+"~~~"+dateText);
		if(map.getBoolean("person_example", false)){
			NavigationUtils.startAnalysis(this, personName, year, month, day, hour, map.getGender(), 2, dateText, false);
		}else{
			NavigationUtils.startAnalysis(this, personName, year, month, day, hour, map.getGender(), dateText, true);
		}
	}
	
	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so each resume registers the observer exactly
		// once.
		getContentResolver().unregisterContentObserver(recordObserver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloading on resume picks up changes made while the observer was unregistered.
		refreshPersonList();
		getContentResolver().registerContentObserver(PersonProvider.CONTENT_URI, true, recordObserver);
		refreshPersonList();
		super.onResume();
	}
}

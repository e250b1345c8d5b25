/*
 * Supplies LingFuLayout with one page for each amulet in FyDalroZaActivity.currentDalroZa.list,
 * plus a final page for currentDalroZa itself. It also builds the top and bottom bars, stores
 * their views on the activity and routes their clicks to it. Every method reads the activity's
 * data at call time rather than keeping a copy. onStageShown keeps the bottom bar's stage word in
 * step with the centred page.
 */
package oms.mmc.fu.core.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import dalroza.DalroZa;
import dalroza.UserLabel;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.util.LingFuHelper;
import oms.mmc.fu.core.view.FuView;
import oms.mmc.fu.core.view.LingFuLayout;

/**
 * The amulet screen's stage. Its pages are the amulets of the screen's kind that the user asked for, then the kind's
 * own amulet, faded, as the place for a new one. A page shows the amulet with the label it was signed with and, once
 * its power has lapsed, a tip that renews it. The top bar (back, the kind's name, efficacy, signing) and the bottom
 * bar (the stage button with its word, the comment hint, burning) are handed to the screen, which hears their taps.
 */
class DalroZaAdapter extends LingFuLayout.Adapter {
	private final FyDalroZaActivity activity;
	private TextView stageText;

	DalroZaAdapter(FyDalroZaActivity activity) {
		this.activity = activity;
	}

	/** An asked amulet, or the kind's own amulet for any other index. */
	DalroZa getDalroZa(int index) {
		List<DalroZa> list = activity.currentDalroZa.list;
		// Indices 0..size-1 return the list entry, and any other index falls back to
		// currentDalroZa. For example, with two asked amulets there are three pages, positions 0
		// and 1 are asked, and index 2 or -1 gives the kind's own amulet.
		return index >= 0 && index < list.size() ? list.get(index) : activity.currentDalroZa;
	}

	@Override
	public int getCount() {
		return activity.currentDalroZa.list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getDalroZa(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh page, so nothing carries over from an earlier page, such as
		// an expire tip made visible.
		View page = LayoutInflater.from(activity).inflate(R.layout.fy_layout_fu_item, parent, false);
		DalroZa dalroZa = getDalroZa(position);
		boolean asked = position < getCount() - 1;
		FuView fuView = page.findViewById(R.id.fy_fu_item_fuview);
		fuView.setImageBitmap(LingFuHelper.createFuBitmap(activity, dalroZa));
		UserLabel label = dalroZa.userLabel;
		// A label counts as signed only when it exists and at least one of name, time or addr is
		// non-empty; otherwise the view gets null.
		boolean signed = label != null
				&& !(TextUtils.isEmpty(label.name) && TextUtils.isEmpty(label.time) && TextUtils.isEmpty(label.addr));
		fuView.setUserLabel(signed ? label : null);
		fuView.setAlpha(asked ? 1f : 0.6f);
		// Only asked amulets get the expire tip, and only once the current time is past the
		// amulet's invalid-day time.
		if (asked && System.currentTimeMillis() > DalroZa.getInvalidDayTime(dalroZa)) {
			View tip = page.findViewById(R.id.fy_fu_item_expire_tip);
			tip.setVisibility(View.VISIBLE);
			tip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.onExpireTipClicked();
				}
			});
		}
		return page;
	}

	@Override
	public View getTopView(ViewGroup parent) {
		View top = LayoutInflater.from(activity).inflate(R.layout.fy_layout_fu_operation_top, parent, false);
		activity.titleText = top.findViewById(R.id.fy_top_title);
		top.findViewById(R.id.fy_top_back_image).setOnClickListener(activity);
		top.findViewById(R.id.fy_top_menu_image).setOnClickListener(activity);
		top.findViewById(R.id.fy_fu_item_top_image).setOnClickListener(activity);
		return top;
	}

	@Override
	public View getBottomView(ViewGroup parent) {
		View bottom = LayoutInflater.from(activity).inflate(R.layout.fy_layout_fu_operation_bottom, parent, false);
		activity.statusImage = bottom.findViewById(R.id.fy_fu_operation_item_bottom_status_image);
		activity.statusImage.setImageResource(R.drawable.fy_dalroza_qing);
		activity.statusImage.setOnClickListener(activity);
		stageText = bottom.findViewById(R.id.fy_fu_operation_item_bottom_status_text);
		activity.commentText = bottom.findViewById(R.id.fy_fu_operation_item_bottom_comment_text);
		activity.commentText.setOnClickListener(activity);
		bottom.findViewById(R.id.huafu).setOnClickListener(activity);
		activity.initAnimations();
		return bottom;
	}

	/** The stage button's word: what a tap buys next for the centred amulet. */
	@Override
	public void onStageShown(int index) {
		DalroZa dalroZa = index < 0 ? null : getDalroZa(index);
		// No amulet gives 0, kaiguang or jiachi gives 2, qingfu alone gives 1, and anything else
		// gives 0. The checks run in that order, so an amulet with both qingfu and kaiguang gets
		// 2.
		int stage = dalroZa == null ? 0 : dalroZa.isKaiguang() || dalroZa.isJiachi() ? 2 : dalroZa.isQingfu() ? 1 : 0;
		// stageText is assigned in getBottomView, so the bottom bar must be built first. This is
		// the array FyBasePayableActivity indexes by PayType ordinal, so entries 0, 1 and 2 name
		// QING, KAIGUANG and JIACHI.
		stageText.setText(activity.getResources().getStringArray(R.array.fy_pay_type_names)[stage]);
	}
}

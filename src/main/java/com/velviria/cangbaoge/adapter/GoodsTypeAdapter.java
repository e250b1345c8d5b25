/*
 * Shows a list of ShengPinType entries as text tabs whose background and text colour follow each
 * entry's isSelected flag. Every inflated row uses the adapter itself as its click listener.
 * onClick gets the entry back from the row tag that onBindViewHolder sets, passes it to the
 * registered GoodsTypeClickListener, and then redraws all rows. setSeleted marks one entry
 * selected and reports it the same way with a null view. The adapter never clears isSelected
 * itself, so selection lives in the shared ShengPinType objects.
 */
package com.velviria.cangbaoge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPinType;

import java.util.List;

/**
 * 商品type适配器
 */
public class GoodsTypeAdapter extends RecyclerView.Adapter<GoodsTypeAdapter.GoodsTypeViewHolder> implements View.OnClickListener {

	/**
	 * Held by reference and never copied; getItemCount calls size on it directly, so it must be
	 * non-null once the adapter is attached.
	 */
	private List<ShengPinType> goodsTypes;
	private Activity activity;
	//点击事件listener
	private GoodsTypeClickListener<ShengPinType> itemClickListener;

	public GoodsTypeAdapter(Activity paramActivity,List<ShengPinType> paramList) {
		activity = paramActivity;
		this.goodsTypes = paramList;
	}

	@Override
	public int getItemCount() {
		return goodsTypes.size();
	}

	@Override
	public void onBindViewHolder(GoodsTypeViewHolder holder, int position) {
		ShengPinType goodsType = goodsTypes.get(position);
		// The tag is the only link onClick has from a clicked row back to its entry.
		holder.itemView.setTag(goodsType);
		holder.titleText.setText(goodsType.getGoodsTypeName());
		if (goodsType.isSelected) {
			holder.titleText.setBackgroundResource(R.drawable.cbg_mupai_checked);
			holder.titleText.setTextColor(activity.getResources().getColor(R.color.cbg_goods_type_title_checked));
		} else {
			holder.titleText.setBackgroundResource(R.drawable.cbg_mupai_unchecked);
			holder.titleText.setTextColor(activity.getResources().getColor(R.color.cbg_goods_type_title_new));
		}
		// Mirrors the flag into the view's selected state, so state-based drawables in the row
		// also react.
		holder.titleText.setSelected(goodsType.isSelected);

	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			ShengPinType mShengPinTypeModel = (ShengPinType) v.getTag();
			itemClickListener.onItemClick(v,mShengPinTypeModel.getId(), mShengPinTypeModel);
		}
		// Runs even when no listener is set, so flags a listener changed during the callback show
		// on every row at once.
		notifyDataSetChanged();
	}

	@Override
	public GoodsTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cbg_goodtype_item_layout, parent, false);
		// A single listener instance is shared by all rows; the row's tag tells them apart.
		view.setOnClickListener(this);
		return new GoodsTypeViewHolder(view);
	}


	/**
	 * 设置item的点击事件
	 */
	public void setOnItemClickListener(final GoodsTypeClickListener<ShengPinType> listener) {
		this.itemClickListener = listener;
	}


	public void setSeleted(int mSelectPostion) {
		// A position at or past the list size is ignored, and nothing is reported.
		if (goodsTypes != null && mSelectPostion < goodsTypes.size()) {
			ShengPinType mShengPinTypeModel = goodsTypes.get(mSelectPostion);
			mShengPinTypeModel.setSelected(true);
			if (itemClickListener != null) {
				// The view is null because the selection is made in code rather than by tapping a
				// row.
				itemClickListener.onItemClick(null, mShengPinTypeModel.getId(), mShengPinTypeModel);
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * viewholder
	 */
	public class GoodsTypeViewHolder extends RecyclerView.ViewHolder {

		TextView titleText;

		public GoodsTypeViewHolder(final View itemView) {
			super(itemView);
			titleText = (TextView) itemView.findViewById(R.id.cbg_goods_type_title);
		}
	}

	/**
	 * 商品Type的点击事件
	 */
	public static interface GoodsTypeClickListener<Model> {
		/**
		 * goodsTypeId receives the entry's getId value, not its list position.
		 */
		public void onItemClick(View view, int goodsTypeId, Model shengPinTypeModel);
	}

}

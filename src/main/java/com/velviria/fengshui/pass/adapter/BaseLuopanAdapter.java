/*
 * Abstract view-type delegate that holds the compass screen's shared state: the direction list,
 * current orientation (set to "north" by the constructor), pay flags, selected index, heading
 * degree, current pay service and room name. Subclasses read these fields when they build and bind
 * views. Their click handlers go through selectRoom, selectGate or setRoom, which update the
 * current room or pay service and then notify the TypeCallback if one is set. The host pushes new
 * state through the setters before views are bound.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.pass.adapter2.ViewTypeAdapter;
import com.velviria.fengshui.pass.listener.TypeCallback;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLuopanAdapter<T> extends ViewTypeAdapter<T> {

    /**
     * A single list instance that setBaZhaiList refills in place, so code holding this reference
     * sees the new contents.
     */
    protected List<BaZhaiDetailData.FangWeiBean> baZhaiList = new ArrayList<>();
    protected String curOrient = "";
    /**
     * One flag per pay service, read by subclasses; stays null until a setPayItems overload is
     * called.
     */
    protected boolean[] payItems;
    protected boolean payAll;
    protected int selectedIndex;
    protected float curDegree;
    public String mCurPayService;
    public String mCurRoomName;
    protected TypeCallback callBack;
    public boolean fromShijing = false;

    public BaseLuopanAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.curOrient = "north";
    }

    /**
     * Only the room name changes here; the pay service already current is passed along unchanged.
     */
    protected void selectRoom(String roomName, String localName) {
        this.mCurRoomName = roomName;

        if (callBack != null) {
            callBack.onClickItem(this.mCurPayService, roomName, localName);
        }
    }

    /**
     * The bean's pay service becomes current and the room name is set to the fixed value "gate";
     * the callback also receives the bean's direction.
     */
    protected void selectGate(BaZhaiDetailData.FangWeiBean bean) {
        mCurPayService = bean.getPayservice();
        mCurRoomName = "gate";
        if (callBack != null) {
            callBack.onCallBackType(mCurPayService, mCurRoomName, bean.getFangWei());
        }
    }

    /**
     * Uses the two-argument onCallBackType overload, so no direction is reported.
     */
    protected void setRoom(String type) {
        mCurRoomName = type;
        if (callBack != null) {
            callBack.onCallBackType(mCurPayService, type);
        }
    }

    public void setCallBack(TypeCallback callback) {
        this.callBack = callback;
    }

    @Override
    @NonNull
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public abstract boolean isForViewType(@NonNull T item, int position);

    @Override
    public abstract void onBindViewHolder(@NonNull T item, int position, @NonNull RecyclerView.ViewHolder holder);

    /**
     * Empty hook; LuopanTopAdapter overrides it to refresh item highlighting.
     */
    public void setCurItemStatus() {

    }

    public void setPosition(String localName) {

    }

    public void setCurDegree(float curDegree) {
        this.curDegree = curDegree;
    }

    public void setPayItems(boolean[] payItems) {
        this.payItems = payItems;

    }

    public void setPayItems(boolean[] payItems, boolean payAll) {
        this.payItems = payItems;
        this.payAll = payAll;
    }


    /**
     * The list is cleared and then refilled from beans, so beans must not be null.
     */
    public void setBaZhaiList(List<BaZhaiDetailData.FangWeiBean> beans) {
        if (!baZhaiList.isEmpty()) {
            baZhaiList.clear();
        }
        baZhaiList.addAll(beans);
    }

    public void setCurOrient(String orient) {
        this.curOrient = orient;
    }

}

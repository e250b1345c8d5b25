/*
 * Backs a RecyclerView of swipe-editable rows followed by a load-more footer. Subclasses create
 * and bind the rows and supply reload, while this class adds the footer and manages each row's
 * EditLayout. The footer exists only once the list holds at least pageCount items, and it sits at
 * position list.size(), so each status setter refreshes that position after changing loadState.
 * Every bound EditLayout is remembered so setEdit can push edit mode to all of them. rightOpenItem
 * tracks the row whose right side is open and is kept current by each row's drag listener.
 */
package com.velviria.fengshui.pass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.view.EditLayout;
import com.velviria.fengshui.pass.view.RecordViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 可编辑，带有加载更多的adapter
 */
public abstract class EditableLoadMoreAdapter<T> extends RecyclerView.Adapter {

    /**
     * The footer row reports TYPE_BOTTOM; every other position reports TYPE_ITEM and is created by
     * the subclass.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_BOTTOM = 2;

    /**
     * Footer states read when the footer is bound; loadState starts at 0, which matches none of
     * them, so a footer bound before any setter runs is left as inflated.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LASTED = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Holds the list passed to the constructor, not a copy, so addList, clearList and getList all
     * act on the caller's list.
     */
    protected List<T> list;
    protected Context context;

    private boolean edit = false;
    /**
     * Each EditLayout bound so far, added once and never removed; setEdit walks all of them.
     */
    private List<EditLayout> openLayouts = new ArrayList<>();

    /**
     * Set false when the list is shorter than a page or the footer shows STATE_LASTED, and true
     * when the footer shows the loading or error state.
     */
    boolean hasMore = true;
    private int pageCount = 10;
    public int loadState;
    /**
     * Set true by setLoadingStatus, set false by setErrorStatus and addList, and left unchanged by
     * setLastedStatus; read through isLoading.
     */
    boolean loading = false;
    /**
     * The layout last reported as open to the right; it is cleared only when that same layout
     * closes or opens left.
     */
    private EditLayout rightOpenItem;
    private EditLayout.ItemSortListener sortListener;

    public EditableLoadMoreAdapter(Context context, List<T> datas) {
        this.context = context;
        this.list = datas;
    }

    public abstract void onBindEditViewHolder(RecordViewHolder holder, int position);

    public abstract RecordViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType);

    protected abstract void reload();

    /**
     * 设置是否可编辑，并同步到所有已绑定的布局
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        // Turning edit on opens every tracked layout to the left and turning it off closes them;
        // only after that is the flag copied to each layout.
        if (edit) {
            openLeftAll();
        } else {
            closeAllLayouts();
        }
        for (EditLayout editLayout : openLayouts) {
            editLayout.setEdit(edit);
        }
    }

    /**
     * 关闭所有打开的布局
     */
    private void closeAllLayouts() {
        for (EditLayout layout : openLayouts) {
            layout.close();
        }
    }

    /**
     * 打开所有的布局向左
     */
    private void openLeftAll() {
        for (EditLayout layout : openLayouts) {
            layout.openLeft();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BOTTOM) {
            return new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fslp_record_loadmore_layout, parent, false));
        } else {
            return onCreateEditViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer text follows loadState. Loading and error fall through to set hasMore true,
        // lasted clears hasMore and returns, and an unknown state returns without touching the
        // view.
        int viewType = getItemViewType(position);
        if (TYPE_BOTTOM == viewType) {
            BottomViewHolder viewHolder = (BottomViewHolder) holder;
            TextView titleView = viewHolder.bottomTitle;
            switch (loadState) {
                case STATE_LOADING:
                    //正在加载数据...
                    String title = "加载中";
                    titleView.setText(title);
                    // Removes any retry handler left over from an earlier error bind of this
                    // footer.
                    holder.itemView.setOnClickListener(null);
                    break;
                case STATE_LASTED:
                    String lastedTitle = "没有更多了";
                    titleView.setText(lastedTitle);
                    holder.itemView.setOnClickListener(null);
                    hasMore = false;
                    return;
                case STATE_ERROR:
                    String errorTitle = "加载失败请点击重试";
                    titleView.setText(errorTitle);
                    // Only the error footer is clickable. A tap shows the loading text at once and
                    // asks the subclass to reload, but loadState stays STATE_ERROR until a status
                    // setter changes it.
                    holder.itemView.setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    String title = "加载中";
                                    titleView.setText(title);
                                    reload();
                                }
                            }
                    );
                    break;
                default:
                    return;
            }
            hasMore = true;
        } else {
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            EditLayout editLayout = recordViewHolder.editLayout;
            // Holders are recycled, so the layout is closed and given the current edit flag before
            // the subclass binds its content.
            editLayout.close();
            if (!openLayouts.contains(editLayout)) {
                openLayouts.add(editLayout);
            }
            editLayout.setEdit(edit);
            onBindEditViewHolder(recordViewHolder, position);
            recordViewHolder.vPreDelete.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On press, if edit mode is on and some row is already open to the right, that
                    // row is turned back to left-open; otherwise this row opens to the right.
                    // Returning true consumes the whole gesture.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //点击如果已经完全打开了这一条左滑选项
                        if (edit && rightOpenItem != null) {
                            rightOpenItem.openLeft();
                        } else {
                            editLayout.openRight();
                        }

                    }
                    return true;
                }
            });
            // Keeps rightOpenItem on the one layout opened to the right. A close or left-open on a
            // different layout leaves it untouched.
            editLayout.setOnDragStateChangeListener(new EditLayout.OnDragStateChangeListener() {
                @Override
                public void onClose(EditLayout view) {
                    if (rightOpenItem == view) {
                        rightOpenItem = null;
                    }
                }

                @Override
                public void onLeftOpen(EditLayout view) {
                    if (rightOpenItem == view) {
                        rightOpenItem = null;
                    }
                }

                @Override
                public void onRightOpen(EditLayout view) {
                    if (rightOpenItem != view) {
                        rightOpenItem = view;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The footer appears only for a full page or more. With pageCount 10, 7 items give a count
        // of 7 and hasMore false, while 10 items give 11 with the footer at position 10.
        if (list.size() < pageCount) {
            hasMore = false;
            return list.size();
        } else {
            return list.size() + 1;
        }
    }
    //最后一个的时候，显示是脚布局


    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: position list.size() is the footer only when the footer
        // exists.
        if (list.size() < pageCount) {
            return TYPE_ITEM;
        } else {
            if (position == list.size()) {
                return TYPE_BOTTOM;
            } else {
                return TYPE_ITEM;
            }
        }
        //这里表示除脚布局外都是Item  

    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView bottomTitle;

        public BottomViewHolder(View view) {
            super(view);
            bottomTitle = (TextView) view.findViewById(R.id.bottom_title);
        }
    }

    public void setLoadingStatus() {
        loadState = STATE_LOADING;
        // The footer's adapter position equals list.size(), so only that row is rebound.
        notifyItemChanged(list.size());
        setLoading(true);
    }

    public void setLastedStatus() {
        loadState = STATE_LASTED;
        notifyItemChanged(list.size());
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setErrorStatus() {
        loadState = STATE_ERROR;
        notifyItemChanged(list.size());
        setLoading(false);
    }

    public void addList(List list2) {
        // New rows are inserted before the footer. With 10 items, adding 10 inserts positions 10
        // to 19, and the footer moves from 10 to 20.
        int lastPosition = list.size();
        list.addAll(list2);
        notifyItemRangeInserted(lastPosition, list2.size());
        setLoading(false);
    }

    public List<T> getList() {
        return list;
    }


    public void setOnItemSortListener(EditLayout.ItemSortListener listener) {
        this.sortListener = listener;
    }

    public boolean isEdit() {
        return edit;
    }

    public void clearList() {
        // Empties the shared list in place, then rebinds everything.
        this.list.clear();
        notifyDataSetChanged();
    }

    public int getPageCount() {
        return pageCount;
    }

    public EditLayout getRightOpenItem() {
        return rightOpenItem;
    }

    public void setRightOpenItemNull() {
        rightOpenItem = null;
    }
}

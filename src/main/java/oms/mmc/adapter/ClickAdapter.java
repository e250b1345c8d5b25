/*
 * Turns list items into click-aware view holders. It builds each holder either by inflating a
 * layout id or by reusing one supplied view. Each bind runs in a fixed order: whole-item click and
 * long-click wiring, the onBindExtra hook, the shouldBind gate, then holder.initData. Child views
 * registered through setOnClickListener carry their holder in the view tag and are routed through
 * the single onClick(View) to onClick(View, VH). The listener fields are read when a click
 * happens, so a setter also affects rows that are already bound.
 */
package oms.mmc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.holder.BaseViewHolder;
import oms.mmc.listener.ItemClickListener;
import oms.mmc.listener.ItemLongClickListener;
import oms.mmc.listener.OnItemClickListener;

/**
 * 可点击的Adapter
 *
 * @param <T> 数据类型
 */
public abstract class ClickAdapter<T, VH extends BaseViewHolder<T>> extends ViewHolderAdapter<T, VH>
        implements View.OnClickListener {

    /**
     * View.NO_ID means no layout was given; onCreateViewHolder checks this field before itemView,
     * so a real layout id always wins.
     */
    @LayoutRes
    private int layoutId = View.NO_ID;
    /**
     * Used only when layoutId stays NO_ID; the same view instance is handed to every
     * createViewHolder call.
     */
    private View itemView;

    private ItemClickListener<T> itemClickListener;
    private ItemLongClickListener<T> longClickListener;

    @Nullable
    private OnItemClickListener bridgeListener; // 用来跟第三方联络的监听器，框架不使用此监听器

    public ClickAdapter(@NonNull @LayoutRes int layoutId) {
        this(layoutId, null, null, null);
    }

    public ClickAdapter(@LayoutRes int layoutId, @NonNull ItemClickListener<T> itemClickListener) {
        this(layoutId, null, itemClickListener, null);
    }

    public ClickAdapter(@LayoutRes int layoutId, @NonNull ItemClickListener<T> itemClickListener,
                        @NonNull ItemLongClickListener<T> longClickListener) {
        this(layoutId, null, itemClickListener, longClickListener);
    }

    public ClickAdapter(@LayoutRes int layoutId, @NonNull ItemLongClickListener<T> longClickListener) {
        this(layoutId, null, null, longClickListener);
    }

    /**
     * The editListener here is stored as the bridge listener; no item click or long-click listener
     * is set.
     */
    public ClickAdapter(@NonNull @LayoutRes int layoutId, @NonNull OnItemClickListener editListener) {
        this(layoutId, editListener, null, null);
    }

    /**
     * Any listener may be null: the click handlers check their listener for null before calling
     * it, and getPABridgeListener returns whatever was stored.
     */
    public ClickAdapter(@LayoutRes int layoutId, OnItemClickListener bridgeListener, ItemClickListener<T> itemClickListener,
                        ItemLongClickListener<T> longClickListener) {
        this.layoutId = layoutId;
        this.bridgeListener = bridgeListener;
        this.itemClickListener = itemClickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * The view-based constructors leave layoutId at NO_ID, so onCreateViewHolder falls through to
     * this view.
     */
    public ClickAdapter(View itemView) {
        this.itemView = itemView;
    }

    public ClickAdapter(View itemView, @Nullable final OnItemClickListener editListener) {
        this.itemView = itemView;
        this.bridgeListener = editListener;
    }

    protected abstract VH createViewHolder(View itemView);

    /**
     * Called on every bind; it replaces the holder's previous listeners. The data and position are
     * captured at bind time, so a click reports the values from the most recent bind of that
     * holder.
     */
    protected void bindClickListeners(final VH holder, final T data, final int position) {
        final View itemView = holder.itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, data, position);
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, data, position);
                }
                // Returning false leaves the long click unconsumed even when a listener was
                // called.
                return false;
            }
        });
    }

    /**
     * Runs before shouldBind, so it is called even for items whose initData is skipped.
     */
    protected void onBindExtra(final VH holder, T data, int position) {

    }

    /**
     * 判断是否继续
     *
     * @return 如果不运行执行 {@link VH#initData(Object)}
     */
    protected boolean shouldBind(VH holder, T data, int position) {
        // By default every item is bound; override to return false and skip holder.initData.
        return true;
    }

    /**
     * Both branches read the same field, so the result is the listener passed to a constructor or
     * setBridgeListener, or null when none was given.
     */
    @NonNull
    public OnItemClickListener getPABridgeListener() {
        OnItemClickListener listener = bridgeListener;
        return listener != null ? listener : this.bridgeListener;
    }


    /**
     * Final so the order listeners, extra hook, gate, initData cannot be changed by subclasses.
     */
    @Override
    public final void onBindViewHolder(@NonNull VH holder, @NonNull T data, int position) {
        bindClickListeners(holder, data, position);

        onBindExtra(holder, data, position);

        // When skipped, the holder keeps its data from its previous bind, since initData is what
        // replaces it.
        if (!shouldBind(holder, data, position)) {
            return;
        }

        holder.initData(data);
    }

    @Override
    public final void onClick(View v) {
        // The tag is expected to be the holder stored by setOnClickListener; any other tag type
        // makes this unchecked cast fail.
        VH holder = (VH) v.getTag();
        onClick(v, holder);
    }

    public void onClick(View v, VH holder) {

    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false: the parent supplies layout params, but RecyclerView attaches the
        // view itself.
        if (layoutId != View.NO_ID) {
            return createViewHolder(inflater.inflate(layoutId, parent, false));
        }
        if (itemView != null) {
            return createViewHolder(itemView);
        }
        // Reached only when the object was built with neither a layout id nor a view.
        throw new IllegalArgumentException("layoutId和itemView都为空，请在构造方法中设置其中一个");
    }

    public void setBridgeListener(@NonNull OnItemClickListener editListener) {
        this.bridgeListener = editListener;
    }

    public void setItemClickListener(@NonNull ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLongClickListener(@NonNull ItemLongClickListener<T> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * 为子View设置点击事件，点击后回调onClick(view, holder)，<br>
     * 可在其中通过holder.getAdapterPosition和holder.getData获取位置与数据
     */
    public void setOnClickListener(View v, VH holder) {
        // Any tag already on v is overwritten, because onClick reads the holder back from it.
        v.setTag(holder);
        v.setOnClickListener(this);
    }
}

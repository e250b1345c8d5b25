/*
 * Shows the bottom section of a list built on ViewTypeAdapter, for entries in the Integer list
 * whose value is 2. It wires a start button and a FslpSelectView selector, and it forwards every
 * room selection to the RoomListener passed at construction. The context field is filled in
 * onCreateViewHolder and read by the button's click handler, so creation must run before any
 * click. The holder bound last is kept, so setPosition can move its selector later.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.Constants;
import com.velviria.fengshui.pass.adapter2.ViewTypeAdapter;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;
import com.velviria.fengshui.pass.view.FslpSelectView;
import com.velviria.talvavan.login.core.LoginManager;
import oms.mmc.util.LogUtil;

import java.util.List;

import oms.mmc.web.WebIntentParams;

public class BaZhaiBottomAdapter extends ViewTypeAdapter<List<Integer>> {
    /**
     * Both params and bundle are rebuilt on each click by a logged-in user. Only params is handed
     * to the browser activity.
     */
    private WebIntentParams params;
    private Bundle bundle;
    /**
     * Set from the parent in onCreateViewHolder. Used later to start login or the browser and to
     * record the statistics event.
     */
    private Context context;

    private RoomListener roomListener;

    /**
     * 选中相当的位置
     *
     * @param position 相对位置
     */
    public void setPosition(String position) {
        // boundHolder stays null until the first bind, so calls made earlier are dropped.
        if (this.boundHolder == null) return;
        boundHolder.selectView.notifyStatus(position);
    }

    /**
     * The holder passed to the latest onBindViewHolder. Each bind replaces it, so setPosition
     * always targets that holder.
     */
    private BottomViewHolder boundHolder;

    public BaZhaiBottomAdapter(Activity activity, int type, RoomListener roomListener) {
        super(activity, type);
        this.roomListener = roomListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<Integer> items, int position) {
        // The Integer element is unboxed for this comparison, so a null entry throws
        // NullPointerException.
        return items.get(position) == 2;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Integer> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because this delegate's holders all come from its own onCreateViewHolder.
        boundHolder = (BottomViewHolder) holder;
        boundHolder.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录判断
                LoginManager msgHandler = LoginManager.getMsgHandler();
                // When the user is logged out, the click only opens login. The web page opens on a
                // later click, after login succeeds.
                if (!msgHandler.isLogin()) {
                    msgHandler.getMsgClick().goLogin(context);
                } else {
                    bundle = new Bundle();
                    params = Constants.getUpWebIntentParams("https://h5.courses.example/courseDetail?id=4&channel=1536057073", "教学班", true);
                    bundle.putParcelable("com_velviria_web_intent_params", params);
                    params.setTitle("教学班");
                    WebBrowserActivity.goBrowser(context, params);
                    CommonUtils.addTongji(context, "V381kanfengshui_kaishixuexi");//统计
                    LogUtil.e("统计", "看风水开始学习");
                }
            }
        });

        // Each bind resets the selector to "gate". Any position set earlier through setPosition is
        // lost when the row is rebound.
        boundHolder.selectView.notifyStatus("gate");
        // Both callbacks pass type and tag straight to roomListener and ignore from. Type arrives
        // as room and tag arrives as rotationType.
        boundHolder.selectView.setListener(new FslpSelectView.RoomSelectListener() {
            @Override
            public void onClickRoomCallBack(String type, String tag, int from) {
                roomListener.listen(type, tag);
            }

            @Override
            public void onRoomCallBack(String type, String tag, int from) {
                System.out.println("日志" + type + "," + tag + "=====后");
                roomListener.listen(type, tag);
            }
        });
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        context = parent.getContext();
        return new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bazhai_bottom_view,
                parent, false));
    }

    private class BottomViewHolder extends RecyclerView.ViewHolder {

        private TextView startButton;
        private FslpSelectView selectView;

        public BottomViewHolder(View itemView) {
            super(itemView);
            startButton = itemView.findViewById(R.id.fslp_qym_start);
            selectView = itemView.findViewById(R.id.fslp_bazhai_adapter_top_sv);
        }
    }

    /**
     * Callback that receives a room selection from the selector.
     */
    public interface RoomListener {
        void listen(String room, String rotationType);
    }
}

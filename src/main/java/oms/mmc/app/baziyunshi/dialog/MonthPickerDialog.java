/*
 * A dialog with a grid of twelve month cells, each showing a month label above a date string that
 * LunarConverter gives for that month number. Each cell's background marks one of three states,
 * driven by selectedPosition and paidPositions, and both can be changed before or after the dialog
 * is created. Tapping a cell stores it as selected, closes the dialog and passes the position to
 * the PosClickListener. The close button only dismisses. In onCreate the views must be bound
 * before the adapter is built, because initAdapter attaches the adapter to monthGrid.
 */
package oms.mmc.app.baziyunshi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.entity.CalendarItem;

public class MonthPickerDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView monthGrid;
    private CommonAdapter adapter;

    /**
     * Zero-based grid index of the highlighted month, from 0 for the first label to 11 for the
     * last.
     */
    private int selectedPosition;
    private Context context;
    private String[] monthLabels = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    /**
     * Zero-based positions drawn with the paid background. addPayyue creates it lazily, and it may
     * hold duplicates.
     */
    private ArrayList<Integer> paidPositions;
    PosClickListener listener;

    public MonthPickerDialog(Context context, PosClickListener listener) {
        super(context, R.style.Eightcharacters_Bazi_Dialog);
        this.context = context;
        this.listener = listener;

        // Preselect the current lunar month (zero-based)
        selectedPosition = Lunar.getInstance().getLunarMonth()-1;
    }

    private void initAdapter() {
        List<CalendarItem> items = new ArrayList<>();
        int i = 0;
        while (i < monthLabels.length) {
            String nongli = monthLabels[i];
            // The converter takes a one-based month number, so index 0 asks for month 1.
            String gongli = LunarConverter.getGongliByNongli(context, i + 1).toString();
            items.add(new CalendarItem(nongli, gongli, R.drawable.eightcharacters_liuyue_nopay_yue));
            i++;
        }

        adapter = new CommonAdapter<CalendarItem>(context, items
                , R.layout.eightcharacters_bazi_liuyue_month_list_item) {
            @Override
            public void convert(ViewHolder helper, CalendarItem items) {
                LinearLayout layout = (LinearLayout) helper.getView(R.id.liuyue_dialog_item_ll);

                // The background is reset first because grid cells are reused. Then paid overrides
                // the default and selected overrides both, so with paidPositions [2] and
                // selectedPosition 2, cell 2 shows the select drawable.
                layout.setBackgroundResource(R.drawable.eightcharacters_liuyue_nopay_yue);
                if (paidPositions != null && !paidPositions.isEmpty()) {
                    for (int j = 0; j < paidPositions.size(); j++) {
                        if (helper.getPosition() == paidPositions.get(j)) {
                            layout.setBackgroundResource(R.drawable.eightcharacters_liuyue_pay_yue);
                        }
                    }
                }
                if (helper.getPosition() == selectedPosition) {
                    layout.setBackgroundResource(R.drawable.eightcharacters_liuyue_select_yue);
                }
                ((TextView) helper.getView(R.id.liuyue_dialog_item_nongligongli)).setText(items.nongli + "\n" + items.gongli);
            }
        };

        monthGrid.setAdapter(adapter);
    }

    private void bindViews() {
        ((ImageButton) findViewById(R.id.liuyue_dia_close)).setOnClickListener(this);
        monthGrid = (GridView) findViewById(R.id.liuyue_dia_grid_view);
        monthGrid.setOnItemClickListener(this);
    }

    private void configureWindow() {
        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        // Width and height are fractions of the display, so a 1080 by 1920 display gives a 972 by
        // 1632 window.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 0.98f;
        lp.width = (int) (display.getWidth() * 0.9);
        lp.height = (int) (display.getHeight() * 0.85);

        dialogWindow.setAttributes(lp);
    }

    /**
     * period is a zero-based grid position. Before onCreate only the list changes and the adapter
     * reads it when built; afterwards the grid is redrawn.
     */
    public void addPayyue(int period) {
        if (paidPositions == null) {
            paidPositions = new ArrayList<>();
        }
        paidPositions.add(period);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightcharacters_bazi_liuyue_change_dialog);
        bindViews();
        initAdapter();
        configureWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is stored before dismissing, so the tapped month stays highlighted if this
        // dialog is shown again. The listener receives the same zero-based position.
        setSelectedPosition(position);
        dismiss();
        if (listener != null) {
            listener.onPosClick(parent, view, position, id);
        }
    }

    /**
     * Before onCreate the adapter is null, so only the field changes and the grid reads it when
     * the adapter is built.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface PosClickListener {
        void onPosClick(AdapterView<?> parent, View view, int position, long id);
    }
}

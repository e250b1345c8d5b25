/*
 * Adapts the options to a ListView of single-choice rows. The same object must also be set as the
 * list's item-click listener, because onItemClick is what moves the check mark. The selected
 * position lives only here: getView checks the row at that position, and a click updates it,
 * redraws the rows and then tells the listener.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * The pay options as a single-choice list; a click selects the row and tells the listener its
 * position.
 */
public class PayChoiceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface PosSelectListener {
        void onPosSelected(int pos);
    }

    private final Activity activity;
    private final List<MMCPayOnLineParams> options;
    private PosSelectListener listener;
    /**
     * Starts at 0, so the first option shows as checked before any click.
     */
    private int selected = 0;

    public PayChoiceAdapter(Activity activity, List<MMCPayOnLineParams> options) {
        this.activity = activity;
        this.options = options;
    }

    public void setListener(PosSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public MMCPayOnLineParams getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when it is a CheckedTextView. Otherwise it inflates the platform
        // single-choice layout, whose root is a CheckedTextView.
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        row.setText(getItem(position).paymodeName);
        row.setChecked(position == selected);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected = position;
        // Redraws the rows so the old check mark is cleared before the listener runs.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onPosSelected(position);
        }
    }
}

/*
 * Shows a full-width dialog where the user picks one of three period options (one, three or six
 * month) and then taps a pay button. Tapping an option's row goes through
 * setDefaultCheckBoxSelect, which checks that box and unchecks the other two. The pay button reads
 * the boxes in a fixed order, calls the matching LiuyuePayClickListener method and closes the
 * dialog. Callers fill in the prices, effective-date labels and info text through the setters, and
 * can hide or show the three price views together.
 */
package app.elrevan.paydialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

public class LiuyuePayDialog extends Dialog implements View.OnClickListener {
    private CheckBox oneMonthCheckBox;
    private CheckBox threeMonthCheckBox;
    private CheckBox sixMonthCheckBox;

    private TextView oneMonthIndexTV;
    private TextView oneMonthMoneyView;
    private TextView threeMonthMoneyView;
    private TextView sixMonthMoneyView;
    /**
     * Receives the chosen period when the pay button is tapped; it may stay null, in which case
     * the pay button only closes the dialog.
     */
    private LiuyuePayClickListener payClickListener;

    public LiuyuePayDialog(Context context) {
        super(context, R.style.dialog);
        // The layout must be set before the findViewById calls below, otherwise none of the views
        // exist yet and every lookup returns null.
        setContentView(R.layout.elrevan_plug_liuyue_pay_dialog);
        init();
        oneMonthIndexTV = findViewById(R.id.liuyue_one_month_index_text);
        findViewById(R.id.liuyue_pay_one_month_lay).setOnClickListener(this);
        findViewById(R.id.liuyue_pay_three_month_lay).setOnClickListener(this);
        findViewById(R.id.liuyue_pay_six_month_lay).setOnClickListener(this);
        findViewById(R.id.liuyue_pay_btn).setOnClickListener(this);

        oneMonthCheckBox = findViewById(R.id.liuyue_pay_one_month_cheBox);
        threeMonthCheckBox = findViewById(R.id.liuyue_pay_three_month_cheBox);
        sixMonthCheckBox = findViewById(R.id.liuyue_pay_six_month_cheBox);

        oneMonthMoneyView = findViewById(R.id.liuyue_pay_one_month_money);
        threeMonthMoneyView = findViewById(R.id.liuyue_pay_three_month_money);
        sixMonthMoneyView = findViewById(R.id.liuyue_pay_six_month_money);
    }

    /**
     * Hides the three price views together without clearing their text, so showPrice brings back
     * the same values.
     */
    public void hindPrice() {
        oneMonthMoneyView.setVisibility(View.GONE);
        threeMonthMoneyView.setVisibility(View.GONE);
        sixMonthMoneyView.setVisibility(View.GONE);

    }

    /**
     * Widens the dialog window to the full screen width in pixels and leaves the other window
     * attributes as they were.
     */
    public void init() {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each row tap maps to one of the codes that setDefaultCheckBoxSelect accepts, so the rows
        // behave like a single choice among the three boxes.
        if (id == R.id.liuyue_pay_one_month_lay) {
            setDefaultCheckBoxSelect("liuyue_detail_one_month");
        } else if (id == R.id.liuyue_pay_three_month_lay) {
            setDefaultCheckBoxSelect("liuyue_detail_three_month");
        } else if (id == R.id.liuyue_pay_six_month_lay) {
            setDefaultCheckBoxSelect("liuyue_detail_six_month");
        } else if (id == R.id.liuyue_pay_btn) {
            if (payClickListener != null) {
                // Boxes are read in one, three, six order, and only the first checked one is paid;
                // if none is checked, no listener method runs.
                if (oneMonthCheckBox.isChecked()) {
                    payClickListener.payOneMonth();
                } else if (threeMonthCheckBox.isChecked()) {
                    payClickListener.payThreeMonth();
                } else if (sixMonthCheckBox.isChecked()) {
                    payClickListener.payHalfYear();
                }
            }
            // Dismisses after every pay-button tap, even when no listener is set or no box is
            // checked.
            dismiss();
        }
    }

    /**
     * For the three known codes, turns exactly one box on and the other two off; any other string
     * leaves all boxes unchanged. A null code throws NullPointerException, because a switch on a
     * String dereferences it.
     */
    public void setDefaultCheckBoxSelect(String code) {
        switch (code) {
            case "liuyue_detail_one_month":
                oneMonthCheckBox.setChecked(true);
                threeMonthCheckBox.setChecked(false);
                sixMonthCheckBox.setChecked(false);
                break;
            case "liuyue_detail_three_month":
                oneMonthCheckBox.setChecked(false);
                threeMonthCheckBox.setChecked(true);
                sixMonthCheckBox.setChecked(false);
                break;
            case "liuyue_detail_six_month":
                oneMonthCheckBox.setChecked(false);
                threeMonthCheckBox.setChecked(false);
                sixMonthCheckBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * The date label is looked up on each call instead of being kept in a field; the three- and
     * six-month date setters and setPayInfo do the same.
     */
    public void setOneMonthEffectiveDate(String str) {
        TextView textView = findViewById(R.id.liuyue_pay_one_month_date);
        textView.setText(str);
    }

    public void setOneMonthIndexTV(String info) {
        oneMonthIndexTV.setText(info);
    }

    public void setOneMonthMoney(String text) {
        oneMonthMoneyView.setText(text);
    }

    public void setPayClickListener(LiuyuePayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    /**
     * Takes a SpannableString so that styled spans in the info text are kept when it is shown.
     */
    public void setPayInfo(SpannableString info) {
        TextView textView = findViewById(R.id.liuyue_pay_person_info);
        textView.setText(info);
    }

    public void setSixEffectiveDate(String info) {
        TextView textView = findViewById(R.id.liuyue_pay_six_month_date);
        textView.setText(info);
    }

    public void setSixMonthMoney(String text) {
        sixMonthMoneyView.setText(text);
    }

    public void setThreeMonthEffectiveDate(String info) {
        TextView textView = findViewById(R.id.liuyue_pay_three_month_date);
        textView.setText(info);
    }

    public void setThreeMonthMoney(String text) {
        threeMonthMoneyView.setText(text);
    }


    public void showPrice() {
        oneMonthMoneyView.setVisibility(View.VISIBLE);
        threeMonthMoneyView.setVisibility(View.VISIBLE);
        sixMonthMoneyView.setVisibility(View.VISIBLE);
    }

    /**
     * One of these is called per pay-button tap, chosen by the first checked box; payHalfYear
     * corresponds to the six-month box.
     */
    public interface LiuyuePayClickListener {
        void payHalfYear();

        void payOneMonth();

        void payThreeMonth();
    }
}

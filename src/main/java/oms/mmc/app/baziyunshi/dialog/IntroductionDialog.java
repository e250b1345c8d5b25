/*
 * Shows one entry from a string-array resource of introductions, with a button that cancels the
 * dialog and opens BaziXuetangActivity. The text view is looked up in onCreate, so
 * updateBaziIntroduction needs the dialog to have been created first, for example by show().
 */
package oms.mmc.app.baziyunshi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.activity.BaziXuetangActivity;

public class IntroductionDialog extends Dialog {

    private TextView introText;
    private Button moreButton;
    /**
     * Kept so resources can be loaded and the activity started from the button's click handler.
     */
    private Context context;

    public IntroductionDialog(Context context) {
        super(context, R.style.Eightcharacters_Bazi_Dialog);
        this.context = context;
    }

    private void bindListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancel();
                Intent intent = new Intent(context, BaziXuetangActivity.class);
                context.startActivity(intent);
            }
        });
    }

    private void bindViews() {
        introText = (TextView) findViewById(R.id.content_textView_bazi_introduction);
        moreButton = (Button) findViewById(R.id.more_button_bazi_introduction);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightcharacters_bazi_introduction_dialog_layout);
        setCanceledOnTouchOutside(true);
        bindViews();
        bindListeners();
    }

    /**
     * firstIndex must lie within the array's bounds; 0 picks the first entry. The whole array is
     * loaded again from resources on every call.
     */
    public void updateBaziIntroduction(int firstIndex) {
        String[] all_bazi = context.getResources().getStringArray(R.array.eightcharacters_bazi_introductions);
        introText.setText(all_bazi[firstIndex]);
    }
}

/*
 * Shows a lamp's picture and name plus the user's wish details in a dialog that back press and
 * outside touches cannot dismiss. The constructor sets the layout, sizes the window, locks
 * cancellation and then binds views, so the views exist before lookup. The close button dismisses;
 * the update button dismisses and opens WishActivity for the entry's list id. A third button
 * passes the lamp to the manager's click handler.
 */
package com.talvavan.mingdeng.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.activity.WishActivity;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.mingdeng.model.MyLampModel;

import java.util.Calendar;

import mmc.image.ImageLoader2;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

public class LampEventDialog extends DeclarationDialog implements View.OnClickListener {

    private LampModel lamp;
    private MyLampModel myLamp;
    private Activity activity;

    public LampEventDialog(Activity context, LampModel lamp, MyLampModel myLamp) {
        super(context);
        this.activity = context;
        this.lamp = lamp;
        this.myLamp = myLamp;
        setContentView(R.layout.qfmd_event_dialog);
        init();
        lockDialog();
        bindViews();
    }

    private void lockDialog() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindViews() {
        View qfmdEventDialogCloseView = findViewById(R.id.qfmdEventDialogCloseView);
        View qfmdUpdateWishBtn = findViewById(R.id.qfmdUpdateWishBtn);
        qfmdEventDialogCloseView.setOnClickListener(this);
        qfmdUpdateWishBtn.setOnClickListener(this);
        ImageView qfmdEventDialogLamp = (ImageView) findViewById(R.id.qfmdEventDialogLamp);
        ImageLoader2.getInstance().loadUrlImage(activity, lamp.getImage(), qfmdEventDialogLamp, R.drawable.qifu_lamp_default);

        TextView qfmdEventDialogLampName = (TextView) findViewById(R.id.qfmdEventDialogLampName);
        TextView qfmdEventDialogYuanZhu = (TextView) findViewById(R.id.qfmdEventDialogYuanZhu);
        TextView qfmdEventDialogBirthday = (TextView) findViewById(R.id.qfmdEventDialogBirthday);
        TextView qfmdGongfengBtn = (TextView) findViewById(R.id.qfmdGongfengBtn);
        TextView qfmdEventDialogWishContent = (TextView) findViewById(R.id.qfmdEventDialogWishContent);
        qfmdEventDialogLampName.setText(lamp.getName());


        // That button is shown and takes clicks only when the manager's flag enables it.
        if (MingDengManager.getInstance().isShowQiFuTai()) {
            qfmdGongfengBtn.setVisibility(View.VISIBLE);
            qfmdGongfengBtn.setOnClickListener(this);
        } else {
            qfmdGongfengBtn.setVisibility(View.GONE);
        }

        qfmdEventDialogYuanZhu.setText("缘主：" + myLamp.getWish_bless());
        // An empty birthday leaves the label with just its prefix.
        if (TextUtils.isEmpty(myLamp.getWish_birthday())) {
            qfmdEventDialogBirthday.setText("生辰：");
        } else {
            Calendar c = Calendar.getInstance();
            String readDate = String.valueOf(myLamp.getWish_birthday());
            // Values longer than 11 digits are taken as milliseconds and shorter ones as seconds:
            // 1500000000 becomes 1500000000000 ms, while a 13-digit value is used as is. The text
            // must be numeric, since Long.parseLong throws otherwise.
            if (readDate.length() > 11) {
                c.setTimeInMillis(Long.parseLong(myLamp.getWish_birthday()));
            } else {
                c.setTimeInMillis(Long.parseLong(myLamp.getWish_birthday()) * 1000);
            }

            // The date part is converted to a lunar date, and the hour of the full timestamp picks
            // the time name appended after it.
            Calendar d = DateUtil.getDatePart(c);
            Lunar lunar = DateUtil.solarToLundar(d);
            qfmdEventDialogBirthday.setText("生辰：" + Lunar.getLunarDateString(activity, lunar).concat(Lunar.getLunarTimeStringZaowan(activity, c.get(Calendar.HOUR_OF_DAY), true)));
        }

        // A fixed prompt text replaces an empty wish.
        String wish = TextUtils.isEmpty(myLamp.getWish_content()) ? "您还没有填写愿望" : myLamp.getWish_content();
        qfmdEventDialogWishContent.setText(wish);
    }

    /**
     * Replaces the parent's full-screen sizing with the screen width minus 180 pixels, content
     * height and center gravity. The constructor calls it after setContentView.
     */
    @Override
    public void init() {
        DisplayMetrics mDisplayMetrics = getContext().getResources().getDisplayMetrics();
        int width = mDisplayMetrics.widthPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = width - 180;
        params.gravity = Gravity.CENTER;

        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.qfmdEventDialogCloseView) {
            dismiss();
        } else if (v.getId() == R.id.qfmdUpdateWishBtn) {
            dismiss();
            Intent intent = new Intent(activity, WishActivity.class);
            intent.putExtra("listId", myLamp.getList_id());
            activity.startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.qfmdGongfengBtn) {
            MingDengManager.getInstance().getMdClickHandler().clickGongFeng(activity, lamp);
        }
    }
}

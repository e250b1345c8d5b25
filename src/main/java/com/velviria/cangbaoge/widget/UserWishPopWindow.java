/*
 * Popup that shows the user's own wish (name, birthday and content) and offers an update button
 * only when the wish status is "edit". The constructor inflates the layout, finds the views in
 * initViews, then fills them in bindData, which needs the views found first. The close button
 * dismisses the popup. The update button opens the wish editor for this wish and then dismisses.
 */
package com.velviria.cangbaoge.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.helper.ActivityNavigator;
import com.velviria.cangbaoge.model.bean.ShengPin;

/**
 * 浏览用户自己的许愿点
 */
public class UserWishPopWindow extends BasePopWindow implements View.OnClickListener{

    private Activity activity;
    private ShengPin wish;
    private ImageView closeButton;
    private TextView nameTextView;
    private TextView birthdayTextView;
    private TextView contentTextView;
    private Button updateButton;

    public UserWishPopWindow(Activity activity, ShengPin wish) {
        super(activity);
        this.activity = activity;
        this.wish = wish;
        setContentView(activity, R.layout.cbg_qiyuan_popwindow);
        initViews();
        bindData();
    }

    private void bindData() {
        String name = wish.getWish_name();
        // A null or empty field leaves the layout's default text in place.
        if (name != null && ! name.equals("")){
            nameTextView.setText(name);
        }

        String birthday = wish.getWish_birthday_str();
        if (birthday != null && ! birthday.equals("")){
            birthdayTextView.setText(birthday);
        }

        String content = wish.getWish_content();
        if (content != null && ! content.equals("")){
            contentTextView.setText(content);
        }

        // 显示修改按钮的条件
        String status = wish.getWish_status();
        // The status is compared exactly and case-sensitively; a null status hides the button.
        if (status != null && status.equals("edit")) {
            updateButton.setVisibility(View.VISIBLE);
        } else {
            updateButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        closeButton = (ImageView) getContentView().findViewById(R.id.user_wish_close);
        nameTextView = (TextView) getContentView().findViewById(R.id.user_wish_name_tv);
        birthdayTextView = (TextView) getContentView().findViewById(R.id.user_wish_birthday_tv);
        contentTextView = (TextView) getContentView().findViewById(R.id.cbg_user_wishcontent_tv);
        updateButton = (Button) getContentView().findViewById(R.id.user_update_wish_btn);
        updateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on close skips to dismiss, a tap on update navigates and then dismisses, and a tap
        // on any other view returns without dismissing.
        if (v.getId() != R.id.user_wish_close) {
            if (v.getId() != R.id.user_update_wish_btn) {
                return;
            }
            ActivityNavigator.goToUpdateWishActivity(activity, wish, true);
        }
        dismiss();
    }
}

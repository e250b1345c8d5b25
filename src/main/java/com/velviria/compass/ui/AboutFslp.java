/*
 * About screen that lists the rows of the fslp_about_items string array. A tap opens the page that
 * matches the row's position and records the tap through trackEvent. For the recommendation row,
 * the tap also clears a red-dot flag kept in the default shared preferences. The last row shares
 * the saved screenshot through ShareTask. The row order in the array and the case numbers in
 * onItemClick must stay in step.
 */
package com.velviria.compass.ui;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.module.ShareTask;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.compass.utils.PhotoStorageUtils;
import com.umeng.analytics.b;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.app.adapter.ListItemAdapter;
import oms.mmc.util.ViewUtils;
import oms.mmc.fu.core.ui.MainActivity;
import oms.mmc.util.AppHelper;

public class AboutFslp extends FslpBaseTitleActivity implements OnItemClickListener {

    /**
     * Seven drawable ids, package-visible and static so that other classes in this package can
     * read them; they are listed in row order, not by their numeric suffix.
     */
    static int[] icons = { R.drawable.fslp_about_app_icon7, R.drawable.fslp_about_app_icon3, R.drawable.fslp_about_app_icon2,
            R.drawable.fslp_about_app_icon4, R.drawable.fslp_about_app_icon5, R.drawable.fslp_about_app_icon6,
            R.drawable.fslp_about_app_icon1 };

    SharedPreferences prefs;
    Editor editor;
    /**
     * The row view that holds the red dot; onItemClick hides the dot only when this has been set.
     */
    View redPointView = null;

    private void trackEvent(String item) {
        // Every event passes this page's label as the first string and the item name as the
        // second.
        b.a(this, "关于应用页", item);
    }

    @Override
    protected void setupTopTitle(TextView textView) {
        super.setupTopTitle(textView);
        textView.setText(R.string.fslp_title_about);
    }

    @Override
    public void onBackPressed() {
        trackEvent("返回");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_myfengshui);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        ListView listview = (ListView) ViewUtils.findView(this, R.id.myfengshui_listview);
        listview.setOnItemClickListener(this);
        // Rows are built by AboutItemCreator, which is given this Activity; the adapter receives
        // the string array as a fixed-size list.
        ListItemAdapter<String> adapter = new ListItemAdapter<String>(getLayoutInflater(), new AboutItemCreator(this));
        String[] arr = getResources().getStringArray(R.array.fslp_about_items);
        List<String> datas = Arrays.asList(arr);
        adapter.addData(datas);
        listview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /*
         * 各项顺序对应 R.array.fslp_about_items
         */
        switch (position) {
            case 0:// 使用说明
                trackEvent("使用说明");
                NavigationUtils.openInstructions(this);
                break;
            case 1:// 老师介绍
                trackEvent("老师介绍");
                NavigationUtils.openTeacherIntro(this);
                break;
            case 2:// 风水资讯推荐
                trackEvent("风水资讯推荐");
                // The clear-time and the flag reset are committed as two separate writes. The dot
                // is cleared only when the flag was set, and the recommendation page opens either
                // way.
                if (prefs.getBoolean("fengshui_red_point", false)) {
                    editor.putLong("fengshui_red_point_time", System.currentTimeMillis()).commit();
                    editor.putBoolean("fengshui_red_point", false).commit();
                    if (redPointView != null) {
                        ImageView redPoint = (ImageView) ViewUtils.findView(redPointView, R.id.fslp_myfengshui_red_point);
                        redPoint.setVisibility(View.GONE);
                    }
                }
                AppHelper.openRecommend(this);
                break;
            case 3:// 大师亲算
                trackEvent("大师亲算");
                WebBrowserActivity.openUrl(this, getString(R.string.fslp_more_qinsuan_link));
                break;
            case 4: // 风水商城
                trackEvent("风水商城");
                AppHelper.openShop(this, getString(R.string.fslp_app_channel));
                break;

            case 5:// 关于我们
                trackEvent("关于我们");
                WebBrowserActivity.openUrl(this, "http://m.vendor.example/Index/aboutus");
                break;
            case 6:// 分享
                trackEvent("分享我们");
                ShareTask.ShareParams param = new ShareTask.ShareParams();
                // This is the same screenshot path that ShareTask falls back to. If the file is
                // missing, decodeFile yields null, and ShareTask then tries the file again and
                // finally the launcher icon.
                File file = new File(PhotoStorageUtils.getDirectory(this) + File.separator + MainActivity.class.getSimpleName() + ".shot");
                param.bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                param.title = getString(R.string.app_label);
                // A single space rather than an empty string, so that onShareResult's isEmpty
                // check passes and the link suffix is appended to the shared text.
                param.content = " ";
                param.from = ShareTask.ShareParams.From.FENGSHUI;
                new ShareTask(getActivity(), param).start();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Shows the analysis screen for one compass direction and lets the user share it. onCreate reads
 * the direction, a heading in degrees and the source screen from the Intent. It fills a grid of
 * eight rooms, loads the FangweiData that the notice area and the share text both read, and sets
 * up a spinner of directions. Once the window gains focus, a screenshot is saved to a fixed file,
 * which buildShareParams later decodes as the share image. Analytics events are logged only when
 * the Intent named a source screen.
 */
package com.velviria.compass.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.compass.CommonData;
import com.velviria.compass.R;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.compass.module.ShareTask;
import com.velviria.compass.module.bean.FangweiData;
import com.velviria.compass.module.order.OrderRecorder;
import com.velviria.compass.module.order.PaymentParams;
import com.velviria.compass.utils.DialogUtils;
import com.velviria.compass.utils.FangweiDataLoader;
import com.velviria.compass.utils.PhotoStorageUtils;
import com.velviria.compass.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.app.adapter.ItemAdapter;
import oms.mmc.image.BitmapUtils;
import oms.mmc.order.OrderMap;
import oms.mmc.widget.BaseDialog;

public class FenxiFangweiActivity extends FslpBasePayableActivity implements View.OnClickListener {

    /**
     * Eight icons, one per direction. showNotice indexes this with fangwei.getValue() - 1, so
     * getValue must be in 1..8 (for example, value 3 picks fslp_img_yannian).
     */
    private static int[] fangweiIconIds = new int[]{
            R.drawable.fslp_img_shengqi, R.drawable.fslp_img_tianyi, R.drawable.fslp_img_yannian, R.drawable.fslp_img_caiwei,
            R.drawable.fslp_img_jueming, R.drawable.fslp_img_wugui, R.drawable.fslp_img_liusha, R.drawable.fslp_img_huohai
    };

    private String[] fangweiNames;

    private GridView gridView = null;

    /**
     * The direction passed in the Intent's "extra_data" extra. showNotice, the spinner selection
     * and openRoomAnalysis all read it.
     */
    CommonData.FangWei fangWei = null;
    /**
     * Directions in the order that DirectionUtils gives for the start index taken from the
     * Intent's heading. The spinner selection is found by searching this array.
     */
    CommonData.FangWei[] fangweiList;

    /**
     * Loaded in onCreate before showNotice runs. showNotice and buildShareParams both dereference
     * it.
     */
    FangweiData fangweiData = null;

    int relationType;

    boolean freeFangwei = false;

    BaseDialog payDialog2;

    private String comeFrom = null;

    /**
     * Set once the screenshot has been written, so later focus changes skip the capture.
     */
    private boolean screenshotSaved = false;

    /**
     * Colours the span from start through the end of the string. Callers pass 0, so the whole
     * string is coloured.
     */
    private void setForegroundColor(SpannableString str, int start) {
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fslp_listview_text_black)), start, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Rebuilds the notice text in three appended pieces: the direction text, an ji/xiong icon, and
     * "：" with the index value. Then it sets the direction icon.
     */
    void showNotice(CommonData.FangWei fangwei) {
        TextView vfangxiang = (TextView) ViewUtils.findView(this, R.id.fslp_fenxi_fw_notice_text);
        vfangxiang.setText("");
        String f = fangweiData.fangxiang;
        // Both ASCII and full-width parentheses become line breaks. For example, "东(震)" turns into
        // "东", a newline, "震" and a trailing newline.
        f = f.replaceAll("[()（）]", "\n");
        SpannableString str = new SpannableString(f);
        int startlen = 0;
        setForegroundColor(str, startlen);
        vfangxiang.append(str);

        // placeholder text that the image span draws over
        str = new SpannableString("icon");
        // shuxing 1 gives the ji icon. Every other value, including 0, gives the xiong icon.
        ImageSpan span = new ImageSpan(this, fangweiData.shuxing == 1 ? R.drawable.fslp_liunian_ji : R.drawable.fslp_liunian_xiong);
        str.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vfangxiang.append(str);

        str = new SpannableString("：" + fangweiData.zhishu);
        setForegroundColor(str, 0);
        vfangxiang.append(str);

        ImageView vimg = (ImageView) ViewUtils.findView(this, R.id.fslp_fenxi_fw_notice_img);
        vimg.setImageResource(fangweiIconIds[fangwei.getValue() - 1]);
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        super.buildPaymentParams(params);

        // Copies id, degree, note and direction from the most recent stored order. The shop name
        // is then derived from the note and direction just read.
        OrderMap map = getLastOrder();
        params.id = map.getOrderId();
        params.degree = map.getFloat("OrderMap_key_order_deg");
        params.note = map.getString("OrderMap_key_order_note");
        params.fangwei = map.getString("OrderMap_key_order_fw");
        params.shopName = OrderRecorder.getShopName(this, params.note, params.fangwei);
        return params;
    }

    @Override
    protected void onContentViewReady(View contentView) {
        // Starts a share with fresh parameters and logs "分享" before the base class handles the
        // ready content view.
        ShareTask.ShareParams params = new ShareTask.ShareParams();
        shareContent(params);
        trackPage("分享");
        super.onContentViewReady(contentView);
    }

    @Override
    protected void onPayEvent(String orderId) {
        super.onPayEvent(orderId);

        // The dialog is built and shown only on the first pay event. Later events find it non-null
        // and do not show it again.
        if (payDialog2 == null) {
            payDialog2 = new BaseDialog(this);
            payDialog2.setContentView(R.layout.layout_pay_sucess_dialog);
            payDialog2.findViewById(R.id.fslp_go_fenxi).setOnClickListener(new PaySuccessGoListener(this));
            payDialog2.findViewById(R.id.fslp_back_bt).setOnClickListener(new PaySuccessBackListener(this));
            payDialog2.show();
        }

    }

    @Override
    protected void onPayEventWithExtra(String orderId, String extra) {
        super.onPayEventWithExtra(orderId, extra);
    }

    @Override
    protected void onBackButtonClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        trackPage("返回");
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // relationType is reset to 0 before the owner analysis screen opens.
        if (id == R.id.fslp_fenxi_fw_guanxi_btn) {
            relationType = 0;
            startActivity(new Intent(this, ZhaizhufenxiActivity.class));
        } else if (id == R.id.fslp_top_back) {
            finish();
        } else if (id == R.id.fslp_top_share) {
            shareContent(new ShareTask.ShareParams());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTopView(false);
        requestAds(false);
        // The direction names are loaded from resources before the layout is set.
        fangweiNames = getActivity().getResources().getStringArray(R.array.fslp_fenxi_fw);
        setContentView(R.layout.activity_fenxi_fangwei);
        ViewUtils.setOnClick(this, R.id.fslp_fenxi_fw_guanxi_btn, this);

        gridView = (GridView) ViewUtils.findView(this, R.id.fslp_fenxi_fw_grid);

        // Grid clicks go to GridItemListener, and the grid is filled with the eight room entries.
        ItemAdapter<RoomItem> adapter = new ItemAdapter<RoomItem>(this.getLayoutInflater(), new GridItemListener(this));
        List<RoomItem> items = showPayFailureDialog();
        adapter.setItems(items);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        Intent intent = getIntent();
        fangWei = (CommonData.FangWei) intent.getSerializableExtra("extra_data");
        comeFrom = intent.getStringExtra("extra_come_from");
        freeFangwei = intent.getBooleanExtra("extra_free_fangwei", false);
        // The heading extra defaults to 0 degrees. Its index chooses where getFangWeiOrder starts
        // the direction sequence.
        int start = DirectionUtils.getDirectionIndex(intent.getFloatExtra("extra_data_1", 0f));
        fangweiList = DirectionUtils.getFangWeiOrder(start);

        // Must run before showNotice and before any share, because both read fangweiData.
        fangweiData = FangweiDataLoader.loadFangweiData(this, fangWei);

        showNotice(fangWei);

        // Needs fangWei and fangweiList already set, because it uses them to choose the spinner
        // selection.
        hasUnlockedAnyItem();

        // The system setting defaults to -1 when absent. Only a stored value of 1 shows the toast.
        if (Settings.System.getInt(getActivity().getContentResolver(), "free_canting", -1) == 1) {
            Toast.makeText(this, R.string.fslp_free_caiting_text1, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a room id from integer resources to an analytics label. An id that matches none of the
     * nine logs nothing.
     */
    void getItemName(int id) {
        if (id == getResources().getInteger(R.integer.fslp_id_bj_canting)) {
            trackPage("餐厅");
        } else if (id == getResources().getInteger(R.integer.fslp_id_bj_chufang)) {
            trackPage("厨房");
        } else if (id == getResources().getInteger(R.integer.fslp_id_bj_damen)) {
            trackPage("大门");
        } else if (id == getResources().getInteger(R.integer.fslp_id_bj_keting)) {
            trackPage("客厅");
        } else if (id == getResources().getInteger(R.integer.fslp_id_bj_weishengjian)) {
            trackPage("卫生间");
        } else if (id == getResources().getInteger(R.integer.fslp_id_bj_shufang)) {
            trackPage("书房");
        } else if (id == getResources().getInteger(R.integer.fslp_id_bj_yangtai)) {
            trackPage("阳台");
        } else if (id == getResources().getInteger(R.integer.fslp_id_bj_woshi)) {
            trackPage("卧室");
        } else if (id == getResources().getInteger(R.integer.fslp_id_bj_zhaizhu)) {
            trackPage("宅主分析");
        }
    }

    @SuppressLint("NewApi")
    private void hasUnlockedAnyItem() {
        // Wires the top back and share buttons, then fills the direction spinner.
        findViewById(R.id.fslp_top_back).setOnClickListener(this);
        findViewById(R.id.fslp_top_share).setOnClickListener(this);
        Spinner vspinner = (Spinner) findViewById(R.id.fslp_top_spinner);
        List<Map<String, String>> lst = new ArrayList<Map<String, String>>();
        String[] values = getResources().getStringArray(R.array.fslp_directions);
        // Each spinner row is a one-entry map under the key "direction", which SimpleAdapter binds
        // to fslp_direction.
        for (String s : values) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("direction", s);
            lst.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(this, lst, R.layout.layout_spinner_text, new String[]{"direction"}, new int[]{R.id.fslp_direction});
        adapter.setDropDownViewResource(R.layout.layout_spinner_text2);
        vspinner.setAdapter(adapter);
        // Selection is based on where fangWei sits in fangweiList. If it is not found, the spinner
        // keeps its default selection.
        for (int i = 0; i < fangweiList.length; i++) {
            if (fangweiList[i] == fangWei) {
                vspinner.setSelection(i - 1);
                break;
            }
        }
        vspinner.setOnItemSelectedListener(new SpinnerItemListener(this));

        try {
            // The white popup background is set only on API 16 and above, and any exception from
            // it is ignored.
            if (Build.VERSION.SDK_INT >= 16) {
                vspinner.setPopupBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            }
        } catch (Exception e) {
        }
    }

    void openRoomAnalysis(String orderId) {
        DialogUtils.preparePay(this);
        // The pay dialog receives the zero-based direction index, for example getValue 1 gives 0.
        showPayDialog(orderId, fangWei.getValue() - 1);
    }


    /**
     * Logs nothing when no source screen came with the Intent. The event id is the source name
     * followed by "方位页".
     */
    private void trackPage(String type) {
        if (comeFrom != null) {
            MobclickAgent.onEvent(this, comeFrom + "方位页", type);
        }
    }


    /**
     * Builds the eight room entries with their titles, icons and ids from resources. This list
     * order is the order the grid shows.
     */
    private List<RoomItem> showPayFailureDialog() {
        List<RoomItem> items = new ArrayList<RoomItem>();
        RoomItem item = new RoomItem(this);
        item.title = getString(R.string.fslp_data_bj_canting);
        item.iconRes = R.drawable.fslp_fenxi_canting;
        item.id = getResources().getInteger(R.integer.fslp_id_bj_canting);
        items.add(item);

        item = new RoomItem(this);
        item.title = getString(R.string.fslp_data_bj_chufang);
        item.iconRes = R.drawable.fslp_fenxi_chufang;
        item.id = getResources().getInteger(R.integer.fslp_id_bj_chufang);
        items.add(item);

        item = new RoomItem(this);
        item.title = getString(R.string.fslp_data_bj_damen);
        item.iconRes = R.drawable.fslp_fenxi_damen;
        item.id = getResources().getInteger(R.integer.fslp_id_bj_damen);
        items.add(item);

        item = new RoomItem(this);
        item.title = getString(R.string.fslp_data_bj_keting);
        item.iconRes = R.drawable.fslp_fenxi_keting;
        item.id = getResources().getInteger(R.integer.fslp_id_bj_keting);
        items.add(item);

        item = new RoomItem(this);
        item.title = getString(R.string.fslp_data_bj_weishengjiang);
        item.iconRes = R.drawable.fslp_fenxi_weishengjian;
        item.id = getResources().getInteger(R.integer.fslp_id_bj_weishengjian);
        items.add(item);

        item = new RoomItem(this);
        item.title = getString(R.string.fslp_data_bj_shufang);
        item.iconRes = R.drawable.fslp_fenxi_shufang;
        item.id = getResources().getInteger(R.integer.fslp_id_bj_shufang);
        items.add(item);

        item = new RoomItem(this);
        item.title = getString(R.string.fslp_data_bj_yangtai);
        item.iconRes = R.drawable.fslp_fenxi_yangtai;
        item.id = getResources().getInteger(R.integer.fslp_id_bj_yangtai);
        items.add(item);

        item = new RoomItem(this);
        item.title = getString(R.string.fslp_data_bj_woshi);
        item.iconRes = R.drawable.fslp_fenxi_woshi;
        item.id = getResources().getInteger(R.integer.fslp_id_bj_woshi);
        items.add(item);

        return items;
    }

    // saves a screenshot once; it is used as the share image
    private void handleComment() {
        // The file lives in persistent storage and is overwritten once per activity instance. If the
        // screenshot is null, nothing is saved and the next focus change tries again.
        File f = new File(PhotoStorageUtils.getDirectory(this) + File.separator + FenxiFangweiActivity.class.getSimpleName() + ".shot");
        // The path built above must match the path buildShareParams decodes, or the share image
        // will not be found.
        if (!screenshotSaved) {
            Bitmap b = ViewUtils.takeScreenshot(this);
            if (b != null) {
                BitmapUtils.saveToFile(b, f, Bitmap.CompressFormat.JPEG, 60);
                screenshotSaved = true;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change; the saved flag in handleComment keeps the cost to one
        // capture.
        this.handleComment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected ShareTask.ShareParams buildShareParams(ShareTask.ShareParams params) {
        // The share text is direction, attribute and index joined by ", ", then a newline and the
        // meaning text. shuxing 0 gives an empty attribute, 1 gives ji, and any other value gives
        // xiong. An empty index gives "".
        String txt = getString(R.string.fslp_fenxi_fw_fangwei, fangweiData.fangxiang);
        txt += ", " + getString(R.string.fslp_fenxi_fw_shuxing, fangweiData.shuxing == 0 ? "" : getString(1 == fangweiData.shuxing ? R.string.fslp_data_ji : R.string.fslp_data_xiong));
        txt += ", " + getString(R.string.fslp_fenxi_fw_zhishu, TextUtils.isEmpty(fangweiData.zhishu) ? "" : fangweiData.zhishu);
        txt += "\n" + fangweiData.yiyi;

        // Decodes the screenshot saved on focus change. If nothing has been saved yet, decodeFile
        // yields null and the share has no bitmap.
        params.bitmap = BitmapFactory.decodeFile(new File(PhotoStorageUtils.getDirectory(this) + File.separator + FenxiFangweiActivity.class.getSimpleName() + ".shot").getAbsolutePath());
        params.title = getString(R.string.fslp_share_title_fw);
        params.content = txt;
        params.backgroundRes = R.drawable.fslp_share_bg_main;
        params.backgroundRepeatRes = R.drawable.fslp_share_bg_repeat;
        params.from = ShareTask.ShareParams.From.FENGSHUI;
        return params;
    }

}

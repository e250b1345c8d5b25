/*
 * Builds a scrolling analysis screen for a home's owner: it reads four string extras from the
 * launching Intent, sends them to FengShuiRequests.requestZhaiZhuFenxi, and writes the parsed
 * ZhaiZhuFenXiData into dozens of text views, three RecyclerViews and several direction images.
 * onCreate must store the extras, then run initView, then initData, because initData sends the
 * extras and showLoadState needs the scroll and loading views that initView looks up. Both cached
 * and network results go through bindData, which ends by setting load state 4 on success or 2 on
 * missing data. The loading view's retry listener calls initData again, so one activity can
 * request and bind more than once.
 */
package com.velviria.fengshui.pass.order.zhaizhu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.adapter.DaYunAdapter;
import com.velviria.fengshui.pass.adapter.KaiYunJianYiAdapter;
import com.velviria.fengshui.pass.adapter.MingGuaPanAdapter;
import com.velviria.fengshui.pass.module.bean.BaziPan;
import com.velviria.fengshui.pass.module.bean.ZhaiZhuFenXiData;
import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.ui.activity.FslpBaseTitleActivity;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.RegionConfig;
import com.velviria.fengshui.pass.utils.WuXingImageHelper;
import com.velviria.fengshui.pass.view.DividerDecoration;

import elrevan.plug.util.MainYearManager;

import java.util.List;

import mmc.image.ImageLoader2;

import oms.mmc.util.ViewFinder;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

/**
 * <p>宅主信息分析</p>
 */
public class ZhaizhuListNewActivity extends FslpBaseTitleActivity implements View.OnClickListener {
    /**
     * Always passed together with scrollView to LoadStateView.setStatus, which receives the status
     * code and a retry listener.
     */
    private LoadStateView loadStateView;    // 加载Loading View
    private NestedScrollView scrollView;

    private TextView zhaiZhuNameTv;         // 宅主姓名
    private TextView genderTv;              // 宅主性别
    private TextView shengXiaoTv;           // 宅主生肖
    private TextView solarBirthdayTv;       // 公历生辰   
    private TextView lunarBirthdayTv;       // 农历生辰
    private TextView nianZhuTv;             // 年柱
    private TextView yueZhuTv;              // 月柱
    private TextView riZhuTv;               // 日柱
    private TextView shiZhuTv;              // 时柱
    private TextView kunZaoOrQianZaoTv;     // 坤造或乾造

    // 坤造或乾造
    private TextView qianKunNianZhuTv1;
    /**
     * Each pillar has two views. bindData fills them from the two '#'-separated parts of the
     * QianZao string and puts a five-element icon from the matching WuXing part on the right of
     * each one.
     */
    private TextView qianKunNianZhuTv2;
    private TextView qianKunYueZhuTv1;
    private TextView qianKunYueZhuTv2;
    private TextView qianKunRiZhuTv1;
    private TextView qianKunRiZhuTv2;
    private TextView qianKunShiZhuTv1;
    private TextView qianKunShiZhuTv2;

    // 藏干
    private TextView cangGanNianZhuTv;
    /**
     * Filled by recompose, so the '#' separators from the server string are removed before
     * display.
     */
    private TextView cangGanYueZhuTv;
    private TextView cangGanRiZhuTv;
    private TextView cangGanShiZhuTv;

    // 地支 知神
    private TextView zhiShenNianZhuTv1;
    /**
     * Up to three ZhiShen parts per pillar, one per view. When a string has fewer parts, bindData
     * hides the unused trailing views with GONE.
     */
    private TextView zhiShenNianZhuTv2;
    private TextView zhiShenNianZhuTv3;
    private TextView zhiShenYueZhuTv1;
    private TextView zhiShenYueZhuTv2;
    private TextView zhiShenYueZhuTv3;
    private TextView zhiShenRiZhuTv1;
    private TextView zhiShenRiZhuTv2;
    private TextView zhiShenRiZhuTv3;
    private TextView zhiShenShiZhuTv1;
    private TextView zhiShenShiZhuTv2;
    private TextView zhiShenShiZhuTv3;

    // 纳音
    private TextView naYinNianZhuTv;
    /**
     * Set directly from the NaYin year, month, day and hour strings, without splitting.
     */
    private TextView naYinYueZhuTv;
    private TextView naYinRiZhuTv;
    private TextView naYinShiZhuTv;
    // 地势
    private TextView diShiNianZhuTv;
    private TextView diShiYueZhuTv;
    private TextView diShiRiZhuTv;
    private TextView diShiShiZhuTv;
    // 空亡
    private TextView kongWangNianZhuTv;
    private TextView kongWangYueZhuTv;
    private TextView kongWangRiZhuTv;
    private TextView kongWangShiZhuTv;

    private TextView riZhuShengWangTv;      // 日主旺衰
    private TextView wangXiangXiuQiuSiTv;   // 旺相休囚死
    private TextView xiYongShenTv;          // 喜用神
    private TextView taiYuanTv;             // 胎元
    private TextView mingGongTv;            // 命宫
    private TextView riKongTv;              // 日空
    private TextView qiDaYunTv;             // 起大运

    // 大运列表
    private RecyclerView daYunRecyclerView;
    /**
     * Created again on every successful bindData, so a retry or a second callback replaces the
     * whole list.
     */
    private DaYunAdapter daYunAdapter;

    // 明宫风水盘列表
    private RecyclerView mingGuaRecyclerView;
    /**
     * Shown in the 3-column vertical grid that initView sets up, built from both the pan list and
     * the owner's own MingGuaSelf.
     */
    private MingGuaPanAdapter mingGuaPanAdapter;

    // 开运建议模块
    private RecyclerView kaiYunRecyclerView;
    /**
     * Its item click opens the item's site string in the in-app web browser.
     */
    private KaiYunJianYiAdapter kaiYunAdapter;
    private TextView jianYiTitleTv;             // 开运建议通用模块

    // 明宫风水盘解析
    private TextView mingGuaFenXiTitleTv;       // 模块标题
    private TextView mingGuaFenXiDecTv;         // 内容
    private TextView mingGuaFenXiDecTv2;        // 内容
    /**
     * Its background comes from the MingGuaFenXi picBiaoShi, which maps the eight compass names
     * onto only two drawables.
     */
    private ImageView mingGuaDoorImg;           // 风门位置

    // 宅主坐向解析
    private TextView zuoXiangFenXiTitleTv;
    private TextView zuoXiangFenXiDecTv;        // 坐向风水解析的文字
    private TextView zuoXiangFenXiDecTv2;       // 坐向风水解析的文字
    /**
     * Its background comes from the FengShuiFenXi picBiaoShi, which maps each of the eight compass
     * names to its own door drawable.
     */
    private ImageView zuoXiangDoorImg;          // 风门位置

    // 宅主信息解析
    private TextView zhuZhaiQingKuangTitleTv;   // 宅主信息解析模块标题
    private TextView jiWeiTv;
    private TextView xiongWeiTv;
    /**
     * Its background comes from a two-key switch on the ZhuZhaiQingKuang picBiaoShi.
     */
    private ImageView zhuZhaiJianYiDoorImg;     // 风门位置

    // 全吉全凶
    private TextView quanJiQuanXiongTitleTv;
    private TextView quanJiTv;
    private TextView quanXiongTv;

    // 大师建议模块
    private ImageView daShiHeadImg;             // 大师头像        
    private TextView daShiTitleTv1;             // 大师建议标题
    private TextView daShiTitleTv2;             // 大师建议内容
    /**
     * Gets its click listener only in bindData, so it does nothing until data has been bound.
     */
    private ImageView daShiClickBtn;            // 大师点击事件
    private TextView daShiTitleTv;              // 大师建议

    // 底部按钮
    private Button sendToElrevanButton;

    // 外部传入的值
    private String extraData1;
    /**
     * All four extras are null when the Intent is missing or lacks the key, and are forwarded as
     * they are to the request. extraData1 is also shown as the owner's name.
     */
    private String extraData2;
    private String extraData3;
    private String extraData4;

    /**
     * The shared top bar is hidden because the layout has its own back view and title, which
     * initView wires up.
     */
    @Override
    protected void styleTopBar(MMCTopBarView topbar) {
        topbar.setVisibility(View.GONE);
    }

    /**
     * Extras are read before initView and initData run because initData sends them in the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaizhu_fenxi_new);
        Intent intent = getIntent();
        // When there is no Intent, the extras stay null and the request is still made.
        if (intent != null) {
            extraData1 = intent.getStringExtra("extra_data_1");
            extraData2 = intent.getStringExtra("extra_data_2");
            extraData3 = intent.getStringExtra("extra_data_3");
            extraData4 = intent.getStringExtra("extra_data_4");
        }
        // initView has to come first, since initData calls showLoadState and that uses scrollView
        // and loadStateView.
        initView();
        initData();
    }

    /** ================================================ 辅助函数(作用于UI) =================================================*/

    /**
     * 五行对应的图片加Drawable属性
     *
     * @param wuXingText wuXingText
     * @return Drawable
     */
    private Drawable getWuXingDrawable(String wuXingText) {
        Drawable drawable;
        // The helper maps the element text to a drawable resource id, and the drawable is then
        // loaded from resources.
        int resId = WuXingImageHelper.getWuXingImg(wuXingText);
        drawable = getResources().getDrawable(resId);
        // Bounds must be set because the callers use setCompoundDrawables, which draws a drawable
        // at its own bounds. Without bounds the icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 按#拆分文字
     */
    private String[] splitText(String text) {
        // String.split drops trailing empty parts, so "A#B#" gives ["A","B"] (length 2). An empty
        // string gives [""] (length 1), and a null text throws NullPointerException.
        return text.split("#");
    }

    /**
     * 将#去除后 返回整个字符串
     */
    private String recompose(String text) {
        // Joins the '#'-separated parts back together with nothing between them, e.g. "A#B#C"
        // gives "ABC". A string with no '#' comes back unchanged.
        String[] split = text.split("#");
        String res = "";
        // Plain concatenation in order; the number of parts is small, one per hidden stem.
        for (int i = 0; i < split.length; i++) {
            res = res + split[i];
        }
        return res;
    }


    /**
     * Puts text and text2 together into one string and colors only the first part. For "Lucky:"
     * plus "north" the span covers indices 0 to 5, so only "Lucky:" is tinted.
     */
    private SpannableStringBuilder builderStyle(String text, String text2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        builder.append(text2);

        // The tint is the fslp_statusbar_color resource, read through getActivity().
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.fslp_statusbar_color));
        builder.setSpan(redSpan, 0, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * 修改加载状态
     *
     * @param status status (1 加载中, 2 出错, 4 完成)
     */
    private void showLoadState(int status) {
        // The retry listener calls initData, which resets to state 1 and sends a fresh request
        // with the same four extras.
        LoadStateView.setStatus(scrollView, loadStateView, status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * Works in two stages. If the whole response is null, or any of its five top-level parts is
     * null, it sets load state 2 and writes nothing else. Otherwise it fills every section in
     * order and finishes with state 4. Nested values such as getBaZiPan(), the dec lists and the
     * picBiaoShi strings are not null-checked, so a missing value deeper in the data throws
     * instead of showing the error state.
     */
    private void bindData(ZhaiZhuFenXiData zhaiZhuFenXiData) {
        if (zhaiZhuFenXiData != null) {
            // The name shown is the first Intent extra, not a value from the response.
            zhaiZhuNameTv.setText(extraData1);

            // 数据解析
            ZhaiZhuFenXiData.ZhaiZhuSelfInfo zhaiZhuSelfInfo = zhaiZhuFenXiData.getZhaiZhuSelfInfo();
            ZhaiZhuFenXiData.ZhuZhaiJianYi zhuZhaiJianYi = zhaiZhuFenXiData.getZhu_zhai_jian_yi();
            ZhaiZhuFenXiData.ZhuZhaiFenXi zhuZhaiFenXi = zhaiZhuFenXiData.getZhu_zhai_fen_xi();

            ZhaiZhuFenXiData.MingGuaSelf mingGuaSelf = zhaiZhuFenXiData.getMing_gua_self();

            List<ZhaiZhuFenXiData.MingGuaPan> ming_gua_pan = zhaiZhuFenXiData.getMing_gua_pan();
            // All five parts must be present before any view is touched, so a partial response
            // never leaves half the page filled.
            if (zhaiZhuSelfInfo != null && zhuZhaiJianYi != null && zhuZhaiFenXi != null && mingGuaSelf != null && ming_gua_pan != null) {
                // 宅主基本信息 
                genderTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getGenderText());    // 性别
                shengXiaoTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getShengXiaoText());    // 生肖  
                solarBirthdayTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getSolarText());      // 公历生辰

                lunarBirthdayTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getLunarText());      // 农历生辰

                // The four pillar labels take the year, month, day and hour values of the ShiShen
                // object directly.
                nianZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getShiShen().getYear());
                yueZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getShiShen().getMonth());
                riZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getShiShen().getDay());
                shiZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getShiShen().getHour());
                kunZaoOrQianZaoTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getQianKunText());      // 坤造or乾造

                // 年月日时坤造or千造字符数据
                BaziPan.QianZao qianZaoData = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getQianZao();
                // 年月日时五行数
                BaziPan.WuXing woXingData = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getWuXing();

                // 年月日时 五行 字符串数据 => 根据# 区分
                String[] nianWx = woXingData.getYear().split("#");
                // The month, day and hour strings follow the same format as the year string: parts
                // separated by '#', with index 0 and index 1 used below.
                String[] yueWx = woXingData.getMonth().split("#");
                String[] riWx = woXingData.getDay().split("#");
                String[] shiWx = woXingData.getHour().split("#");

                // 年月日时 qianKun 字符串数据 => 根据# 区分
                String[] nianQk = qianZaoData.getYear().split("#");
                // QianZao strings are split the same way as WuXing strings, so part i of QianZao
                // goes with part i of WuXing for each pillar.
                String[] yueQk = qianZaoData.getMonth().split("#");
                String[] riQk = qianZaoData.getDay().split("#");
                String[] shiQk = qianZaoData.getHour().split("#");

                // Each QianZao string needs at least two parts. For "X#Y" the two views show X and
                // Y, any third part is ignored, and a string without '#' throws
                // ArrayIndexOutOfBoundsException at index 1.
                qianKunNianZhuTv1.setText(nianQk[0]);
                qianKunNianZhuTv2.setText(nianQk[1]);

                qianKunYueZhuTv1.setText(yueQk[0]);
                qianKunYueZhuTv2.setText(yueQk[1]);

                qianKunRiZhuTv1.setText(riQk[0]);
                qianKunRiZhuTv2.setText(riQk[1]);

                qianKunShiZhuTv1.setText(shiQk[0]);
                qianKunShiZhuTv2.setText(shiQk[1]);

                // 加入五行图片
                qianKunNianZhuTv1.setCompoundDrawables(null, null, getWuXingDrawable(nianWx[0]), null);
                // Indices line up with the text above: the icon for nianWx[1] goes on the view
                // showing nianQk[1]. The WuXing strings also need at least two parts.
                qianKunNianZhuTv2.setCompoundDrawables(null, null, getWuXingDrawable(nianWx[1]), null);

                qianKunYueZhuTv1.setCompoundDrawables(null, null, getWuXingDrawable(yueWx[0]), null);
                qianKunYueZhuTv2.setCompoundDrawables(null, null, getWuXingDrawable(yueWx[1]), null);

                qianKunRiZhuTv1.setCompoundDrawables(null, null, getWuXingDrawable(riWx[0]), null);
                qianKunRiZhuTv2.setCompoundDrawables(null, null, getWuXingDrawable(riWx[1]), null);

                qianKunShiZhuTv1.setCompoundDrawables(null, null, getWuXingDrawable(shiWx[0]), null);
                qianKunShiZhuTv2.setCompoundDrawables(null, null, getWuXingDrawable(shiWx[1]), null);

                // 藏干
                String year = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getZangGan().getYear();
                // Hidden stems arrive '#'-separated and are shown joined together, e.g. "A#B" is
                // displayed as "AB".
                cangGanNianZhuTv.setText(recompose(year));
                String month = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getZangGan().getMonth();
                cangGanYueZhuTv.setText(recompose(month));
                String day = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getZangGan().getDay();
                cangGanRiZhuTv.setText(recompose(day));
                String hour = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getZangGan().getHour();
                cangGanShiZhuTv.setText(recompose(hour));


                // 地支 知神
                String nianZhiShen = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getZhiShen().getYear();
                String yueZhiShen = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getZhiShen().getMonth();
                String riZhiShen = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getZhiShen().getDay();
                String shiZhiShen = zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getZhiShen().getHour();

                // 年
                String[] quanZhiDiZhi = splitText(nianZhiShen);

                // Chooses by how many parts the split gives. Three fills all views, two hides the
                // third, and one hides the second and third. For example "A#B" gives Tv1=A, Tv2=B
                // and Tv3 GONE. A count above three matches no branch, so those views keep their
                // earlier contents.
                if (quanZhiDiZhi.length == 3) {
                    zhiShenNianZhuTv1.setText(quanZhiDiZhi[0]);
                    zhiShenNianZhuTv2.setText(quanZhiDiZhi[1]);
                    zhiShenNianZhuTv3.setText(quanZhiDiZhi[2]);
                } else if (quanZhiDiZhi.length == 2) {
                    zhiShenNianZhuTv1.setText(quanZhiDiZhi[0]);
                    zhiShenNianZhuTv2.setText(quanZhiDiZhi[1]);

                    zhiShenNianZhuTv3.setVisibility(View.GONE);
                } else if (quanZhiDiZhi.length == 1) {
                    zhiShenNianZhuTv1.setText(quanZhiDiZhi[0]);

                    zhiShenNianZhuTv2.setVisibility(View.GONE);
                    zhiShenNianZhuTv3.setVisibility(View.GONE);
                }

                // 月
                String[] quanZhiDiZhiYue = splitText(yueZhiShen);
                // Month column, same part-count rule as the year column.
                if (quanZhiDiZhiYue.length == 3) {
                    zhiShenYueZhuTv1.setText(quanZhiDiZhiYue[0]);
                    zhiShenYueZhuTv2.setText(quanZhiDiZhiYue[1]);
                    zhiShenYueZhuTv3.setText(quanZhiDiZhiYue[2]);
                } else if (quanZhiDiZhiYue.length == 2) {
                    zhiShenYueZhuTv1.setText(quanZhiDiZhiYue[0]);
                    zhiShenYueZhuTv2.setText(quanZhiDiZhiYue[1]);

                    zhiShenYueZhuTv3.setVisibility(View.GONE);
                } else if (quanZhiDiZhiYue.length == 1) {
                    zhiShenYueZhuTv1.setText(quanZhiDiZhiYue[0]);

                    zhiShenYueZhuTv2.setVisibility(View.GONE);
                    zhiShenYueZhuTv3.setVisibility(View.GONE);
                }

                // 日
                String[] quanZhiDiZhiRi = splitText(riZhiShen);
                // Day column, same part-count rule as the year column.
                if (quanZhiDiZhiRi.length == 3) {
                    zhiShenRiZhuTv1.setText(quanZhiDiZhiRi[0]);
                    zhiShenRiZhuTv2.setText(quanZhiDiZhiRi[1]);
                    zhiShenRiZhuTv3.setText(quanZhiDiZhiRi[2]);
                } else if (quanZhiDiZhiRi.length == 2) {
                    zhiShenRiZhuTv1.setText(quanZhiDiZhiRi[0]);
                    zhiShenRiZhuTv2.setText(quanZhiDiZhiRi[1]);

                    zhiShenRiZhuTv3.setVisibility(View.GONE);
                } else if (quanZhiDiZhiRi.length == 1) {
                    zhiShenRiZhuTv1.setText(quanZhiDiZhiRi[0]);

                    zhiShenRiZhuTv2.setVisibility(View.GONE);
                    zhiShenRiZhuTv3.setVisibility(View.GONE);
                }

                // 时
                String[] quanZhiDiZhiShi = splitText(shiZhiShen);
                // Hour column, same part-count rule as the year column.
                if (quanZhiDiZhiShi.length == 3) {
                    zhiShenShiZhuTv1.setText(quanZhiDiZhiShi[0]);
                    zhiShenShiZhuTv2.setText(quanZhiDiZhiShi[1]);
                    zhiShenShiZhuTv3.setText(quanZhiDiZhiShi[2]);
                } else if (quanZhiDiZhiShi.length == 2) {
                    zhiShenShiZhuTv1.setText(quanZhiDiZhiShi[0]);
                    zhiShenShiZhuTv2.setText(quanZhiDiZhiShi[1]);

                    zhiShenShiZhuTv3.setVisibility(View.GONE);
                } else if (quanZhiDiZhiShi.length == 1) {
                    zhiShenShiZhuTv1.setText(quanZhiDiZhiShi[0]);

                    zhiShenShiZhuTv2.setVisibility(View.GONE);
                    zhiShenShiZhuTv3.setVisibility(View.GONE);
                }


                // 年月日时 纳音
                naYinNianZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getNaYin().getYear());
                // NaYin, DiShi and KongWang values are shown whole, one string per pillar.
                naYinYueZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getNaYin().getMonth());
                naYinRiZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getNaYin().getDay());
                naYinShiZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getNaYin().getHour());

                // 年月日时 地势
                diShiNianZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getDishi().getYear());
                diShiYueZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getDishi().getMonth());
                diShiRiZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getDishi().getDay());
                diShiShiZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getDishi().getHour());

                // 年月日时 空亡
                kongWangNianZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getKongWang().getYear());
                kongWangYueZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getKongWang().getMonth());
                kongWangRiZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getKongWang().getDay());
                kongWangShiZhuTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getBaZiPan().getKongWang().getHour());

                // 日主旺衰
                riZhuShengWangTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getRiZhuWangRuo());

                // 旺相休囚死
                wangXiangXiuQiuSiTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getWangXiangXiuQiuSi());

                // 喜用神
                xiYongShenTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getXiYongShenText());

                // 胎元
                taiYuanTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getTaiYuan());

                // 命宫
                mingGongTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getMingGong());

                // 日空
                riKongTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getRiKong());

                // 起大运
                qiDaYunTv.setText(zhaiZhuFenXiData.getZhaiZhuSelfInfo().getQidayunTv());

                // 大运
                daYunAdapter = new DaYunAdapter(this, zhaiZhuFenXiData.getZhaiZhuSelfInfo().getDaYun());
                // The DaYun list is the one from the owner's self info and shows in the horizontal
                // list set up in initView.
                daYunRecyclerView.setAdapter(daYunAdapter);

                // 开运建议数据
                kaiYunAdapter = new KaiYunJianYiAdapter(this, zhaiZhuFenXiData.getZhu_zhai_jian_yi().getKai_yun_jian_yi());
                // The advice list comes from zhu_zhai_jian_yi, whose null check above guarantees
                // the parent exists.
                kaiYunRecyclerView.setAdapter(kaiYunAdapter);

                // Each click passes the item's site string and a fixed code string to
                // IntentLauncher.launchWebBrowActivity.
                kaiYunAdapter.setOnItemClickListener(new KaiYunJianYiAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String site) {
                        IntentLauncher.launchWebBrowActivity(getActivity(), site, "0201001");
                    }
                });

                // 创建明宫风水盘
                mingGuaPanAdapter = new MingGuaPanAdapter(this, zhaiZhuFenXiData.getMing_gua_pan(), zhaiZhuFenXiData.getMing_gua_self());
                // The grid uses three columns, so items fill from left to right, three per row.
                mingGuaRecyclerView.setAdapter(mingGuaPanAdapter);

                mingGuaFenXiTitleTv.setText(zhaiZhuFenXiData.getZhu_zhai_fen_xi().getMing_gua_fen_xi().getTitle());     // 分析解释标题
                // Only entry 0 of the dec list is used here, so the list must have at least one
                // element.
                mingGuaFenXiDecTv.setText(zhaiZhuFenXiData.getZhu_zhai_fen_xi().getMing_gua_fen_xi().getDec().get(0));  // 分析解释文字
                // A null picBiaoShi would throw NullPointerException in the String switch below.
                String picBiaoShi = zhaiZhuFenXiData.getZhu_zhai_fen_xi().getMing_gua_fen_xi().getPicBiaoShi();

                // 获取drawable
                int temImgRes = 0;
                // Only two images are possible here. east, south, north and southeast give
                // fslp_door_dongsizhai, and west, northeast, southwest and northwest give
                // fslp_door_xisizhai. For example "south" gives dongsizhai, and any other string
                // leaves the value at 0.
                switch (picBiaoShi) {
                    case "east":
                        temImgRes = R.drawable.fslp_door_dongsizhai;
                        break;
                    case "west":
                        temImgRes = R.drawable.fslp_door_xisizhai;
                        break;
                    case "south":
                        temImgRes = R.drawable.fslp_door_dongsizhai;
                        break;
                    case "north":
                        temImgRes = R.drawable.fslp_door_dongsizhai;
                        break;
                    case "northeast":
                    case "southwest":
                        temImgRes = R.drawable.fslp_door_xisizhai;
                        break;
                    case "southeast":
                        temImgRes = R.drawable.fslp_door_dongsizhai;
                        break;
                    case "northwest":
                        temImgRes = R.drawable.fslp_door_xisizhai;
                        break;
                }

                // A resource id of 0 removes the view's background, so an unrecognised direction
                // shows no image.
                mingGuaDoorImg.setBackgroundResource(temImgRes);

                zuoXiangFenXiTitleTv.setText(zhaiZhuFenXiData.getZhu_zhai_fen_xi().getFeng_shui_fen_xi().getTitle());
                // This dec list needs at least two entries, because get(0) and get(1) both feed
                // the two text views.
                zuoXiangFenXiDecTv.setText(zhaiZhuFenXiData.getZhu_zhai_fen_xi().getFeng_shui_fen_xi().getDec().get(0));
                zuoXiangFenXiDecTv2.setText(zhaiZhuFenXiData.getZhu_zhai_fen_xi().getFeng_shui_fen_xi().getDec().get(1));
                // The local variable is reused for the second switch, which reads the
                // FengShuiFenXi value this time.
                picBiaoShi = zhaiZhuFenXiData.getZhu_zhai_fen_xi().getFeng_shui_fen_xi().getPicBiaoShi();
                // 获取drawable
                int temImgRes2 = 0;
                // The mapping is one to one here: each of the eight compass names gets its own
                // door drawable, and any other value gives 0, which clears the background.
                switch (picBiaoShi) {
                    case "east":
                        temImgRes2 = R.drawable.fslp_door_east;
                        break;
                    case "west":
                        temImgRes2 = R.drawable.fslp_door_west;
                        break;
                    case "south":
                        temImgRes2 = R.drawable.fslp_door_south;
                        break;
                    case "north":
                        temImgRes2 = R.drawable.fslp_door_north;
                        break;
                    case "northeast":
                        temImgRes2 = R.drawable.fslp_door_northeast;
                        break;
                    case "southeast":
                        temImgRes2 = R.drawable.fslp_door_southeast;
                        break;
                    case "southwest":
                        temImgRes2 = R.drawable.fslp_door_southwest;
                        break;
                    case "northwest":
                        temImgRes2 = R.drawable.fslp_door_northwest;
                        break;
                }
                zuoXiangDoorImg.setBackgroundResource(temImgRes2);

                // 内容
                jianYiTitleTv.setText(zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(0).getDec());
                // 宅主风水解析 标题
                zhuZhaiQingKuangTitleTv.setText(zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getTitle());

                // The ZhuZhaiQingKuang content list is read at index 0 for jianYiTitleTv, then at
                // 1 and 2 for the two styled lines, so it needs at least three entries.
                String content1Title = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(1).getTitle();
                String content1Dec = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(1).getDec();
                // builderStyle tints the title part, so each line shows a colored heading followed
                // by plain description text.
                jiWeiTv.setText(builderStyle(content1Title, content1Dec));

                String content2Title = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(2).getTitle();
                String content2Dec = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(2).getDec();
                xiongWeiTv.setText(builderStyle(content2Title, content2Dec));


                // 宅主房屋风水图片
                String zhuzhaiPicBiaoShi = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getPicBiaoShi();
                // 获取drawable
                int zhaiZhuRes = 0;
                // Only "east_zhai" and "west_zhai" are recognised. Any other value leaves 0 and
                // clears the image, while null throws.
                switch (zhuzhaiPicBiaoShi) {
                    case "east_zhai":
                        zhaiZhuRes = R.drawable.fslp_door_ji1;
                        break;
                    case "west_zhai":
                        zhaiZhuRes = R.drawable.fslp_door_ji2;
                        break;
                }
                // Same setBackgroundResource rule as the other door images: an id of 0 means no
                // background.
                zhuZhaiJianYiDoorImg.setBackgroundResource(zhaiZhuRes);

                // 全吉全凶
                quanJiQuanXiongTitleTv.setText(zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getTitle());

                // 全吉
                String content0Title = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getContent().get(0).getTitle();
                // The JiXiong content list needs at least two entries, with index 0 used for the
                // all-good line.
                String content0Dec = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getContent().get(0).getDec();

                // 全凶
                String content3Title = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getContent().get(1).getTitle();
                String content3Dec = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getContent().get(1).getDec();


                // Both lines use the same colored-title styling as the ji and xiong lines above.
                quanJiTv.setText(builderStyle(content0Title, content0Dec));
                quanXiongTv.setText(builderStyle(content3Title, content3Dec));

                // 大师建议模块 => 传进头像网址
                String headImgUrl = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getDaShiJianYi().getImgUrl();
                // Loads the image URL into the head image view, using fslp_dashijianyi_default as
                // the placeholder or fallback image.
                ImageLoader2.getInstance().loadUrlImage(this, headImgUrl, daShiHeadImg, R.drawable.fslp_dashijianyi_default);
                daShiTitleTv1.setText(zhaiZhuFenXiData.getZhu_zhai_jian_yi().getDaShiJianYi().getTitle());
                daShiTitleTv2.setText(zhaiZhuFenXiData.getZhu_zhai_jian_yi().getDaShiJianYi().getDec());

                // The listener captures the bound data object and reads the URL only when the view
                // is clicked.
                daShiClickBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records a click event under a fixed name before opening the page.
                        onEvent("V373_zhaizhu_dashi_click");
                        String UrlString = zhaiZhuFenXiData.getZhu_zhai_jian_yi().getDaShiJianYi().getUrl();
                        // The starting parameters depend on RegionConfig.isGM for this activity,
                        // and then the URL is written over them.
                        WebIntentParams intentParams = WebIntentHelper.getIntentParams(RegionConfig.isGM(getActivity()));
                        intentParams.setUrl(UrlString);
                        // Fixed channel string, no product id and an empty online-pay version are
                        // passed along unchanged.
                        intentParams.setChannel("1536057073");
                        intentParams.setProductId(null);
                        intentParams.setOnlinePayVersion("");

                        // Opens the configured page in WebBrowserActivity.
                        WebBrowserActivity.goBrowser(getActivity(), intentParams);
                    }
                });


                // 加载完成
                showLoadState(4);
            } else {
                // 加载出错
                showLoadState(2);
            }
        } else {
            // Reached when the response body itself is null, for example an empty success body.
            showLoadState(2);
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // 显示加载中画面
        showLoadState(1);
        // Sets state 1 first, then sends all four extras as they are. A retry calls this same
        // method again, so extras read in onCreate are reused each time.
        FengShuiRequests.requestZhaiZhuFenxi(extraData1, extraData2, extraData3, extraData4, new DataCallback<ZhaiZhuFenXiData>() {
            @Override
            public void onCacheSuccess(Response<ZhaiZhuFenXiData> response) {
                // A cached result is sent through onSuccess, so it is bound the same way as a
                // network result. If both arrive, bindData runs twice and the later call replaces
                // the adapters and texts.
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<ZhaiZhuFenXiData> response) {
                // Any request error shows state 2, whose retry listener calls initData again.
                super.onError(response);
                showLoadState(2);
            }

            @Override
            public void onFinish() {
                // Adds nothing beyond the base class behavior.
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<ZhaiZhuFenXiData> response) {
                new com.google.gson.Gson();
                // The body may be null, and bindData turns that into error state 2.
                ZhaiZhuFenXiData data = response.body();
                // 开始绑定数据
                bindData(data);
            }
        });
    }

    /**
     * Only looks up views and configures the lists. It fills no data, so bindData relies on every
     * field assigned here being non-null.
     */
    private void initView() {
        // The activity is registered as the back view's click listener, and onClick finishes on
        // that id.
        ViewFinder.findViewAndClick(this, R.id.fslp_record_top_back, this);
        TextView topTitle = (TextView) ViewFinder.findView(this, R.id.fslp_top_title_tv);
        topTitle.setText(R.string.fslp_zhaizhufenxi_title);
        // The layout's edit-title view is hidden on this screen.
        ViewFinder.findView(this, R.id.fslp_record_edit_title).setVisibility(View.GONE);
        // 添加加载中view
        loadStateView = (LoadStateView) ViewFinder.findView(this, R.id.fslp_zhaizhufenxi_load_lay);
        // The scroll view is the content whose visibility state is handled together with
        // loadStateView in showLoadState.
        scrollView = (NestedScrollView) ViewFinder.findView(this, R.id.fslp_zhaizhufenxi_scrollview);

        zhaiZhuNameTv = (TextView) ViewFinder.findView(this, R.id.fslp_mingpan_zhaizhu_name_tv);      // 宅主姓名 
        genderTv = (TextView) ViewFinder.findView(this, R.id.fslp_mingpan_zhaizhu_gender_tv);         // 宅主性别
        shengXiaoTv = (TextView) ViewFinder.findView(this, R.id.fslp_mingpan_shengxiao_tv);           // 宅主生肖  
        solarBirthdayTv = (TextView) ViewFinder.findView(this, R.id.fslp_table_zhaizhu_birthday_gl_tv);  // 公历生辰
        lunarBirthdayTv = (TextView) ViewFinder.findView(this, R.id.fslp_table_zhaizhu_birthday_nl_tv);  // 农历生辰
        nianZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_nianzhu_tv);               // 年柱
        yueZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_yuezhu_tv);                 // 月柱
        riZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_rizhu_tv);                   // 日柱
        shiZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_shizhu_tv);                 // 时柱
        kunZaoOrQianZaoTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_kunzao_or_qianzao_tv);

        // Looked up with findViewById instead of ViewFinder, and handled in onClick through its
        // id.
        sendToElrevanButton = (Button) findViewById(R.id.sendToElrevan);
        sendToElrevanButton.setOnClickListener(this);
        // The button label is a format string resource filled with the current main year from
        // MainYearManager.
        String text = String.format(
                getString(R.string.fslp_zhaizhu_analysis_bottom_goto_elrevan),
                MainYearManager.getInstance().getMainYear());
        sendToElrevanButton.setText(text);

        // 坤造or乾造
        qianKunNianZhuTv1 = (TextView) ViewFinder.findView(this, R.id.fslp_qiankun_nianzhu_tv1);
        qianKunNianZhuTv2 = (TextView) ViewFinder.findView(this, R.id.fslp_qiankun_nianzhu_tv2);

        qianKunYueZhuTv1 = (TextView) ViewFinder.findView(this, R.id.fslp_qiankun_yuezhu_tv1);
        qianKunYueZhuTv2 = (TextView) ViewFinder.findView(this, R.id.fslp_qiankun_yuezhu_tv2);

        qianKunRiZhuTv1 = (TextView) ViewFinder.findView(this, R.id.fslp_qiankun_rizhu_tv1);
        qianKunRiZhuTv2 = (TextView) ViewFinder.findView(this, R.id.fslp_qiankun_rizhu_tv2);

        qianKunShiZhuTv1 = (TextView) ViewFinder.findView(this, R.id.fslp_qiankun_shizhu_tv1);
        qianKunShiZhuTv2 = (TextView) ViewFinder.findView(this, R.id.fslp_qiankun_shizhu_tv2);

        // 藏干
        cangGanNianZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_canggan_nianzhu_tv);
        cangGanYueZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_canggan_yuezhu_tv);
        cangGanRiZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_canggan_rizhu_tv);
        cangGanShiZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_canggan_shizhu_tv);

        zhiShenNianZhuTv1 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_nianzhu_tv1);
        zhiShenNianZhuTv2 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_nianzhu_tv2);
        zhiShenNianZhuTv3 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_nianzhu_tv3);
        zhiShenYueZhuTv1 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_yuezhu_tv1);
        zhiShenYueZhuTv2 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_yuezhu_tv2);
        zhiShenYueZhuTv3 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_yuezhu_tv3);
        zhiShenRiZhuTv1 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_rizhu_tv1);
        zhiShenRiZhuTv2 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_rizhu_tv2);
        zhiShenRiZhuTv3 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_rizhu_tv3);
        zhiShenShiZhuTv1 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_shizhu_tv1);
        zhiShenShiZhuTv2 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_shizhu_tv2);
        zhiShenShiZhuTv3 = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_zhishen_shizhu_tv3);

        //  纳音
        naYinNianZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_nayin_nianzhu_tv);
        naYinYueZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_nayin_yuezhu_tv);
        naYinRiZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_nayin_rizhu_tv);
        naYinShiZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_nayin_shizhu_tv);

        diShiNianZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_dishi_nianzhu_tv);
        diShiYueZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_dishi_yuezhu_tv);
        diShiRiZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_dishi_rizhu_tv);
        diShiShiZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_dishi_shizhu_tv);

        kongWangNianZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_kongwang_nianzhu_tv);
        kongWangYueZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_kongwang_yuezhu_tv);
        kongWangRiZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_kongwang_rizhu_tv);
        kongWangShiZhuTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhaizhu_kongwang_shizhu_tv);

        riZhuShengWangTv = (TextView) ViewFinder.findView(this, R.id.fslp_table_rizhushengwang_tv);   // 日主旺衰
        wangXiangXiuQiuSiTv = (TextView) ViewFinder.findView(this, R.id.fslp_table_wxxqs_content_tv); // 旺相休囚死
        xiYongShenTv = (TextView) ViewFinder.findView(this, R.id.fslp_table_xiyongshen_content_tv);

        taiYuanTv = (TextView) ViewFinder.findView(this, R.id.fslp_mingpan_taiyuan_name_tv);           // 胎元            
        mingGongTv = (TextView) ViewFinder.findView(this, R.id.fslp_mingpan_minggong_tv);              // 命宫
        riKongTv = (TextView) ViewFinder.findView(this, R.id.fslp_mingpan_rikong_tv);                  // 日空


        qiDaYunTv = (TextView) ViewFinder.findView(this, R.id.fslp_table_qidayun_tv);  // 起大运

        // 大运列表
        daYunRecyclerView = (RecyclerView) ViewFinder.findView(this, R.id.fslp_dayun_rv);
        // The DaYun entries scroll sideways, each separated by a divider in a fixed solid color.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        daYunRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#fce1c3"));
        dividerItemDecoration.setDrawable(colorDrawable);
        daYunRecyclerView.addItemDecoration(dividerItemDecoration);

        // 明宫风水盘
        mingGuaRecyclerView = (RecyclerView) ViewFinder.findView(this, R.id.fslp_ming_guapan_rv);
        // Three columns, vertical, not reversed, matching the grid the MingGuaPanAdapter fills.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mingGuaRecyclerView.setLayoutManager(gridLayoutManager);
        // The project's own DividerDecoration gets the same divider color as the DaYun list.
        DividerDecoration dividerDecoration = new DividerDecoration(this, new ColorDrawable(Color.parseColor("#fce1c3")));
        mingGuaRecyclerView.addItemDecoration(dividerDecoration);

        // 开运建议模块
        kaiYunRecyclerView = (RecyclerView) ViewFinder.findView(this, R.id.fslp_kaiyunjianyi_rv);
        // Advice items are stacked vertically with no divider.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        kaiYunRecyclerView.setLayoutManager(linearLayoutManager1);

        // 明宫风水盘解析
        mingGuaFenXiTitleTv = (TextView) ViewFinder.findView(this, R.id.fslp_mingguafenxi_title);
        mingGuaFenXiDecTv = (TextView) ViewFinder.findView(this, R.id.zhaizhu_fenxi_dec_tv);
        mingGuaFenXiDecTv2 = (TextView) ViewFinder.findView(this, R.id.zhaizhu_fenxi_dec_tv2);
        mingGuaDoorImg = (ImageView) ViewFinder.findView(this, R.id.fslp_mingguafenxi_door_location);

        // 坐向风水解析
        zuoXiangFenXiTitleTv = (TextView) ViewFinder.findView(this, R.id.fslp_zuoxiangfenxi_titile);
        zuoXiangFenXiDecTv = (TextView) ViewFinder.findView(this, R.id.zhaizhu_zuoxiangfenxi_dec_tv);
        zuoXiangFenXiDecTv2 = (TextView) ViewFinder.findView(this, R.id.zhaizhu_zuoxiangfenxi_dec_tv2);
        zuoXiangDoorImg = (ImageView) ViewFinder.findView(this, R.id.fslp_zuoxiangfenxi_door_location);

        // 开运建议
        jianYiTitleTv = (TextView) ViewFinder.findView(this, R.id.zhaizhu_jianyi_title_tv);


        // 宅主房屋风水
        zhuZhaiQingKuangTitleTv = (TextView) ViewFinder.findView(this, R.id.fslp_zhuzhaiqingkuang_title);
        jiWeiTv = (TextView) ViewFinder.findView(this, R.id.zhaizhu_jianyi_jiwei_tv);
        xiongWeiTv = (TextView) ViewFinder.findView(this, R.id.zhaizhu_jianyi_xiongwei_tv);
        zhuZhaiJianYiDoorImg = (ImageView) ViewFinder.findView(this, R.id.fslp_zhaizhujianyi_door_location);

        // 全吉全凶
        quanJiQuanXiongTitleTv = (TextView) ViewFinder.findView(this, R.id.fslp_quanji_quanxiong_title);
        quanJiTv = (TextView) ViewFinder.findView(this, R.id.zhaizhu_quanji_tv);
        quanXiongTv = (TextView) ViewFinder.findView(this, R.id.zhaizhu_quanxiong_tv);

        // 取所需要的views 等待数据装载
        daShiHeadImg = (ImageView) ViewFinder.findView(this, R.id.fslp_dashijianyi_headImg);
        daShiTitleTv1 = (TextView) ViewFinder.findView(this, R.id.fslp_dashijianyi_title1);
        daShiTitleTv2 = (TextView) ViewFinder.findView(this, R.id.fslp_dashijianyi_title2);
        // The click handler for this image is added in bindData, because it needs the response's
        // URL.
        daShiClickBtn = (ImageView) ViewFinder.findView(this, R.id.fslp_dashijianyi_click_btn);
        daShiTitleTv = (TextView) ViewFinder.findView(this, R.id.fslp_dashijianyi_title);
    }

    @Override
    public void onClick(View v) {
        // The back view closes the activity; the bottom button opens the ACTION_ZIWEIDOUSHU module
        // through ActionRouter with an empty extra string.
        if (v.getId() == R.id.fslp_record_top_back) {
            finish();
        } else if (v.getId() == R.id.sendToElrevan) {
            ActionRouter.getInstance().openModule(this, AppConstants.ACTION_ZIWEIDOUSHU, "");
        }
    }
}

/*
 * Lays out nine positions: eight direction panels taken from pans and a centre panel at position
 * 4. The centre panel shows the owner's pillar values from mingGuaSelf. getItemViewType marks
 * position 4 with type 1, onCreateViewHolder inflates the centre layout for that type, and
 * onBindViewHolder maps every other position to a fixed pans index before bindPan fills it.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.ZhaiZhuFenXiData;

import java.util.List;

public class MingGuaPanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<ZhaiZhuFenXiData.MingGuaPan> pans;
    private ZhaiZhuFenXiData.MingGuaSelf mingGuaSelf;

    /**
     * Matched against the literal 1 in onCreateViewHolder; other positions fall back to the
     * default type from super, which differs from 1.
     */
    private final int viewType = 1;


    @Override
    public int getItemCount() {
        // One extra row for the centre panel, so eight pans give positions 0 to 8.
        return pans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The centre is fixed at position 4 no matter how many pans exist.
        if(position == 4){
            return viewType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZhaiZhuFenXiData.MingGuaPan pan = null;
        // Read as three rows of three, the pans indices are 7 0 1 / 6 centre 2 / 5 4 3, so
        // consecutive indices go clockwise around position 4 starting top middle. Positions above
        // 8 leave pan null and bind nothing.
        switch (position){
            case 0:
                pan = pans.get(7);
                break;
            case 1:
                pan = pans.get(0);
                break;
            case 2:
                pan = pans.get(1);
                break;
            case 3:
                pan = pans.get(6);
                break;
            case 4:
                PillarViewHolder pillarViewHolder = (PillarViewHolder) holder;

                // Each of the three lists needs at least four entries; indices 0 to 3 go to the
                // nian, yue, ri and shi views in that order.
                List<String> tian_gan = mingGuaSelf.getTian_gan();
                List<String> di_zhi = mingGuaSelf.getDi_zhi();
                List<String> solar_time = mingGuaSelf.getSolar_time();

                pillarViewHolder.nian.setText(solar_time.get(0));
                pillarViewHolder.yue.setText(solar_time.get(1));
                pillarViewHolder.ri.setText(solar_time.get(2));
                pillarViewHolder.shi.setText(solar_time.get(3));

                pillarViewHolder.nianGan.setText(tian_gan.get(0));
                pillarViewHolder.yueGan.setText(tian_gan.get(1));
                pillarViewHolder.riGan.setText(tian_gan.get(2));
                pillarViewHolder.shiGan.setText(tian_gan.get(3));

                pillarViewHolder.nianZhi.setText(di_zhi.get(0));
                pillarViewHolder.yueZhi.setText(di_zhi.get(1));
                pillarViewHolder.riZhi.setText(di_zhi.get(2));
                pillarViewHolder.shiZhi.setText(di_zhi.get(3));

                pillarViewHolder.wuXing.setText(mingGuaSelf.getWu_xing());
                pillarViewHolder.zhaiMing.setText(mingGuaSelf.getZhai_ming());
                pillarViewHolder.fuYuan.setText(mingGuaSelf.getFu_yuan());
                pillarViewHolder.xingZuo.setText(mingGuaSelf.getXing_zuo());
                pillarViewHolder.shengXiao.setText(mingGuaSelf.getSheng_xiao());
                break;
            case 5:
                pan = pans.get(2);
                break;
            case 6:
                pan = pans.get(5);
                break;
            case 7:
                pan = pans.get(4);
                break;
            case 8:
                pan = pans.get(3);
                break;
        }

        // pan is null only for the centre and for positions above 8, so the item-holder cast never
        // sees the centre holder.
        if(pan != null){
            bindPan((MingGuaPanItemViewHolder) holder, pan);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater from = LayoutInflater.from(parent.getContext());


        if(viewType == 1){
            View inflate = from.inflate(R.layout.fslp_mingguapan_center_layout, parent, false);

            return new PillarViewHolder(inflate);
        }

        View inflate = from.inflate(R.layout.fslp_mingguapan_layout, parent, false);

        return new MingGuaPanItemViewHolder(inflate);
    }



    public MingGuaPanAdapter(Activity activity, List<ZhaiZhuFenXiData.MingGuaPan> pans, ZhaiZhuFenXiData.MingGuaSelf mingGuaSelf) {
        this.activity = activity;
        this.pans = pans;
        this.mingGuaSelf = mingGuaSelf;
    }


    private void bindPan(MingGuaPanItemViewHolder holder, ZhaiZhuFenXiData.MingGuaPan item){

        holder.gongWei.setText(item.getMing_gua_gong_wei());

        // Only the exact string "0" selects 凶 and its grey panel; any other value, such as "1" or
        // "2", shows 吉. The field must be non-null because equals is called on it.
        if(item.getGong_wei_ji_xiong().equals("0")){
            holder.jiXiong.setText("凶");
            holder.jiXiong.setBackgroundResource(R.drawable.fslp_mingguapan_xiong);
            holder.gongWei.setBackgroundResource(R.drawable.fslp_mingguapan_hui);
        }else {
            holder.jiXiong.setText("吉");
            holder.jiXiong.setBackgroundResource(R.drawable.fslp_mingguapan_ji);
            holder.gongWei.setBackgroundResource(R.drawable.fslp_mingguapan_jin);
        }

        holder.erShiSiShan.setText(item.getEr_shi_si_shan());
        holder.baGuaFangWei.setText(item.getBa_gua_fang_wei());
        holder.mingGuaXingXiu.setText(item.getMing_gua_xing_xiu());
        holder.gongWeiDingYi.setText(item.getGong_wei_ding_yi());
        holder.fangWei.setText(item.getFang_wei());
    }

    /**
     * Holds the 17 text views of the centre panel: four time values, four gan, four zhi and five
     * single fields.
     */
    public static class PillarViewHolder extends RecyclerView.ViewHolder{

        TextView nian;
        TextView yue;
        TextView ri;
        TextView shi;

        TextView nianGan;
        TextView yueGan;
        TextView riGan;
        TextView shiGan;

        TextView nianZhi;
        TextView yueZhi;
        TextView riZhi;
        TextView shiZhi;

        TextView wuXing;
        TextView zhaiMing;
        TextView fuYuan;
        TextView xingZuo;
        TextView shengXiao;


        public PillarViewHolder(View view) {
            super(view);
            nian = (TextView) view.findViewById(R.id.mingguapan_nian_tv);
            yue = (TextView) view.findViewById(R.id.mingguapan_yue_tv);
            ri = (TextView) view.findViewById(R.id.mingguapan_ri_tv);
            shi = (TextView) view.findViewById(R.id.mingguapan_shi_tv);

            nianGan = (TextView) view.findViewById(R.id.mingguapan_niangan_tv);
            yueGan = (TextView) view.findViewById(R.id.mingguapan_yuegan_tv);
            riGan = (TextView) view.findViewById(R.id.mingguapan_rigan_tv);
            shiGan = (TextView) view.findViewById(R.id.mingguapan_shigan_tv);

            nianZhi = (TextView) view.findViewById(R.id.mingguapan_nianzhi_tv);
            yueZhi = (TextView) view.findViewById(R.id.mingguapan_yuezhi_tv);
            riZhi = (TextView) view.findViewById(R.id.mingguapan_rizhi_tv);
            shiZhi = (TextView) view.findViewById(R.id.mingguapan_shizhi_tv);

            wuXing = (TextView) view.findViewById(R.id.mingguapan_wuxing_tv);
            zhaiMing = (TextView) view.findViewById(R.id.mingguapan_zhaiming_tv);
            fuYuan = (TextView) view.findViewById(R.id.mingguapan_fuyuan_tv);
            xingZuo = (TextView) view.findViewById(R.id.mingguapan_xingzuo_tv);
            shengXiao = (TextView) view.findViewById(R.id.mingguapan_shengxiao_tv);
        }
    }

    /**
     * One direction panel's seven text views, filled by bindPan.
     */
    public static class MingGuaPanItemViewHolder extends RecyclerView.ViewHolder {

        TextView gongWei;
        TextView jiXiong;
        TextView erShiSiShan;
        TextView baGuaFangWei;
        TextView mingGuaXingXiu;
        TextView gongWeiDingYi;
        TextView fangWei;

        public MingGuaPanItemViewHolder(View view) {
            super(view);
            gongWei = (TextView) view.findViewById(R.id.fslp_mingguapan_gongwei_tv);
            jiXiong = (TextView) view.findViewById(R.id.fslp_mingguapan_jixiong_tv);
            erShiSiShan = (TextView) view.findViewById(R.id.fslp_mingguapan_ershisishan_tv);
            baGuaFangWei = (TextView) view.findViewById(R.id.fslp_mingguapan_baguafangwei_tv);
            mingGuaXingXiu = (TextView) view.findViewById(R.id.fslp_mingguapan_mingguaxingxiu_tv);
            gongWeiDingYi = (TextView) view.findViewById(R.id.fslp_mingguapan_gongweidingyi_tv);
            fangWei = (TextView) view.findViewById(R.id.fslp_mingguapan_fangwei_tv);
        }
    }
}

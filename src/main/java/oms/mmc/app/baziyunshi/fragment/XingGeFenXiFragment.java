/*
 * Shows one personality text under a guide line. loadContent converts the contact's stored
 * birthday to a Lunar date and builds the title from it, the raw birthday and the default-hour
 * flag. It then reads one text from an XML file, keyed by an id computed from that Lunar.
 * createView binds title and content and hides the item title view. EventBus registration spans
 * onCreate to onDestroy.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.fortune.XingGeAnalysis;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import com.talvavan.pay.PayManager;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

public class XingGeFenXiFragment extends BaseCommonFragment {

    /**
     * Both strings are set by loadContent and shown by bindViews when the view is built.
     */
    private String     content;
    private String     title;
    private TextView titleTextView;
    private TextView yindaoTextView;
    private TextView contentTextView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false uses the container's layout params without adding the view; the
        // fragment returns it instead.
        View view = inflater.inflate(R.layout.eightcharacters_bazi_xinggefenxi, container, false);
        initViews(view);
        bindViews();
        return view;
    }

    private void initViews(View view) {
        yindaoTextView = (TextView) view.findViewById(R.id.yindao_or_end_text);
        titleTextView = (TextView) view.findViewById(R.id.item_title_text);
        contentTextView = (TextView) view.findViewById(R.id.item_content_text);
        // The inherited contentView field points at detail_share_view rather than at the root
        // view.
        contentView = view.findViewById(R.id.detail_share_view);
    }

    private void bindViews() {
        yindaoTextView.setText(title);
        // GONE rather than INVISIBLE, so the unused item title takes no space; the heading text
        // goes to yindaoTextView instead.
        titleTextView.setVisibility(View.GONE);
        contentTextView.setText(content);
    }

    @Override
    protected int getPageType() {
        // Page type handed to the base class; the other fragments in this package use 1, 2 and 3.
        return 0;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        ContactOrderChecker person = PayHelper.getPerson(getActivity(), false);
        Calendar calendar = Calendar.getInstance();
        // PayManager.getDate turns the stored birthday into epoch milliseconds, which set the
        // solar Calendar that solarToLundar converts.
        calendar.setTimeInMillis(PayManager.getDate(person.getContact().getBirthday()));
        Lunar lunar = DateUtil.solarToLundar(calendar);
        // Only the exact string "yes" counts: null, "no" or "YES" give false. Putting the constant
        // first keeps a null value from throwing NullPointerException.
        boolean defaultHour = "yes".equals(person.getContact().getDefaultHour());
        title = XingGeAnalysis.getXingGeFenxiTitleString(getActivity(), lunar, person.getContact().getBirthday(), defaultHour);
        String riganWuxingShengxiaoId = XingGeAnalysis.getRiganWuxingShengxiaoId(getActivity(), lunar);
        // This three-argument getNeedContent returns a single String, unlike the field-list form
        // that returns an array.
        content = ContentReader.getNeedContent(getActivity(), "paipan_data_xg_xinggefenxi.xml", riganWuxingShengxiaoId);
        return checkLoadResult(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's lifetime, so it outlasts any recreation of the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus no longer holds this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}

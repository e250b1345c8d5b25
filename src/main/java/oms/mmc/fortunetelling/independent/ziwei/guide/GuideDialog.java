/*
 * Pages of guide images shown in a frameless dialog, at most once per preference key. show()
 * checks and then sets a boolean under that key in the default SharedPreferences. It builds the
 * fragment through newInstance, which puts the page selection and showTop into arguments that
 * onCreate copies back into fields. onViewCreated feeds the selected pages to a ViewFlow through
 * the inner adapter. The adapter's last page has a button that dismisses the dialog, and the dot
 * indicator appears only for more than one page.
 */
package oms.mmc.fortunetelling.independent.ziwei.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.widget.viewflow.CircleFlowIndicator;
import oms.mmc.widget.viewflow.ViewFlow;

public class GuideDialog extends DialogFragment {

    /**
     * Each array lists indices into guideImages; SHOW_ALL covers all three images.
     */
    public static final int[] MINGPAN_POSITION = { 0, 1 };
    public static final int[] MINGPAN_ANALYSIS_POSITION = { 2 };
    public static final int[] SHOW_ALL = { 0, 1, 2 };

    /**
     * Used when the fragment has no arguments.
     */
    private int[] showItems = SHOW_ALL;
    private boolean showTop = true;

    private int[] guideImages = { R.drawable.elrevan_plug_guide_02, R.drawable.elrevan_plug_guide_03, R.drawable.elrevan_plug_guide_04 };

    /**
     * Maps a pager position to an image through showItems, so with showItems {2}, position 0 shows
     * the third image.
     */
    private class GuideAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private View.OnClickListener buttonClickListener;

        public GuideAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setButtonClickListener(View.OnClickListener buttonClickListener) {
            this.buttonClickListener = buttonClickListener;
        }

        @Override
        public int getCount() {
            return showItems.length;
        }

        @Override
        public Integer getItem(int position) {
            return showItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The click listener is attached only when a view is first inflated, so it must be set
            // before the adapter reaches the ViewFlow; onViewCreated keeps that order.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.elrevan_plug_guide_layout, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.guide_img);
                holder.button = (Button) convertView.findViewById(R.id.guide_button);
                holder.button.setOnClickListener(buttonClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // getItem returns the showItems value, and it must be a valid index into guideImages.
            int imageRid = guideImages[getItem(position)];
            holder.image.setImageResource(imageRid);

            String CustomColor = "";
            // A blank colour value leaves the page's own background.
            if (!CustomColor.isEmpty()) {
                convertView.setBackgroundColor(Color.parseColor(getItem(position) == 2 ? CustomColor : CustomColor));
            }

            // 只在最后一页显示按钮
            if (position == getCount() - 1) {
                holder.button.setVisibility(View.VISIBLE);
            } else {
                holder.button.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView image;
            Button button;
        }
    }

    public static GuideDialog newInstance(int[] showItems, boolean showTop) {
        GuideDialog dialog = new GuideDialog();

        // Arguments survive the fragment being recreated by the system, while plain constructor
        // fields would not.
        Bundle bundle = new Bundle();
        bundle.putIntArray("show_items", showItems);
        bundle.putBoolean("show_top", showTop);
        dialog.setArguments(bundle);

        return dialog;
    }

    public static boolean show(Context context, FragmentManager fragmentManager, String okey, int[] showItems, boolean showTop) {
        // A null key always shows the dialog and writes nothing. Otherwise the flag is committed
        // before showing, so only the first call for a key returns true.
        if (okey != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isShow = sp.getBoolean(okey, false);
            if (isShow) {
                return false;
            }
            sp.edit().putBoolean(okey, true).commit();
        }

        DialogFragment dlg = newInstance(showItems, showTop);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // DialogFragment.show commits this transaction; the back-stack entry lets the back key
        // remove the dialog by popping it.
        ft.addToBackStack(null);
        dlg.show(ft, "guide_dialog");
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it happens in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.OMSMMCGuideDialog);

        Bundle args = getArguments();
        if (args != null) {
            showItems = args.getIntArray("show_items");
            showTop = args.getBoolean("show_top");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elrevan_plug_guide_instruction, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final ViewFlow viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
        GuideAdapter adapter = new GuideAdapter(getActivity());
        viewFlow.setSideBuffer(adapter.getCount());
        // The dismiss listener is set before setAdapter so the first pages inflated already carry
        // it.
        adapter.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewFlow.setAdapter(adapter);
        CircleFlowIndicator indic = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
        // With one page or none the dots are hidden; otherwise the on and off drawables are set
        // before the indicator is linked to the pager.
        if (showItems.length <= 1) {
            indic.setVisibility(View.GONE);
        } else {
            Drawable drawableOff = getResources().getDrawable(R.drawable.elrevan_plug_point_off);
            Drawable drawableOn = getResources().getDrawable(R.drawable.elrevan_plug_point_on);
            indic.initPoint(drawableOn, drawableOff);
            viewFlow.setFlowIndicator(indic);
        }
    }
}

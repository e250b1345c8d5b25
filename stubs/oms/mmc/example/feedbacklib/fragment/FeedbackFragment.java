/* Stand-in for the maker's SDK class oms.mmc.example.feedbacklib.fragment.FeedbackFragment: the feedback page; customer-service stand-in: a plain page saying that feedback cannot be sent here. */
package oms.mmc.example.feedbacklib.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FeedbackFragment extends Fragment {

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText("反馈暂不可用");
        text.setGravity(Gravity.CENTER);
        return text;
    }
}

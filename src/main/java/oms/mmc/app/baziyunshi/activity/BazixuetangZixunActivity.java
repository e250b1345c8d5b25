/*
 * Shows a single book from the bazi school. The "key_book_position" extra picks an index, and that
 * one index is read from two parallel resource arrays: the book names, used for the title and the
 * heading, and the book texts, used for the body.
 */
package oms.mmc.app.baziyunshi.activity;

import android.view.View;
import android.widget.TextView;

import oms.mmc.app.baziyunshi.R;

/**
 * One book of the bazi school: the book at "key_book_position" of the book list, its name and its text.
 */
public class BazixuetangZixunActivity extends BaseActivity {

    private int getBookPosition() {
        // A missing extra gives 0, the first book. The same index is used in both arrays, so it
        // must lie within each of them.
        return getIntent().getIntExtra("key_book_position", 0);
    }

    @Override
    protected void initTitle(TextView titleView) {
        // initTitle runs after createContentView in BaseActivity.onCreate, so the title and the
        // heading read the same position.
        titleView.setText(getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_books)[getBookPosition()]);
    }

    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.eightcharacters_bazi_xuetang_book, null);
        int position = getBookPosition();
        ((TextView) view.findViewById(R.id.bazi_xuetang_book_name))
                .setText(getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_books)[position]);
        ((TextView) view.findViewById(R.id.bazi_xuetang_book_content))
                .setText(getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_book_contents)[position]);
        // The whole book view, name and text together, is what a share captures.
        shareLayout = view;
        return view;
    }
}

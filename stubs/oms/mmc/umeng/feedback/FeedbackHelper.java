/* Stand-in for the maker's SDK class oms.mmc.umeng.feedback.FeedbackHelper: user feedback; customer-service stand-in: sends nothing and opens the feedback screen, which says so. */
package oms.mmc.umeng.feedback;

import android.content.Context;
import android.content.Intent;

public class FeedbackHelper {

    public static void init(Context context) {
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

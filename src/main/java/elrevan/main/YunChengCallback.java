/*
 * Adapts a Kotlin two-argument function type for Java. The summary loader invokes it with the icon
 * and the text, and the call is forwarded to onYunchengLoaded on the fragment given at
 * construction.
 */
package elrevan.main;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands the loaded daily summary (icon and text) back to the main page.
 */
public class YunChengCallback implements Function2<Bitmap, SpannableStringBuilder, Unit> {

    private final ElrevanMainFragment fragment;

    public YunChengCallback(ElrevanMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Bitmap summaryIcon, SpannableStringBuilder summary) {
        // Returns the fragment's Unit, which the Kotlin function type requires.
        return fragment.onYunchengLoaded(summaryIcon, summary);
    }
}

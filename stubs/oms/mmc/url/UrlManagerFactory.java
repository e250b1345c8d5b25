/* Stand-in for the maker's SDK class oms.mmc.url.UrlManagerFactory: makes the links in a text (HTML anchors
 * and bare web addresses) tappable spans that open the address. */
package oms.mmc.url;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;

public class UrlManagerFactory {
    private static UrlManagerFactory instance;
    private final Context context;

    private UrlManagerFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UrlManagerFactory getInstance(Context context) {
        if (instance == null) instance = new UrlManagerFactory(context);
        return instance;
    }

    public SpannableString getTextSpannableString(String text) {
        if (text == null) return new SpannableString("");
        boolean html = text.matches("(?s).*<[a-zA-Z/][^>]*>.*");
        SpannableString spannable = new SpannableString(html ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}

/*
 * Turns an order key into a PayItem, which pairs a display label with the screen opened when the
 * item is clicked. Named service keys take a title from a string array and open
 * ElrevanMingPanAnalysisActivity with a per-service argument. A four-digit key opens the yearly
 * analysis and a six-digit year-plus-month key opens the monthly analysis. The list overload maps
 * many keys to their labels only. Each item keeps the factory's Context and starts its activity
 * from it.
 */
package elrevan.pay.items;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisMonthActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisYearActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.util.GongliUtil;
import oms.mmc.numerology.DateUtil;

public class PayItemFactory {
    /**
     * Used to read resources while items are built, and captured by every item so that onClick can
     * start activities later.
     */
    private Context context;

    public PayItemFactory(Context context) {
        this.context = context;
    }

    /**
     * matches needs the whole string to fit, so only exactly four digits pass: "2024" passes,
     * while "20240" and "202a" do not.
     */
    private boolean isYear(String month) {
        //流年是4位数字
        return month.matches("^([0-9]{4})");
    }

    /**
     * Whole-string match of exactly six digits, e.g. "202403" passes and "2024030" does not.
     */
    public static boolean isNum6(String month) {
        //流月 6个数字，前面是年份，后面是月份
        return month.matches("^([0-9]{6})");
    }

    public PayItem packageName(String orderKey) {
        // Fallback for unknown keys: an empty name and a click that does nothing, so callers
        // always get a non-null item.
        PayItem item = new PayItem() {
            @Override
            public String getName() {
                return "";
            }

            @Override
            public void onClick() {

            }
        };

        // Indices 0 to 4 are used below, so the array needs at least five entries. It is read on
        // every call, even for year and month keys.
        String[] titles = context.getResources().getStringArray(R.array.elrevan_plug_pay_item_title);

        // Each check is a separate if, and a later match would overwrite an earlier item. The
        // named keys contain letters and cannot match the digit patterns, so at most one branch
        // applies.
        if (orderKey.equals("fortune")) {
            final String title = titles[1];
            item = new PayItem() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public void onClick() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    // The int passed to getArgument differs for each service key, and false is
                    // passed for all of them.
                    intent.putExtras(ElrevanMingPanAnalysisActivity.getArgument(4, false));
                    context.startActivity(intent);
                }
            };

        }

        if (orderKey.equals("cause")) {
            final String title = titles[0];
            item = new PayItem() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public void onClick() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    intent.putExtras(ElrevanMingPanAnalysisActivity.getArgument(9, false));
                    context.startActivity(intent);
                }
            };

        }

        if (orderKey.equals("master")) {
            final String title = titles[3];
            item = new PayItem() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public void onClick() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    intent.putExtras(ElrevanMingPanAnalysisActivity.getArgument(12, false));
                    context.startActivity(intent);
                }
            };

        }

        if (orderKey.equals("marriage")) {
            final String title = titles[4];
            item = new PayItem() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public void onClick() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    intent.putExtras(ElrevanMingPanAnalysisActivity.getArgument(1, false));
                    context.startActivity(intent);
                }
            };

        }

        if (orderKey.equals("health")) {
            final String title = titles[2];
            item = new PayItem() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public void onClick() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    intent.putExtras(ElrevanMingPanAnalysisActivity.getArgument(5, false));
                    context.startActivity(intent);
                }
            };

        }

        if (isYear(orderKey)) {
            final String key = orderKey;
            // The four-digit key is inserted into the format string, e.g. "2024" goes into the
            // yearly title.
            final String title = context.getString(R.string.elrevan_plug_pay_liunian_shop, orderKey);
            item = new PayItem() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public void onClick() {

                    // parseInt cannot fail here, because isYear has already required exactly four
                    // digits.
                    Bundle bundle = ElrevanAnalysisYearActivity.getArguments(Integer.parseInt(key));
                    Intent intent = new Intent(context, ElrevanAnalysisYearActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            };

        }

        if (isNum6(orderKey)) {
            // Splits e.g. "202403" into year "2024" and month "03". Both stay strings for the
            // title format, and parseInt("03") later gives 3.
            final String year = orderKey.substring(0, 4);
            final String month = orderKey.substring(4, 6);
            final String title = context.getString(R.string.elrevan_plug_liuyue_yuncheng_, year, month);
            item = new PayItem() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public void onClick() {
                    Intent intent = new Intent(context, ElrevanAnalysisMonthActivity.class);
                    // The key's year and month, with day 19, are converted from lunar to solar by
                    // DateUtil. The result goes through GongliUtil.getMonthMingPanDate with 2 as
                    // its first argument, and that date becomes the activity's arguments.
                    Bundle bundle = ElrevanAnalysisMonthActivity.getArguments(
                            GongliUtil.getMonthMingPanDate(2,
                                    DateUtil.lundarToSolar(Integer.parseInt(year),
                                            Integer.parseInt(month), 19)));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            };
        }

        return item;
    }

    /**
     * Keeps the input's order and size: each key gives one label, and an unrecognised key gives an
     * empty string rather than being dropped.
     */
    public List<String> packageName(List<String> orders) {
        List<String> results = new ArrayList<>();
        for (String order : orders) {
            results.add(packageName(order).getName());
        }
        return results;
    }

    /**
     * Label shown for an order and the action run when it is selected; both are fixed when the
     * factory builds the item.
     */
    public interface PayItem {
        String getName();

        void onClick();
    }
}

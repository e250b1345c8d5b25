/* Stand-in for DBFlow's com.raizlabs.android.dbflow.sql.language.SQLOperator: a WHERE condition with its argument. */
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {
    /** The condition, with ? for the argument. */
    String getQuery();

    String getArgument();
}

/* Stand-in for DBFlow's com.raizlabs.android.dbflow.sql.language.Where: the conditions, joined by
   AND, with their values passed as query arguments. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowQueryList;

public class Where<T> {

    private final From<T> from;
    private final SQLOperator[] conditions;

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public FlowQueryList<T> flowQueryList() {
        StringBuilder sql = new StringBuilder(from.getQuery());
        String[] args = new String[conditions.length];
        for (int i = 0; i < conditions.length; i++) {
            sql.append(i == 0 ? " WHERE " : " AND ").append(conditions[i].getQuery());
            args[i] = conditions[i].getArgument();
        }
        return new FlowQueryList<>(FlowManager.query(from.table, sql.toString(), args));
    }
}

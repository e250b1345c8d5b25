/* Stand-in for DBFlow's com.raizlabs.android.dbflow.sql.language.From: SELECT * FROM the model's table. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowQueryList;

public class From<T> {

    final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public FlowQueryList<T> flowQueryList() {
        return new Where<>(this, new SQLOperator[0]).flowQueryList();
    }

    String getQuery() {
        return "SELECT * FROM `" + FlowManager.getTableName(table) + "`";
    }
}

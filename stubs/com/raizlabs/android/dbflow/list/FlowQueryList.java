/* Stand-in for DBFlow's com.raizlabs.android.dbflow.list.FlowQueryList: the rows a query read, as a list. */
package com.raizlabs.android.dbflow.list;

import java.util.ArrayList;
import java.util.Collection;

public class FlowQueryList<T> extends ArrayList<T> {

    public FlowQueryList(Collection<T> rows) {
        // A plain copy of the rows here; DBFlow's list is backed by a cursor.
        super(rows);
    }
}

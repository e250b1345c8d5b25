/* Stand-in for DBFlow's com.raizlabs.android.dbflow.sql.language.property.Property: a column of a
   model's table, as the generated table classes declare it. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> {

    private final String name;

    /** The table's class names the table; the column is named. */
    public Property(Class<?> table, String name) {
        // The table class is dropped here; DBFlow's Property keeps it.
        this.name = name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, value);
    }
}

/* Stand-in for DBFlow's com.raizlabs.android.dbflow.sql.language.Operator: column = value. */
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> implements SQLOperator {

    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public String getQuery() {
        // Binds the value as a ? argument; DBFlow writes it into the SQL text.
        return "`" + column + "` = ?";
    }

    @Override
    public String getArgument() {
        if (value instanceof Boolean) return (Boolean) value ? "1" : "0";
        return String.valueOf(value);
    }
}

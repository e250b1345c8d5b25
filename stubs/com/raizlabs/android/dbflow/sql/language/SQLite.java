/* Stand-in for DBFlow's com.raizlabs.android.dbflow.sql.language.SQLite: where queries start. */
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {

    private SQLite() {
    }

    /** SELECT * */
    public static Select select() {
        return new Select();
    }
}

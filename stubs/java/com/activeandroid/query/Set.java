// Stand-in for ActiveAndroid's Set clause (com.activeandroid.query), written from the app's
// callers: the SET and optional WHERE of an Update, with the arguments bound as SQL parameters.
// Kept model instances are not changed; they take the new values when their rows are read again.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.Tables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {

    private final Class<? extends Model> type;
    private final String set;
    private final Object[] setArgs;
    private String where;
    private Object[] whereArgs = new Object[0];

    Set(Class<? extends Model> type, String set, Object[] setArgs) {
        this.type = type;
        this.set = set;
        this.setArgs = setArgs;
    }

    public Set where(String clause, Object... args) {
        where = clause;
        whereArgs = args;
        return this;
    }

    public void execute() {
        List<Object> args = new ArrayList<>(Arrays.asList(setArgs));
        args.addAll(Arrays.asList(whereArgs));
        Tables.execute("UPDATE " + Tables.name(type) + " SET " + set
                + (where != null ? " WHERE " + where : ""), args.toArray());
    }
}

// Stand-in for ActiveAndroid's From clause (com.activeandroid.query), written from the app's
// callers: where with arguments, orderBy, offset, limit, then execute, executeSingle or count for a
// Select, or execute for a Delete. Arguments are bound as SQL parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.Tables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From<T extends Model> {

    private final Class<T> type;
    private final boolean delete;
    private String where;
    private Object[] whereArgs = new Object[0];
    private String orderBy;
    private Integer offset;
    private Integer limit;

    From(Class<T> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From<T> where(String clause, Object... args) {
        where = clause;
        whereArgs = args;
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    private String fromWhere() {
        return " FROM " + Tables.name(type) + (where != null ? " WHERE " + where : "");
    }

    private List<T> rows(Integer limit) {
        StringBuilder sql = new StringBuilder("SELECT *").append(fromWhere());
        List<Object> args = new ArrayList<>(Arrays.asList(whereArgs));
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null || offset != null) {
            // SQLite takes an OFFSET only after a LIMIT; -1 means no limit.
            sql.append(" LIMIT ?");
            args.add(limit != null ? limit : -1);
            if (offset != null) {
                sql.append(" OFFSET ?");
                args.add(offset);
            }
        }
        return Tables.load(type, Tables.query(sql.toString(), args.toArray()));
    }

    /**
     * A Select returns the matching rows as an ArrayList; a Delete removes them and returns null.
     */
    public List<T> execute() {
        if (!delete) {
            return rows(limit);
        }
        ActiveAndroid.beginTransaction();
        try {
            List<Long> ids = new ArrayList<>();
            Cursor cursor = Tables.query("SELECT Id" + fromWhere(), whereArgs);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
            Tables.execute("DELETE" + fromWhere(), whereArgs);
            for (long id : ids) {
                Tables.forget(type, id);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return null;
    }

    /**
     * The first matching row, or null.
     */
    public T executeSingle() {
        List<T> rows = rows(1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        Cursor cursor = Tables.query("SELECT COUNT(*)" + fromWhere(), whereArgs);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}

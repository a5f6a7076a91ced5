// Part of the stand-in for ActiveAndroid (com.activeandroid): maps the annotated models to SQLite
// tables and keeps one instance per stored row (class + Id), so that a row read again returns the
// same object with its in-memory fields, its columns refreshed from the database.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tables {

    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Map<Class<?>, Map<Long, Model>> INSTANCES = new HashMap<>();

    private Tables() {
    }

    public static String name(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    private static String column(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    static String createSql(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(type))
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            Class<?> t = field.getType();
            String sqlType;
            if (t == int.class || t == long.class || t == boolean.class) {
                sqlType = "INTEGER";
            } else if (t == double.class) {
                sqlType = "REAL";
            } else if (t == String.class) {
                sqlType = "TEXT";
            } else {
                // Only int, long, boolean, double and String fields get a column in this stub, and
                // any other field type throws. ActiveAndroid itself also maps further types, such
                // as float and short.
                throw new IllegalArgumentException("Unsupported column type " + t + " in " + type);
            }
            sql.append(", ").append(column(field)).append(' ').append(sqlType);
        }
        return sql.append(')').toString();
    }

    static synchronized void clear() {
        INSTANCES.clear();
    }

    private static Map<Long, Model> instances(Class<?> type) {
        Map<Long, Model> map = INSTANCES.get(type);
        if (map == null) {
            map = new HashMap<>();
            INSTANCES.put(type, map);
        }
        return map;
    }

    static void save(Model model) {
        ContentValues values = new ContentValues();
        if (model.mId != null) {
            values.put("Id", model.mId);
        }
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                if (value == null) {
                    values.putNull(column(field));
                } else if (value instanceof String) {
                    values.put(column(field), (String) value);
                } else if (value instanceof Double) {
                    values.put(column(field), (Double) value);
                } else {
                    values.put(column(field), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        // SQLite REPLACE stores the row under the kept Id even when that row was deleted
        // meanwhile. ActiveAndroid's Model.save instead inserts only when there is no Id yet, and
        // otherwise updates the existing row, so it writes nothing for a deleted row.
        long id = ActiveAndroid.getDatabase().replaceOrThrow(name(model.getClass()), null, values);
        model.mId = id;
        synchronized (Tables.class) {
            instances(model.getClass()).put(id, model);
        }
    }

    /**
     * Runs a query with its arguments bound as SQL parameters of their own type (null, numbers,
     * booleans as 1/0, text).
     */
    public static Cursor query(String sql, Object[] args) {
        return ActiveAndroid.getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < args.length; i++) {
                DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    public static void execute(String sql, Object[] args) {
        ActiveAndroid.getDatabase().execSQL(sql, args);
    }

    /**
     * Turns the rows of a "SELECT *" on type's table into models, reusing the instance already
     * known for each Id.
     */
    public static <T extends Model> List<T> load(Class<T> type, Cursor cursor) {
        List<Field> fields = columns(type);
        List<T> list = new ArrayList<>();
        try {
            int idIndex = cursor.getColumnIndexOrThrow("Id");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                T model;
                synchronized (Tables.class) {
                    Map<Long, Model> map = instances(type);
                    model = type.cast(map.get(id));
                    if (model == null) {
                        model = type.getDeclaredConstructor().newInstance();
                        model.mId = id;
                        map.put(id, model);
                    }
                }
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(column(field));
                    Class<?> t = field.getType();
                    if (t == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else if (t == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (t == boolean.class) {
                        field.setBoolean(model, cursor.getInt(index) != 0);
                    } else if (t == double.class) {
                        field.setDouble(model, cursor.getDouble(index));
                    } else {
                        field.set(model, cursor.getString(index));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Drops the kept instance of a deleted row.
     */
    public static synchronized void forget(Class<? extends Model> type, long id) {
        instances(type).remove(id);
    }
}

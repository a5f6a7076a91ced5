// Stand-in for ActiveAndroid (com.activeandroid), written from the app's callers: opens the SQLite
// database named by the manifest meta-data (AA_DB_NAME, AA_DB_VERSION, AA_MODELS), creates a table
// for every listed model, and runs the app's transactions.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActiveAndroid {

    private static volatile SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /**
     * Called by com.activeandroid.app.Application. Starts from an empty instance cache, since a
     * new process has none.
     */
    public static synchronized void initialize(Context context) {
        Bundle meta;
        try {
            meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
        String name = meta.getString("AA_DB_NAME");
        // aapt stores a numeric meta-data value as an Integer.
        int version = Integer.parseInt(String.valueOf(meta.get("AA_DB_VERSION")));
        List<Class<? extends Model>> models = new ArrayList<>();
        for (String model : meta.getString("AA_MODELS").split(",")) {
            try {
                models.add(Class.forName(model.trim()).asSubclass(Model.class));
            } catch (ClassNotFoundException ex) {
                throw new IllegalStateException(ex);
            }
        }

        if (database != null) {
            database.close();
        }
        Tables.clear();
        database = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<? extends Model> model : models) {
                    db.execSQL(Tables.createSql(model));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only tables that do not exist yet are added.
                onCreate(db);
            }
        }.getWritableDatabase();
    }

    static SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return database;
    }

    /**
     * Transactions nest: only the outermost endTransaction commits, and only if every level
     * called setTransactionSuccessful.
     */
    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}

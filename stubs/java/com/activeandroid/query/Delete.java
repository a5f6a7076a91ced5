// Stand-in for ActiveAndroid's Delete query (com.activeandroid.query), written from the app's
// callers: new Delete().from(Model.class)[.where(...)].execute().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, true);
    }
}

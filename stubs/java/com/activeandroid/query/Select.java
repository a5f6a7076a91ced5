// Stand-in for ActiveAndroid's Select query (com.activeandroid.query), written from the app's
// callers: new Select().from(Model.class) followed by the From clauses.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, false);
    }
}

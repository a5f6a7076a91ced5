// Stand-in for ActiveAndroid's Model (com.activeandroid), written from the app's models: a row of
// the model's table, with the row Id kept by the library and save() to store the @Column fields.
package com.activeandroid;

public abstract class Model {

    // transient: neither Gson nor Java serialization of the app's models carries it.
    transient Long mId;

    /**
     * The row Id, or null before the first save().
     */
    public Long getId() {
        return mId;
    }

    /**
     * Inserts the row when there is no Id yet, otherwise writes it again under the same Id (also
     * when that row was deleted meanwhile). Throws android.database.SQLException on failure.
     */
    public void save() {
        Tables.save(this);
    }
}

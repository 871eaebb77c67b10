/*
 * Base class for statements that insert a single entity through a shared, reusable compiled
 * statement. Subclasses supply bind, which writes the entity's columns into the statement.
 */
package app.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class InsertAdapter extends SharedSQLiteStatement {
    public final void insert(Object entity) {
        // acquire and release must be paired, and the finally block returns the statement even
        // when bind or executeInsert throws.
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, Object entity);
}

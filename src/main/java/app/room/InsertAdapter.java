package app.room;

import androidx.room.h_2;

import sqlite.Statement;

/**
 * Base for single-row inserts that reuse one shared statement, bound freshly for each entity.
 */
public abstract class InsertAdapter extends SharedSQLiteStatement {
    public final void insert(Object entity) {
        Statement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    public InsertAdapter(h_2 database) {
        super(database);
    }

    protected abstract void bind(Statement statement, Object entity);
}

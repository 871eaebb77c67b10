/*
 * Reusable query that records each bound argument by 1-based index in typed arrays and replays the
 * arguments onto a SupportSQLiteProgram in bindTo. acquire takes a pooled query whose capacity is
 * at least the argument count, or builds a new one, and release puts it back and trims the pool.
 * The pool is a static map guarded by synchronizing on itself; the bind methods themselves are not
 * synchronized. The expected order is acquire, bind, pass to the database, then release.
 */
package app.room;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class SqliteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {

    /**
     * Keyed by capacity, so it holds at most one query per capacity.
     */
    static final TreeMap queryPool = new TreeMap();

    /**
     * Declared volatile, so a value set by init or clearBindings on one thread is visible to
     * getSql on another.
     */
    private volatile String sql;

    /**
     * Number of arguments in the current SQL, which may be smaller than capacity. bindTo replays
     * only this many.
     */
    int argCount;

    // 1 = null, 2 = long, 3 = double, 4 = string, 5 = blob
    private final int[] bindingTypes;

    /**
     * Fixed when the query is built. It is the pool key, and the highest index that can be bound.
     */
    final int capacity;

    final long[] longBindings;

    final double[] doubleBindings;

    final String[] stringBindings;

    final byte[][] blobBindings;

    /**
     * The arrays have capacity + 1 slots because indexes are 1-based. Capacity 3 gives arrays of
     * length 4 with usable indexes 1 to 3.
     */
    private SqliteQuery(int capacity) {
        this.capacity = capacity;
        int size = capacity + 1;

        this.bindingTypes = new int[size];

        this.longBindings = new long[size];
        this.doubleBindings = new double[size];
        this.stringBindings = new String[size];
        this.blobBindings = new byte[size][];
    }

    public static SqliteQuery acquire(String sql, int argCount) {
        SqliteQuery query;
        SqliteQuery sqlitequery;

        TreeMap pool = queryPool;
        synchronized (pool) {
            // ceilingEntry picks the smallest capacity that is at least argCount. If the pool
            // holds capacities 3 and 8, a request for 5 gets the 8 and a request for 9 builds a
            // new query.
            Map.Entry entry = pool.ceilingEntry(argCount);
            if (entry != null) {
                // The query is removed from the pool before use, so two callers never share one.
                pool.remove(entry.getKey());

                sqlitequery = (SqliteQuery) entry.getValue();
                // init replaces only the SQL and the argument count. Values bound earlier stay in
                // the arrays until they are overwritten or cleared.
                sqlitequery.init(sql, argCount);
                return sqlitequery;
            }
        }
        // A newly built query gets a capacity equal to argCount exactly.
        query = new SqliteQuery(argCount);
        query.init(sql, argCount);
        return query;


    }

    // Shrinks the pool to 10 entries once it holds more than 15.
    private static void trimPool() {

        TreeMap pool = queryPool;
        // Example: with 16 entries, 6 are removed, leaving 10. Nothing is removed at 15 or fewer.
        if (pool.size() > 15) {
            int toRemove = pool.size() - 10;
            // Iterating in descending order drops the largest capacities, which hold the biggest
            // arrays, first.
            Iterator iterator = pool.descendingKeySet().iterator();

            while (toRemove-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public void bindLong(int index, long value) {
        // The index must be between 1 and capacity; any other value throws
        // ArrayIndexOutOfBoundsException.
        bindingTypes[index] = 2;
        longBindings[index] = value;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        // Indexes beyond argCount are not replayed, even when capacity is larger.
        for (int i = 1; i <= argCount; ++i) {
            int type = bindingTypes[i];

            // An index with code 0, one never bound and never cleared, falls through every check
            // and binds nothing.
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type == 5) {
                                statement.bindBlob(i, blobBindings[i]);
                            }
                        } else {
                            statement.bindString(i, stringBindings[i]);
                        }
                    } else {
                        statement.bindDouble(i, doubleBindings[i]);
                    }
                } else {
                    statement.bindLong(i, longBindings[i]);
                }
            } else {
                statement.bindNull(i);
            }
        }
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bindingTypes[index] = 5;
        blobBindings[index] = value;
    }

    void init(String query, int args) {
        this.sql = query;
        this.argCount = args;
    }

    public void release() {

        TreeMap pool = queryPool;
        synchronized (pool) {
            // Stored under its capacity, so it replaces any pooled query of the same capacity.
            // Trimming happens inside the same lock.
            pool.put(capacity, this);
            trimPool();
        }
    }

    @Override
    public void clearBindings() {
        // Every type becomes null. The long and double arrays are left alone because bindTo reads
        // them only under codes 2 and 3, while string and blob references are dropped so they can
        // be garbage collected.
        Arrays.fill(bindingTypes, 1);
        Arrays.fill(stringBindings, null);
        Arrays.fill(blobBindings, null);
        sql = null;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindString(int index, String value) {
        bindingTypes[index] = 4;
        stringBindings[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        bindingTypes[index] = 3;
        doubleBindings[index] = value;
    }

    @Override
    public void bindNull(int index) {
        // Only the type code changes. A value left in a typed array is ignored by bindTo from then
        // on.
        bindingTypes[index] = 1;
    }

    /**
     * Does nothing; a query is returned to the pool through release, not close.
     */
    @Override
    public void close() {

    }
}

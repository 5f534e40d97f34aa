/*
 * Implements CapabilityDao over Room. saveCapabilities writes a whole list through one insertion
 * adapter inside a single transaction. getCapability reads one row by key through a cursor. Both
 * suspend through CoroutinesRoom, which runs the database work and then resumes the continuation
 * passed in.
 */
package capabilities;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.CapabilityModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * SQL for the capabilities table. is_enabled is stored as 0 or 1; a saved capability replaces the
 * row with the same key.
 */
public final class CapabilityDao_Impl implements CapabilityDao {
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused for every save; it binds each model into the
     * prepared INSERT statement.
     */
    private final EntityInsertionAdapter<CapabilityModel> insertionAdapter;

    public CapabilityDao_Impl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<CapabilityModel>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a save with an existing key overwrite that row instead of
                // failing, so saving the same list twice leaves one row per key.
                return "INSERT OR REPLACE INTO `capabilities` (`key`,`is_enabled`) VALUES (?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final CapabilityModel entity) {
                statement.bindString(1, entity.getKey());
                // getCapability turns any non-zero value back into true.
                statement.bindLong(2, entity.isEnabled() ? 1 : 0);
            }
        };
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public Object getCapability(final String key,
            final kotlin.coroutines.Continuation<? super CapabilityModel> $completion) {
        // The second argument is the number of bind parameters, here the one key.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM capabilities WHERE `key` = ?", 1);
        _statement.bindString(1, key);
        // Lets the cancellation of the calling coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<CapabilityModel>() {
            @Override
            public CapabilityModel call() throws Exception {
                // Only the first row is read; with no matching row the result is null.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return _cursor.moveToFirst()
                            ? new CapabilityModel(
                                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "key")),
                                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled")) != 0)
                            : null;
                } finally {
                    _cursor.close();
                    // The statement goes back to Room's pool in finally, so it is released even
                    // when reading the cursor throws.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object saveCapabilities(final List<CapabilityModel> capabilities,
            final kotlin.coroutines.Continuation<? super Unit> $completion) {
        // true tells Room the block runs inside a transaction.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // If any insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back the whole list, so a failed save stores none of it.
                    insertionAdapter.insert(capabilities);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}

/*
 * Implements ChargerRepository on Room. Each suspend method wraps its SQL in a Callable and runs
 * it through CoroutinesRoom.execute, which delivers the result to the coroutine passed as
 * $completion. The writes, saveChargers and refreshChargers, run inside an explicit transaction.
 * The reads, getChargers and getChargerBySerialNumber, run with a cancellation signal so a
 * cancelled coroutine can stop the query. The insert adapter and the delete statement are built
 * once in the constructor and shared by every call, and readCharger turns each cursor row back
 * into a ChargerDto.
 */
package chargers;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import charger.database.ChargerDto;
import charger.database.ChargerRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * SQL for the chargers table. is_admin is stored as 0 or 1; a saved charger replaces the row with
 * the same uid.
 */
public final class ChargerDao_Impl implements ChargerRepository {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ChargerDto> insertionAdapter;

    /**
     * Compiled once and reused; each use acquires it and releases it afterwards.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public ChargerDao_Impl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ChargerDto>(__db) {
            @Override
            protected String createQuery() {
                // Placeholders follow the column list, so bind has to use the same positions: uid
                // is 1 and is_admin is 8.
                return "INSERT OR REPLACE INTO `chargers` (`uid`,`serialNumber`,`name`,`type`,`image_url`,`contract_id`,`contract_status`,`is_admin`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final ChargerDto entity) {
                // Statement indexes are 1-based, and the modelName field is written to the type
                // column.
                statement.bindString(1, entity.getUid());
                statement.bindLong(2, entity.getSerialNumber());
                statement.bindString(3, entity.getName());
                statement.bindString(4, entity.getModelName());
                // bindString and bindLong take no null, so each nullable field binds SQL NULL
                // explicitly instead.
                if (entity.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getImageUrl());
                }
                if (entity.getContractID() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getContractID());
                }
                if (entity.getContractStatus() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getContractStatus());
                }
                statement.bindLong(8, entity.isAdmin() ? 1 : 0);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM chargers";
            }
        };
    }

    /**
     * This DAO uses no type converters, so it lists no dependencies.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public Object refreshChargers(final kotlin.coroutines.Continuation<? super Unit> $completion) {
        // Empties the chargers table: it runs DELETE FROM chargers and loads nothing in its place.
        // The true flag makes Room run it as a write in a transaction.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back, so the old rows stay.
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Released in the outer finally, so the shared statement goes back even when
                    // the transaction fails.
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getChargerBySerialNumber(final long serialNumber,
            final kotlin.coroutines.Continuation<? super ChargerDto> $completion) {
        // Queries come from a pool; this one is released in finally, after its cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chargers WHERE serialNumber = ?", 1);
        _statement.bindLong(1, serialNumber);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ChargerDto>() {
            @Override
            public ChargerDto call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Only the first matching row is read, and no match gives null. If several
                    // rows share a serial number, the row the cursor returns first wins.
                    return _cursor.moveToFirst() ? readCharger(_cursor) : null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getChargers(final kotlin.coroutines.Continuation<? super List<ChargerDto>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chargers", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ChargerDto>>() {
            @Override
            public List<ChargerDto> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Sized to the row count; an empty table gives an empty list, not null.
                    final List<ChargerDto> _result = new ArrayList<ChargerDto>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readCharger(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object saveChargers(final ChargerDto[] chargers,
            final kotlin.coroutines.Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One transaction covers the whole array, so if any row throws, every row already
                // inserted in this call is rolled back.
                database.beginTransaction();
                try {
                    // A null array saves nothing.
                    if (chargers != null) {
                        insertionAdapter.insert(chargers);
                    }
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Looks each column up by name, so column order doesn't matter, but a missing column throws.
     */
    private static ChargerDto readCharger(final Cursor cursor) {
        // Nullable columns are checked with isNull first because getLong on a NULL column returns
        // 0, which would read as contract id 0.
        final int imageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
        final int contractId = CursorUtil.getColumnIndexOrThrow(cursor, "contract_id");
        final int contractStatus = CursorUtil.getColumnIndexOrThrow(cursor, "contract_status");
        // is_admin reads true for any nonzero value, so 2 would mean admin just as 1 does.
        return new ChargerDto(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "uid")),
                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "serialNumber")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "type")),
                cursor.isNull(imageUrl) ? null : cursor.getString(imageUrl),
                cursor.isNull(contractId) ? null : cursor.getLong(contractId),
                cursor.isNull(contractStatus) ? null : cursor.getString(contractStatus),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_admin")) != 0);
    }
}

/*
 * Stores charger notifications in the Room table charger_notifications and reads them back. It
 * inserts a batch of rows, returns the unread rows for one serial number newest first, sets the
 * read flag on one row and deletes every row. Each public method packs its database work into a
 * Callable and passes it to CoroutinesRoom.execute with the caller's continuation. The constructor
 * builds the insert adapter and two shared statements once, and the methods reuse them. The type
 * mapper turns the notification type into its stored string and back.
 */
package charger.notification2;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChargerNotificationDao_Impl implements ChargerNotificationRepository {
    private final RoomDatabase database;

    /**
     * Turns a notification type into its stored string on insert and back into the type on read,
     * so both directions must agree.
     */
    private final ChargerNotificationTypeMapper converters = new ChargerNotificationTypeMapper();

    private final EntityInsertionAdapter<ChargerNotificationDto> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement markReadStatement;

    public ChargerNotificationDao_Impl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ChargerNotificationDto>(__db) {
            @Override
            protected String createQuery() {
                // OR IGNORE makes SQLite skip a row that would break a uniqueness or key
                // constraint, so one duplicate does not abort the rest of the batch.
                return "INSERT OR IGNORE INTO `charger_notifications` (`id`,`serial_number`,`notification_type`,`read`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                    final ChargerNotificationDto entity) {
                // Placeholders 1 to 4 follow the column list order, and the id column gets the
                // entity's timestamp.
                statement.bindLong(1, entity.getTimestamp());
                statement.bindLong(2, entity.getSerialNumber());
                statement.bindString(3, converters.toValue(entity.getNotificationType()));
                // SQLite has no boolean type, so read is stored as 1 or 0, and getNotifications
                // turns it back with a nonzero test.
                final int _tmp = entity.getRead() ? 1 : 0;
                statement.bindLong(4, _tmp);
            }
        };
        // The placeholder order is serial_number and then id, and addNotification binds its
        // arguments in that order.
        this.markReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "\n"
                        + "            UPDATE charger_notifications \n"
                        + "            SET read = 1 \n"
                        + "            WHERE serial_number=? AND id=?\n"
                        + "        ";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM charger_notifications";
                return _query;
            }
        };
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public Object saveNotifications(final List<ChargerNotificationDto> notifications,
            final kotlin.coroutines.Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Every row goes into one transaction: if any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                // list. An empty list commits nothing.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(notifications);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getNotifications(final long serialNumber,
            final kotlin.coroutines.Continuation<? super List<ChargerNotificationDto>> $completion) {
        final String _sql = "\n"
                + "            SELECT * FROM charger_notifications\n"
                + "            WHERE serial_number=? AND read = 0 \n"
                + "            ORDER BY id DESC\n"
                + "        ";
        // The query is acquired with one argument slot, matching the single serial_number
        // placeholder, and is released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, serialNumber);
        // The signal lets Room cancel the running query when the waiting coroutine is cancelled.
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ChargerNotificationDto>>() {
            @Override
            public List<ChargerNotificationDto> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name once, before the loop, so the column order of
                    // SELECT * does not matter and a missing column throws at once.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSerialNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
                    final int _cursorIndexOfNotificationType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
                    final int _cursorIndexOfRead = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read");
                    // The list is sized to the row count, so when no unread rows match, the result
                    // is an empty list, not null.
                    final List<ChargerNotificationDto> _result = new ArrayList<ChargerNotificationDto>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChargerNotificationDto _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpSerialNumber;
                        _tmpSerialNumber = _cursor.getLong(_cursorIndexOfSerialNumber);
                        final ChargerNotificationType _tmpNotificationType;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNotificationType);
                        _tmpNotificationType = converters.fromValue(_tmp);
                        final boolean _tmpRead;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
                        // Any nonzero stored value counts as read, not just 1.
                        _tmpRead = _tmp_1 != 0;
                        _item = new ChargerNotificationDto(_tmpId, _tmpSerialNumber, _tmpNotificationType, _tmpRead);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even when reading a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object addNotification(final long serialNumber, final long id,
            final kotlin.coroutines.Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is borrowed here and given back in the outer finally, so it
                // is returned for reuse even if the update fails.
                final androidx.sqlite.db.SupportSQLiteStatement _stmt =markReadStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, serialNumber);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, id);
                try {
                    database.beginTransaction();
                    try {
                        // If no row matches both serial number and id, zero rows change and no
                        // error is raised.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    markReadStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object clear(final kotlin.coroutines.Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The delete has no filter, so it removes the rows for every serial number.
                final androidx.sqlite.db.SupportSQLiteStatement _stmt =deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }
}

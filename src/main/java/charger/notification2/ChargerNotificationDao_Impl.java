package charger.notification2;

import R2.A_2;
import R2.f_2;
import R2.k_2;
import R2.s_2;
import R2.v_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import uI.O_2;

/**
 * SQL for the charger_notifications table. The read flag is stored as 0 or 1, and rows are matched
 * by serial_number together with id.
 */
public final class ChargerNotificationDao_Impl implements ChargerNotificationRepository {
    private final s_2 database;

    private final ChargerNotificationTypeMapper converters = new ChargerNotificationTypeMapper();

    private final k_2<ChargerNotificationDto> insertionAdapter;

    private final A_2 deleteAllStatement;

    private final A_2 markReadStatement;

    public ChargerNotificationDao_Impl(final s_2 __db) {
        this.database = __db;
        this.insertionAdapter = new k_2<ChargerNotificationDto>(__db) {
            @Override
            protected String e() {
                // OR IGNORE skips a row that conflicts with an existing one. Saving the same
                // notification again keeps the stored row and its read flag.
                return "INSERT OR IGNORE INTO `charger_notifications` (`id`,`serial_number`,`notification_type`,`read`) VALUES (?,?,?,?)";
            }

            @Override
            protected void i(final V2.k_2 statement,
                    final ChargerNotificationDto entity) {
                // Bind indexes 1 to 4 follow the column list order. The id column is filled from
                // getTimestamp.
                statement.J0(1, entity.getTimestamp());
                statement.J0(2, entity.getSerialNumber());
                statement.t0(3, converters.toValue(entity.getNotificationType()));
                // Booleans are stored as 1 or 0. Reading back treats any non-zero value as true.
                final int _tmp = entity.isRead() ? 1 : 0;
                statement.J0(4, _tmp);
            }
        };
        this.markReadStatement = new A_2(__db) {
            @Override
            public String e() {
                // Touches only the row matching both serial number and id. With no match, nothing
                // changes.
                final String _query = "\n"
                        + "            UPDATE charger_notifications \n"
                        + "            SET read = 1 \n"
                        + "            WHERE serial_number=? AND id=?\n"
                        + "        ";
                return _query;
            }
        };
        this.deleteAllStatement = new A_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM charger_notifications";
                return _query;
            }
        };
    }

    /**
     * This DAO declares no dependencies.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public Object saveNotifications(final List<ChargerNotificationDto> notifications,
            final zI.e_2<? super O_2> $completion) {
        return f_2.b(database, true, new Callable<O_2>() {
            @Override
            public O_2 call() throws Exception {
                database.e();
                try {
                    insertionAdapter.j(notifications);
                    database.C();
                    return O_2.a;
                } finally {
                    database.i();
                }
            }
        }, $completion);
    }

    @Override
    public Object getNotifications(final long serialNumber,
            final zI.e_2<? super List<ChargerNotificationDto>> $completion) {
        // Returns only unread rows for one charger, highest id first. There is one placeholder,
        // bound below.
        final String _sql = "\n"
                + "            SELECT * FROM charger_notifications\n"
                + "            WHERE serial_number=? AND read = 0 \n"
                + "            ORDER BY id DESC\n"
                + "        ";
        final v_2 _statement = v_2.k(_sql, 1);
        int _argIndex = 1;
        _statement.J0(_argIndex, serialNumber);
        final CancellationSignal _cancellationSignal = T2.b_2.a();
        return f_2.a(database, false, _cancellationSignal, new Callable<List<ChargerNotificationDto>>() {
            @Override
            public List<ChargerNotificationDto> call() throws Exception {
                final Cursor _cursor = T2.b_2.c(database, _statement, false, null);
                try {
                    // Columns are looked up by name once before the loop, so the column order of
                    // SELECT * does not matter.
                    final int _cursorIndexOfId = T2.a_2.d(_cursor, "id");
                    final int _cursorIndexOfSerialNumber = T2.a_2.d(_cursor, "serial_number");
                    final int _cursorIndexOfNotificationType = T2.a_2.d(_cursor, "notification_type");
                    final int _cursorIndexOfRead = T2.a_2.d(_cursor, "read");
                    // Presized to the row count, so adding rows never regrows the list.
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
                        _tmpRead = _tmp_1 != 0;
                        _item = new ChargerNotificationDto(_tmpId, _tmpSerialNumber, _tmpNotificationType, _tmpRead);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs even when mapping a row throws, so the cursor is always closed.
                    _cursor.close();
                    _statement.r();
                }
            }
        }, $completion);
    }

    @Override
    public Object addNotification(final long serialNumber, final long id,
            final zI.e_2<? super O_2> $completion) {
        return f_2.b(database, true, new Callable<O_2>() {
            @Override
            public O_2 call() throws Exception {
                // Binds serial number then id, in the order of the placeholders in the UPDATE.
                final V2.k_2 _stmt =markReadStatement.b();
                int _argIndex = 1;
                _stmt.J0(_argIndex, serialNumber);
                _argIndex = 2;
                _stmt.J0(_argIndex, id);
                // The inner finally runs before the outer one, also when execution throws.
                try {
                    database.e();
                    try {
                        _stmt.z();
                        database.C();
                        return O_2.a;
                    } finally {
                        database.i();
                    }
                } finally {
                    markReadStatement.h(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object clear(final zI.e_2<? super O_2> $completion) {
        // Deletes every row for all chargers, not just one serial number.
        return f_2.b(database, true, new Callable<O_2>() {
            @Override
            public O_2 call() throws Exception {
                final V2.k_2 _stmt =deleteAllStatement.b();
                try {
                    database.e();
                    try {
                        _stmt.z();
                        database.C();
                        return O_2.a;
                    } finally {
                        database.i();
                    }
                } finally {
                    deleteAllStatement.h(_stmt);
                }
            }
        }, $completion);
    }
}

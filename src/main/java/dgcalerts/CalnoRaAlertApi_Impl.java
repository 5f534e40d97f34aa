/*
 * Implements CalnoRaAlertApi on a Room database, keeping alerts in the DgcAlerts table and finding
 * them by charger id. The constructor prepares an insertion adapter and a shared delete statement
 * once. Each suspend method wraps its work in a Callable that CoroutinesRoom.execute runs while
 * the caller is suspended. sendAlerts and clearAlerts write inside a transaction, and getAlerts
 * maps cursor rows back into CalnoRaAlertDto objects.
 */
package dgcalerts;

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

import ex.CalnoRaAlertApi;
import ex.CalnoRaAlertDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CalnoRaAlertApi_Impl implements CalnoRaAlertApi {
  private final RoomDatabase __db;

  /**
   * Binds one CalnoRaAlertDto per row. Because of INSERT OR REPLACE, a row whose key collides with
   * an existing one replaces it instead of failing the insert.
   */
  private final EntityInsertionAdapter<CalnoRaAlertDto> __insertionAdapterOfCalnoRaAlertDto;

  private final SharedSQLiteStatement __preparedStmtOfClearAlerts;

  public CalnoRaAlertApi_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalnoRaAlertDto = new EntityInsertionAdapter<CalnoRaAlertDto>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DgcAlerts` (`uid`,`chargerUid`,`timestamp`,`message`,`code`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final CalnoRaAlertDto entity) {
        statement.bindString(1, entity.getUid());
        statement.bindString(2, entity.getChargerId());
        statement.bindLong(3, entity.getDateInMilliSeconds());
        statement.bindString(4, entity.getMessage());
        // code is the only field checked for null; a null code is stored as SQL NULL rather than a
        // number.
        if (entity.getCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCode());
        }
      }
    };
    this.__preparedStmtOfClearAlerts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DgcAlerts WHERE chargerUid = ?";
      }
    };
  }

  @Override
  public Object sendAlerts(final CalnoRaAlertDto[] calnoRaAlerts,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit begin and end make the whole array one transaction. An exception on any
        // element skips setTransactionSuccessful, so endTransaction rolls back every row of the
        // call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCalnoRaAlertDto.insert(calnoRaAlerts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAlerts(final String chargerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is reused across calls. The release in the outer finally returns it
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAlerts.acquire();
        _stmt.bindString(1, chargerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAlerts.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAlerts(final String chargerId,
      final Continuation<? super List<CalnoRaAlertDto>> $completion) {
    // 1 is the number of bind arguments. The query is acquired outside the callable and released
    // inside it once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DgcAlerts WHERE chargerUid = ?", 1);
    _statement.bindString(1, chargerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CalnoRaAlertDto>>() {
      @Override
      public List<CalnoRaAlertDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved once before the loop; a missing column throws instead of
          // reading a wrong index.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfChargerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "chargerUid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          // There is no ORDER BY, so rows come in whatever order SQLite returns them. A charger
          // with no alerts yields an empty list.
          final List<CalnoRaAlertDto> _result = new ArrayList<CalnoRaAlertDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // NULL in code becomes a null Integer, mirroring how bind writes a null code.
            final Integer _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getInt(_cursorIndexOfCode);
            _result.add(new CalnoRaAlertDto(_cursor.getString(_cursorIndexOfUid), _cursor.getString(_cursorIndexOfChargerUid),
                _cursor.getLong(_cursorIndexOfTimestamp), _cursor.getString(_cursorIndexOfMessage), _tmpCode));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list: none of the mapped columns needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

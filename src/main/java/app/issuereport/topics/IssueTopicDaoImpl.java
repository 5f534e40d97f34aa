/*
 * Stores issue topics in the SQLite table issue_topic through Room. saveTopic writes one row,
 * clear empties the table, and getTopics reads every row back as TopicEntity objects. Each write
 * runs in its own transaction. All three methods first call assertNotSuspendingTransaction, which
 * refuses to run inside a coroutine-based Room transaction. Statements are prepared once in the
 * constructor and reused on every call.
 */
package app.issuereport.topics;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IssueTopicDaoImpl extends TopicDataSource {
    private final RoomDatabase __db;

    /**
     * Reuses one compiled INSERT OR REPLACE statement, rebinding it for each entity. If the new
     * row conflicts with a unique key, it replaces the existing row instead of failing.
     */
    private final EntityInsertionAdapter<TopicEntity> __insertionAdapterOfTopicEntity;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public IssueTopicDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTopicEntity = new EntityInsertionAdapter<TopicEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `issue_topic` (`id`,`description`) VALUES (?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final TopicEntity entity) {
                // Indexes 1 and 2 follow the column order of the INSERT: id first, then
                // description.
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getDescription());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM issue_topic";
            }
        };
    }

    @Override
    public void saveTopic(final TopicEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTopicEntity.insert(entity);
            // Reached only if insert returned normally; without it, endTransaction rolls the
            // insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared DELETE statement and hands it back in the outer finally, even when
        // the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<TopicEntity> getTopics() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM issue_topic", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            // Presized to the row count. An empty table gives an empty list, never null.
            final List<TopicEntity> _result = new ArrayList<TopicEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new TopicEntity(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfDescription)));
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to Room's pool even if a column lookup
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters: both columns are plain strings.
        return Collections.emptyList();
    }
}

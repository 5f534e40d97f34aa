/*
 * Room-backed data access for the `pin` table, where each method hands its work to
 * CoroutinesRoom.execute with the caller's Continuation so it runs as a suspend call. Reads bind
 * their query arguments, walk a Cursor and rebuild EvnoRelEntity objects column by column. Writes
 * pass an entity to one of two statement adapters built once in the constructor, inside an
 * explicit transaction. The RoomDatabase and both adapters are the only shared state, and each
 * query statement is released after its single use.
 */
package app.pin.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import kotlin.coroutines.Continuation;

/**
 * Pin DAO with specific functions.
 */
public final class PinDaoImpl implements EvnoRelDao {
    /** Instance reference for database. */
    private final RoomDatabase database;

    /** Instance reference for insertion adapter. */
    private final EntityInsertionAdapter<EvnoRelEntity> insertionAdapter;

    /** Instance reference for update adapter. */
    private final EntityDeletionOrUpdateAdapter<EvnoRelEntity> updateAdapter;

    /**
     * Construct PinDaoImpl.
     *
     * @param databaseA RoomDatabase instance.
     */
    public PinDaoImpl(RoomDatabase databaseA) {
        // Both adapters are built here once and hold the same database, so insertPin and updatePin
        // only need to pass an entity to them.
        this.database = databaseA;
        this.insertionAdapter = new EntityInsertionAdapter<EvnoRelEntity>(databaseA) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes an insert that breaks a uniqueness constraint delete the
                // clashing row and write the new one, so inserting an existing pin overwrites it
                // instead of failing.
                return "INSERT OR REPLACE INTO `pin` (`charger_uid`,`factory_pin`,"
                        + "`is_compatible`,`is_editable`,`pin`,`version`,"
                        + "`is_synced_with_cloud`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(androidx.sqlite.db.SupportSQLiteStatement statement, EvnoRelEntity entity) {
                // Placeholders are bound by 1-based position in the column order of the query
                // above, so changing the order in one means changing it in the other.
                statement.bindString(1, entity.getChargerUid());
                statement.bindString(2, entity.getFactoryPin());
                // Booleans are stored as integers, for example isCompatible true becomes 1 and
                // false becomes 0.
                statement.bindLong(3, entity.isCompatible() ? 1L : 0L);
                statement.bindLong(4, entity.isEditable() ? 1L : 0L);
                // The pin is the only value here that may be null; bindNull stores SQL NULL, which
                // both read methods turn back into a null pin.
                if (entity.getPin() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPin());
                }
                // The int version is widened to long for binding and read back with getInt.
                statement.bindLong(6, entity.getVersion());
                statement.bindLong(7, entity.isSyncedWithCloud() ? 1L : 0L);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<EvnoRelEntity>(databaseA) {
            @Override
            protected String createQuery() {
                // OR ABORT stops this statement on a constraint violation, which makes handle
                // throw, so updatePin's transaction is not marked successful and is rolled back.
                return "UPDATE OR ABORT `pin` SET `charger_uid` = ?,`factory_pin` = ?,"
                        + "`is_compatible` = ?,`is_editable` = ?,`pin` = ?,`version` = ?,"
                        + "`is_synced_with_cloud` = ? WHERE `charger_uid` = ?";
            }

            @Override
            protected void bind(androidx.sqlite.db.SupportSQLiteStatement statement, EvnoRelEntity entity) {
                // Positions 1 to 7 match the insert adapter; position 8 fills the WHERE clause.
                statement.bindString(1, entity.getChargerUid());
                statement.bindString(2, entity.getFactoryPin());
                statement.bindLong(3, entity.isCompatible() ? 1L : 0L);
                statement.bindLong(4, entity.isEditable() ? 1L : 0L);
                if (entity.getPin() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPin());
                }
                statement.bindLong(6, entity.getVersion());
                statement.bindLong(7, entity.isSyncedWithCloud() ? 1L : 0L);
                // The uid is bound a second time for WHERE, so the row is found by the entity's
                // own uid and SET writes that same uid back; this adapter cannot move a row to a
                // new uid.
                statement.bindString(8, entity.getChargerUid());
            }
        };
    }

    /**
     * Returns an empty list of classes.
     *
     * @return list of classes.
     */
    public static List<Class<?>> getUnsupportedDependencies() {
        return Collections.emptyList();
    }

    /**
     * Get pin by charger uid.
     *
     * @param chargerUid Charger UID instance.
     * @param continuationA Continuation instance.
     * @return EvnoRelEntity instance, or null when no row matches.
     */
    @Override
    public Object getPinByChargerUid(String chargerUid,
                                     Continuation<? super EvnoRelEntity> continuationA) {
        // The second argument, 1, is the placeholder count and must match the single `?` in the
        // query.
        final RoomSQLiteQuery statement =
                RoomSQLiteQuery.acquire("SELECT * FROM pin WHERE `charger_uid` = ?", 1);
        int argIndex = 1;
        statement.bindString(argIndex, chargerUid);
        // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can cancel the running query.
        final CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        // The false flag runs this read without a transaction.
        return CoroutinesRoom.execute(database, false,
                cancellationSignal, new Callable<EvnoRelEntity>() {
                    @Override
                    public EvnoRelEntity call() throws Exception {
                        Cursor cursor = androidx.room.util.DBUtil.query(database, statement,
                                false, null);
                        try {
                            // SELECT * fixes no column order, so each index is looked up by name;
                            // a missing column makes getColumnIndexOrThrow throw before any row is
                            // read.
                            final int chargerUidIndex =
                                    androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "charger_uid");
                            final int factoryPinIndex =
                                    androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "factory_pin");
                            final int isCompatibleIndex =
                                    androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_compatible");
                            final int isEditableIndex =
                                    androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_editable");
                            final int pinIndex =
                                    androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pin");
                            final int versionIndex =
                                    androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                            final int isSyncedWithCloudIndex =
                                    androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_synced_with_cloud");
                            final EvnoRelEntity response;
                            // Only the first row is read; further rows with the same uid are
                            // ignored, and an empty result gives null.
                            if (cursor.moveToFirst()) {
                                final String tempChargerUid;
                                tempChargerUid = cursor.getString(chargerUidIndex);
                                final String tempFactoryPin;
                                tempFactoryPin = cursor.getString(factoryPinIndex);
                                final boolean tempIsCompatible;
                                final int result = cursor.getInt(isCompatibleIndex);
                                // Any nonzero value is true: a stored 1 or 2 gives true, only 0
                                // gives false.
                                tempIsCompatible = result != 0;
                                boolean tempIsEditable;
                                tempIsEditable =
                                        cursor.getInt(isEditableIndex) != 0;
                                final String tempPin;
                                // isNull is checked first so a NULL pin comes back as null and not
                                // as a string value.
                                if (cursor.isNull(pinIndex)) {
                                    tempPin = null;
                                } else {
                                    tempPin = cursor.getString(pinIndex);
                                }
                                final int tempVersion;
                                tempVersion = cursor.getInt(versionIndex);
                                boolean tempIsSyncedWithCloud;
                                tempIsSyncedWithCloud =
                                        cursor.getInt(isSyncedWithCloudIndex) != 0;
                                response = new EvnoRelEntity(tempChargerUid,
                                        tempFactoryPin, tempIsCompatible, tempIsEditable,
                                        tempPin, tempVersion, tempIsSyncedWithCloud);
                            } else {
                                response = null;
                            }
                            return response;
                        } finally {
                            // Cleanup runs in finally, so the cursor is closed and statement.release()
                            // is called even when reading a row throws.
                            cursor.close();
                            statement.release();
                        }
                    }
                }, continuationA);
    }

    /**
     * Insert pin.
     *
     * @param pinDao EvnoRelEntity instance.
     * @param continuationA Continuation instance.
     * @return Unit instance.
     */
    @Override
    public Object insertPin(EvnoRelEntity pinDao,
                            Continuation<? super Unit> continuationA) {
        // The true flag marks this as a transactional call, and the body still opens its own
        // transaction on the database.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(pinDao);
                    // This call sits after the insert and before endTransaction; if the insert
                    // throws it is skipped, and endTransaction then rolls the insert back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuationA);
    }

    /**
     * Get unsynced pins.
     *
     * @param continuation Continuation instance.
     * @return EvnoRelEntity list.
     */
    @Override
    public Object getUnsyncedPins(Continuation<? super List<EvnoRelEntity>> continuation) {
        // Each column is aliased in a fixed order, so the loop below reads by positions 0 to 6
        // without name lookups; the 0 is the placeholder count, since the query has none.
        final RoomSQLiteQuery statement =
                RoomSQLiteQuery.acquire("SELECT `pin`.`charger_uid` AS `charger_uid`,"
                        + " `pin`.`factory_pin` AS `factory_pin`,"
                        + " `pin`.`is_compatible` AS `is_compatible`,"
                        + " `pin`.`is_editable` AS `is_editable`,"
                        + " `pin`.`pin` AS `pin`,"
                        + " `pin`.`version` AS `version`,"
                        + " `pin`.`is_synced_with_cloud` AS `is_synced_with_cloud`"
                        + " FROM pin WHERE `is_synced_with_cloud` = 0", 0);
        final CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false,
                cancellationSignal, new Callable<List<EvnoRelEntity>>() {
                    @Override
                    public List<EvnoRelEntity> call() throws Exception {
                        Cursor cursor = androidx.room.util.DBUtil.query(database, statement,
                                false, null);
                        try {
                            List<EvnoRelEntity> resultList =
                                    new ArrayList<EvnoRelEntity>(cursor.getCount());
                            // The cursor starts before the first row, so moveToNext visits each
                            // row once and stops after the last.
                            while (cursor.moveToNext()) {
                                final String tempChargerUidA;
                                // Position 0 is charger_uid, 1 factory_pin, 2 is_compatible, 3
                                // is_editable, 4 pin, 5 version and 6 is_synced_with_cloud,
                                // following the aliases in the query.
                                tempChargerUidA = cursor.getString(0);
                                final String tempFactoryPinA;
                                tempFactoryPinA = cursor.getString(1);
                                final boolean tempIsCompatibleA;
                                tempIsCompatibleA = cursor.getInt(2) != 0;
                                boolean tempIsEditableA;
                                final int editableValue;
                                editableValue = cursor.getInt(3);
                                tempIsEditableA = editableValue != 0;
                                final String tempPinA;
                                if (cursor.isNull(4)) {
                                    tempPinA = null;
                                } else {
                                    tempPinA = cursor.getString(4);
                                }
                                final int tempVersionA;
                                tempVersionA = cursor.getInt(5);
                                boolean tempIsSyncedWithCloudA;
                                final int syncedValue;
                                syncedValue = cursor.getInt(6);
                                tempIsSyncedWithCloudA = syncedValue != 0;
                                EvnoRelEntity entity =
                                        new EvnoRelEntity(tempChargerUidA, tempFactoryPinA,
                                        tempIsCompatibleA, tempIsEditableA, tempPinA, tempVersionA,
                                                tempIsSyncedWithCloudA);
                                resultList.add(entity);
                            }
                            return resultList;
                        } finally {
                            cursor.close();
                            statement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Update pin.
     *
     * @param pinDao EvnoRelEntity instance.
     * @param continuationA Continuation instance.
     * @return Unit instance.
     */
    @Override
    public Object updatePin(EvnoRelEntity pinDao,
                            Continuation<? super Unit> continuationA) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handle returns the number of rows changed, and that count is dropped, so
                    // updating a uid with no row finishes without error and changes nothing.
                    updateAdapter.handle(pinDao);
                    // As in insertPin, marking success only after handle returns means a failed
                    // update is rolled back by endTransaction.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuationA);
    }
}

/*
 * Implements the Room database for one issue_topic table with text id and description columns.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens and validates the
 * schema at version 1. It then wraps that helper in the platform open helper made by the
 * configuration's factory. Create, open and destructive-migration events are passed on to every
 * registered callback. getIssueReportDao lazily builds one IssueTopicDaoImpl that all callers
 * share. clearAllTables empties the table inside a transaction, then checkpoints and compacts the
 * file.
 */
package com.privorio.issue_report.data.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import androidx.room.InvalidationTracker;

import app.issuereport.topics.IssueTopicDaoImpl;
import app.issuereport.topics.TopicDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IssueReportDatabase_Impl extends IssueReportDatabase {
    /**
     * Cached DAO; volatile so a value written inside the lock is visible to the unlocked read in
     * getIssueReportDao.
     */
    private volatile TopicDataSource topicDao;

    @Override
    public TopicDataSource getIssueReportDao() {
        if (this.topicDao != null) {
            return this.topicDao;
        } else {
            // The null check is repeated under the lock so two threads racing past the fast path
            // cannot each build a DAO.
            synchronized (this) {
                if (this.topicDao == null) {
                    this.topicDao = new IssueTopicDaoImpl(this);
                }

                TopicDataSource dao = this.topicDao;
                return dao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and the tracker watches only
        // issue_topic.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "issue_topic");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 1 is the schema version; the two strings are the identity hash and legacy
        // hash that RoomOpenHelper checks against the stored one.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is the primary key, so each topic id appears at most once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `issue_topic` (`id` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash; it must equal the first hash given to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '761cd7ba27c58e0910553ad2df81c579')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Dropping the table discards all rows; callbacks hear of it through
                // onDestructiveMigration only after the drop.
                db.execSQL("DROP TABLE IF EXISTS `issue_topic`");
                List callbacks = IssueReportDatabase_Impl.this.mCallbacks;
                // mCallbacks is null when no callbacks were registered, hence the check before
                // each loop.
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback)iterator.next();
                        callback.onDestructiveMigration(db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List callbacks = IssueReportDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback)iterator.next();
                        callback.onCreate(db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before internalInitInvalidationTracker(db) and the callbacks run, so they see the
                // database as open.
                IssueReportDatabase_Impl.this.mDatabase = db;
                // Change tracking is set up on this connection before any callback's onOpen runs.
                IssueReportDatabase_Impl.this.internalInitInvalidationTracker(db);
                List callbacks = IssueReportDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback)iterator.next();
                        callback.onOpen(db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers before a migration changes the schema.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap columns = new HashMap(2);
                // Column arguments: name, type, notNull, primary-key position (1 for id, 0 for
                // description, which is not in the key), no default, created from the entity.
                columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
                columns.put("description", new TableInfo.Column("description", "TEXT", true, 0, (String)null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo expected = new TableInfo("issue_topic", columns, foreignKeys, indices);
                // Reads the actual columns, foreign keys and indices of issue_topic from the open
                // database.
                TableInfo existing = TableInfo.read(db, "issue_topic");
                // A mismatch returns false with both schemas in the message, so the open does not
                // proceed with a mismatched table.
                return !expected.equals(existing) ? new RoomOpenHelper.ValidationResult(false, "issue_topic(com.privorio.issue_report.data.storage.TopicEntity).\n Expected:\n" + expected + "\n Found:\n" + existing) : new RoomOpenHelper.ValidationResult(true, (String)null);
            }
        }, "761cd7ba27c58e0910553ad2df81c579", "1850145e255f4e045d2e444bcee7a6aa");
        // Sets the RoomOpenHelper as the platform helper's callback, using the configuration's
        // context and file name; a null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are defined, so the list stays empty.
        List migrations = new ArrayList();
        return migrations;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the work below writes to disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; endTransaction in finally rolls it back if execSQL
            // throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `issue_topic`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves logged changes into the main file so VACUUM can shrink
            // it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Maps the DAO type to the converters its implementation declares, so Room can check that
        // they were supplied.
        map.put(TopicDataSource.class, IssueTopicDaoImpl.getRequiredConverters());
        return (Map)map;
    }
}

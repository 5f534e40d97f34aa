package com.privorio.issue_report.data.storage;

import R2.s_2;
import R2.u_2;

import V2.g_2;
import V2.h_2;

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

/**
 * Room database with the single table issue_topic, at schema version 1, with no migrations.
 */
public final class IssueReportDatabase_Impl extends IssueReportDatabase {
    /**
     * Volatile for the double-checked creation in getIssueReportDao.
     */
    private volatile TopicDataSource topicDao;

    @Override
    public TopicDataSource getIssueReportDao() {
        if (this.topicDao != null) {
            return this.topicDao;
        } else {
            // Locks on the database instance so only one DAO is ever created and shared.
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
    protected InvalidationTracker g() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Observers can watch only issue_topic; any new table must be listed here too.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "issue_topic");
    }

    @Override
    protected h_2 h(R2.h_2 configuration) {
        // The first hash passed after the delegate must match the one stored in room_master_table,
        // or opening fails.
        u_2 openHelper = new u_2(configuration, new u_2.b_2(1) {
            @Override
            public void a(g_2 db) {
                db.u("CREATE TABLE IF NOT EXISTS `issue_topic` (`id` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash; it must equal the first hash given to u_2.
                db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '761cd7ba27c58e0910553ad2df81c579')");
            }

            @Override
            public void b(g_2 db) {
                // All rows are lost here, then every registered callback is notified; a null
                // callback list is skipped.
                db.u("DROP TABLE IF EXISTS `issue_topic`");
                List callbacks = IssueReportDatabase_Impl.this.h;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        s_2.b_2 callback = (s_2.b_2)iterator.next();
                        callback.b(db);
                    }
                }

            }

            @Override
            public void c(g_2 db) {
                List callbacks = IssueReportDatabase_Impl.this.h;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        s_2.b_2 callback = (s_2.b_2)iterator.next();
                        callback.a(db);
                    }
                }

            }

            @Override
            public void d(g_2 db) {
                // The connection is stored before w(db) and the callbacks run, so they see the
                // database as open.
                IssueReportDatabase_Impl.this.a = db;
                IssueReportDatabase_Impl.this.w(db);
                List callbacks = IssueReportDatabase_Impl.this.h;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        s_2.b_2 callback = (s_2.b_2)iterator.next();
                        callback.c(db);
                    }
                }

            }

            @Override
            public void e(g_2 db) {
            }

            @Override
            public void f(g_2 db) {
                T2.b_2.b(db);
            }

            @Override
            public u_2.c_2 g(g_2 db) {
                HashMap columns = new HashMap(2);
                // After the type: not null is true, and primary key position is 1 for id and 0 for
                // description.
                columns.put("id", new T2.d_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                columns.put("description", new T2.d_2.a_2("description", "TEXT", true, 0, (String)null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                T2.d_2 expected = new T2.d_2("issue_topic", columns, foreignKeys, indices);
                T2.d_2 existing = T2.d_2.a(db, "issue_topic");
                // A column mismatch fails validation, and the message carries both the expected
                // and the found schema.
                return !expected.equals(existing) ? new u_2.c_2(false, "issue_topic(com.privorio.issue_report.data.storage.TopicEntity).\n Expected:\n" + expected + "\n Found:\n" + existing) : new u_2.c_2(true, (String)null);
            }
        }, "761cd7ba27c58e0910553ad2df81c579", "1850145e255f4e045d2e444bcee7a6aa");
        h_2.b_2 helperConfiguration = h_2.b_2.a(configuration.a).d(configuration.b).c((u_2)openHelper).b();
        return configuration.c.a(helperConfiguration);
    }

    @Override
    public List j(Map autoMigrationSpecs) {
        // Empty, so there is no migration path from any other schema version.
        List migrations = new ArrayList();
        return migrations;
    }

    @Override
    public Set p() {
        return new HashSet();
    }

    @Override
    protected Map q() {
        HashMap map = new HashMap();
        // Each DAO class must be mapped to the converters it requires.
        map.put(TopicDataSource.class, IssueTopicDaoImpl.getRequiredConverters());
        return (Map)map;
    }
}

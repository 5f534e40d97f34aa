package com.privorio.sdk.charger.connector.location;

import androidx.room.b1.g_2;
import androidx.room.d0;
import androidx.room.j0;
import androidx.room.r0;
import androidx.room.t0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class QuadaVoDatabase_Impl extends QuadaVoDatabase {
    /**
     * volatile is what makes the unlocked read in quadaVoDao see a fully built DAO from
     * another thread.
     */
    private volatile QuadaVoDao dao;

    @Override // androidx.room.r0
    protected j0 e() {
        // The table name must match the table created below and the one checked in g().
        return new j0(this, new HashMap(0), new HashMap(0), "charger_locations");
    }

    @Override // androidx.room.r0
    protected g.t.a.c f(d0 configuration) {
        t0 openHelper = new t0(configuration, new t0.a(1) { // from class: com.privorio.sdk.charger.connector.location.QuadaVoDatabase_Impl.1
            @Override // androidx.room.t0.a
            public void a(g.t.a.b db) {
                // chargerId is the primary key, and lat and lng are required. Any change here must
                // be mirrored in the expected columns in g(), or validation fails.
                db.s("CREATE TABLE IF NOT EXISTS `charger_locations` (`chargerId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`chargerId`))");
                db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash is the same string passed to the open helper below; the two
                // must stay equal.
                db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d58d411dba900f692eac14d929703bf')");
            }

            @Override // androidx.room.t0.a
            public void b(g.t.a.b db) {
                db.s("DROP TABLE IF EXISTS `charger_locations`");
                // h may be null, so every callback loop checks it first.
                if (QuadaVoDatabase_Impl.this.h != null) {
                    int size = QuadaVoDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((r0.b) QuadaVoDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override // androidx.room.t0.a
            protected void c(g.t.a.b db) {
                if (QuadaVoDatabase_Impl.this.h != null) {
                    int size = QuadaVoDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((r0.b) QuadaVoDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override // androidx.room.t0.a
            public void d(g.t.a.b db) {
                QuadaVoDatabase_Impl.this.a_4 = db;
                QuadaVoDatabase_Impl.this.r(db);
                if (QuadaVoDatabase_Impl.this.h != null) {
                    int size = QuadaVoDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((r0.b) QuadaVoDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override // androidx.room.t0.a
            public void e(g.t.a.b db) {
            }

            @Override // androidx.room.t0.a
            public void f(g.t.a.b db) {
                androidx.room.b1.c.b(db);
            }

            @Override // androidx.room.t0.a
            protected t0.b g(g.t.a.b db) {
                HashMap hashMap = new HashMap(3);
                hashMap.put("chargerId", new g_2.a("chargerId", "INTEGER", true, 1, null, 1));
                hashMap.put("lat", new g_2.a("lat", "REAL", true, 0, null, 1));
                hashMap.put("lng", new g_2.a("lng", "REAL", true, 0, null, 1));
                g_2 expected = new g_2("charger_locations", hashMap, new HashSet(0), new HashSet(0));
                g_2 existing = g_2.a(db, "charger_locations");
                // An equal table description validates. Otherwise the message names the entity
                // class and prints both the expected and the found descriptions.
                if (expected.equals(existing)) {
                    return new t0.b(true, null);
                }
                return new t0.b(false, "charger_locations(com.privorio.sdk.charger.connector.location.QuadaVoEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "1d58d411dba900f692eac14d929703bf", "904b81fac39c761e15dcd43da7f2d16f");
        g.t.a.c.b.a builder = g.t.a.c.b.a(configuration.b);
        builder.c(configuration.c);
        builder.b(openHelper);
        return configuration.a.a(builder.a());
    }

    @Override // androidx.room.r0
    protected Map<Class<?>, List<Class<?>>> l() {
        HashMap hashMap = new HashMap();
        hashMap.put(QuadaVoDao.class, QuadaVoDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.privorio.sdk.charger.connector.location.QuadaVoDatabase
    public QuadaVoDao quadaVoDao() {
        QuadaVoDao quadaVoDao;
        // Fast path without the lock once the DAO exists; the second check under the lock makes
        // sure only one instance is ever created.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new QuadaVoDaoImpl(this);
            }
            quadaVoDao = this.dao;
        }
        return quadaVoDao;
    }
}

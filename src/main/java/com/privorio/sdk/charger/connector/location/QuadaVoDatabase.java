/*
 * Declares a Room database that exposes one DAO through quadaVoDao.
 */
package com.privorio.sdk.charger.connector.location;

import androidx.room.RoomDatabase;

public abstract class QuadaVoDatabase extends RoomDatabase {
    public abstract QuadaVoDao quadaVoDao();
}

package com.privorio.sdk.database.charger

import androidx.room.RoomDatabase
import app.pin.dao.EvnoRelDao

abstract class ChargerDatabase : RoomDatabase() {
    /**
     * Room generates this DAO, whose type is EvnoRelDao.
     */
    abstract val chargerDao: EvnoRelDao

    companion object
}

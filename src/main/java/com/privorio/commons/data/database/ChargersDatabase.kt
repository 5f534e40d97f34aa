/*
 * Abstract Room database exposing a charger DAO and a notification DAO; Room generates the
 * concrete class that implements both accessors.
 */
package com.privorio.commons.data.database

import androidx.room.RoomDatabase
import charger.database.ChargerRepository
import charger.notification2.ChargerNotificationRepository

/**
 * Database for chargers stored locally
 */
abstract class ChargersDatabase : RoomDatabase() {
    abstract fun chargerDao(): ChargerRepository
    abstract fun sessionDao(): ChargerNotificationRepository

    companion object
}

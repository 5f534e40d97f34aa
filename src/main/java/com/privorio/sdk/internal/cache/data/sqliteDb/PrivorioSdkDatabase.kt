/*
 * Declares the Room database, whose single DAO accessor returns CalnoRaAlertApi.
 */
package com.privorio.sdk.internal.cache.data.sqliteDb

import androidx.room.RoomDatabase
import ex.CalnoRaAlertApi

abstract class PrivorioSdkDatabase : RoomDatabase() {
    abstract fun getSessionUploadDao(): CalnoRaAlertApi
}

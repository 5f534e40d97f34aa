/*
 * Room database whose single DAO getter exposes capabilities storage to callers.
 */
package com.privorio.sdk.capabilities.data.datasource.local

import dao.CapabilitiesDao
import androidx.room.RoomDatabase

abstract class CapabilitiesDatabase : RoomDatabase() {
    companion object {}
    abstract fun getCapabilitiesDao(): CapabilitiesDao
}

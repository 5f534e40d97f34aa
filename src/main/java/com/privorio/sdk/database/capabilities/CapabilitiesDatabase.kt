/*
 * Room database base class exposing the capability DAO, which Room implements.
 */
package com.privorio.sdk.database.capabilities

import androidx.room.RoomDatabase
import capabilities.CapabilityDao

abstract class CapabilitiesDatabase : RoomDatabase() {
    abstract val capabilitiesDao: CapabilityDao

    companion object
}

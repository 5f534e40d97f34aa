/*
 * Builds the SDK's two Room databases from a Context and takes one DAO from each. A DAO provider
 * needs a database that its matching provider has already built.
 */
package app.injection

import android.content.Context
import androidx.room.Room
import app.pin.dao.EvnoRelDao
import capabilities.CapabilityDao
import com.privorio.sdk.database.capabilities.CapabilitiesDatabase
import com.privorio.sdk.database.charger.ChargerDatabase

/**
 * The SDK's Room databases and their DAOs, as the factories of this package ask for them.
 */
object DatabaseModule {

    /**
     * Each call builds a new database object for the file named ChargerDatabase, so repeated calls
     * give separate instances over one file.
     */
    fun provideChargerDatabase(context: Context): ChargerDatabase =
        Room.databaseBuilder(context, ChargerDatabase::class.java, "ChargerDatabase").build()

    fun provideEvnoRelDao(chargerDatabase: ChargerDatabase): EvnoRelDao = chargerDatabase.chargerDao

    fun provideCapabilitiesDatabase(context: Context): CapabilitiesDatabase =
        Room.databaseBuilder(context, CapabilitiesDatabase::class.java, "CapabilitiesDatabase").build()

    fun provideCapabilityDao(capabilitiesDatabase: CapabilitiesDatabase): CapabilityDao =
        capabilitiesDatabase.capabilitiesDao
}

/*
 * Declares an abstract Room database type with an empty companion and no DAO accessors.
 */
package com.privorio.charger_experimental_features.data.database

import androidx.room.RoomDatabase

internal abstract class ExperimentalFeaturesDatabase : RoomDatabase() {

    companion object
}

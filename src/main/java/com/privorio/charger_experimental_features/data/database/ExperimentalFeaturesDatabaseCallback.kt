/*
 * Declares a private, empty Room auto-migration spec that overrides none of its callbacks.
 */
package com.privorio.charger_experimental_features.data.database

import androidx.room.migration.AutoMigrationSpec

private class ExperimentalFeaturesDatabaseCallback : AutoMigrationSpec

package app.cache2

import app.database.DatabaseHelper

/**
 * Keeps a DatabaseHelper but exposes nothing beyond the CacheDatabase marker.
 */
class DatabaseHolder(
    private val dbHelper: DatabaseHelper,
) : CacheDatabase

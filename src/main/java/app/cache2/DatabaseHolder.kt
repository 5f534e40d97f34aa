/*
 * Satisfies the empty CacheDatabase marker while privately holding a database helper.
 */
package app.cache2

import privorio.database.PrivorioDatabase as DatabaseHelper

class DatabaseHolder(
    private val dbHelper: DatabaseHelper,
) : CacheDatabase

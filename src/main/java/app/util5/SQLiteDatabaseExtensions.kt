package app.util5

import android.database.sqlite.SQLiteDatabase

/**
 * Removes every row but keeps the table itself.
 */
fun SQLiteDatabase.deleteAllFromTable(table: String) = execSQL("delete from $table")

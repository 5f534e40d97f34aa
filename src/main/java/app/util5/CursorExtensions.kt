package app.util5

import android.database.Cursor

/**
 * Closes the cursor after the block, even when it throws.
 */
inline fun Cursor.useCursor(block: (Cursor) -> Unit) = use(block)

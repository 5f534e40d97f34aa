package app.util5

import android.os.Bundle

fun <T : Enum<T>> Bundle.putEnum(key: String, enum: T?) {
    // Stores the ordinal, or -1 for null.
    putInt(key, enum?.ordinal?: -1)
}

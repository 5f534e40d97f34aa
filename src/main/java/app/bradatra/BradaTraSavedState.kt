/*
 * Reads and writes the formatted time zone and the location as strings in a SavedStateHandle, each
 * under its own fixed key, so each getter returns what its setter last stored.
 */
package app.bradatra

import androidx.lifecycle.SavedStateHandle

class BradaTraSavedState(private val savedStateHandle: SavedStateHandle) {

    // Null until a value has been saved
    val formattedTimeZone: String?
        get() = savedStateHandle["formatted_timezone"]

    fun setFormattedTimeZone(formattedTimeZone: String) {
        savedStateHandle["formatted_timezone"] = formattedTimeZone
    }

    /**
     * Like formattedTimeZone, this is null until setLocation has run.
     */
    val location: String?
        get() = savedStateHandle["location"]

    fun setLocation(location: String) {
        savedStateHandle["location"] = location
    }

    companion object
}

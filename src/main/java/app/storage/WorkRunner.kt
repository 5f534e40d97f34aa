/*
 * Carries out one preference work entry and returns its typed result.
 */
package app.storage

import prefs.SharedPrefEntry
import prefs.SharedPrefResult

interface WorkRunner {
    fun <T> execute(work: SharedPrefEntry<T>): SharedPrefResult<T>
}

package app.extensions

import privorio.model.PrivorioStatusContract

/**
 * Checks if there are any incomplete settings.
 * Complete settings include: plugLocked, ocppKey, and wifiKey.
 *
 * @return true if any setting is incomplete, false if all settings are complete
 */
fun PrivorioStatusContract.hasIncompleteSettings(): Boolean {
    // A single false flag makes the settings incomplete; all three must be true.
    return !charger.plugLocked || !charger.ocppKey || !charger.wifiKey
}

/**
 * Checks if there are any incomplete details.
 * Complete details include: name, gender, and studyType.
 *
 * @return true if any detail is incomplete, false if all details are complete
 */
fun PrivorioStatusContract.hasIncompleteDetails(): Boolean {
    // The same rule applies to user details: one false flag reports them as incomplete.
    return !user.name || !user.gender || !user.studyType
}

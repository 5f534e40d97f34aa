package app.extensions

import privorio.model.PrivorioStatusContract

/**
 * Checks if there are any incomplete settings.
 * Complete settings include: paymentProvider, validRate, and mid.
 *
 * @return true if any setting is incomplete, false if all settings are complete
 */
fun PrivorioStatusContract.hasIncompleteSettings(): Boolean {
    // A single false flag makes the settings incomplete; all three must be true.
    return !charger.paymentProvider || !charger.validRate || !charger.mid
}

/**
 * Checks if there are any incomplete details.
 * Complete details include: paymentMethod, billingInfo, and signed.
 *
 * @return true if any detail is incomplete, false if all details are complete
 */
fun PrivorioStatusContract.hasIncompleteDetails(): Boolean {
    // The same rule applies to user details: one false flag reports them as incomplete.
    return !user.paymentMethod || !user.billingInfo || !user.signed
}

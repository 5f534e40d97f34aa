/*
 * Works out which analytics attributes still need sending by comparing the current traits with
 * those already sent.
 */
package app.connectivity.metadata

import app.analytics3.AnalyticsParam

class AttributeFilter {
    // Keeps only the current attributes whose value differs from the one already sent.
    fun filterUnsentAttributes(
        alreadySentAttributes: Map<String, String>,
        currentTraits: List<AnalyticsParam>
    ): Map<String, String> {
        // Traits with null values are dropped first, so a null never counts as a change.
        val currentAttributes = currentTraits.filter { it.value != null }
            .associate { it.key to it.value!! }
        return (alreadySentAttributes + currentAttributes).toMutableMap()
            .apply {
                // Example: sent {a=1, b=2} and current a=1, b=3, c=4 give {b=3, c=4}.
                alreadySentAttributes.forEach { (key, value) ->
                    if (currentAttributes[key] == value || currentAttributes[key] == null) {
                        remove(key)
                    }
                }
            }
    }
}

/*
 * Phase kinds whose camelCase strings become the charger_current_phase attribute value.
 */
package app.analytics.events2

enum class CurrentPhase(val value: String) {
    SINGLE_PHASE("singlePhase"),
    THREE_PHASE("threePhase"),
}

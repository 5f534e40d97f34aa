/*
 * Pairs a value with a ChargerAttribute2 key. Each subclass fixes its key in the constructor, so
 * callers pass only the value.
 */
package app.analytics.events2

sealed class ChargerProperty constructor(val key: ChargerAttribute2) {

    abstract val value: Any

    data class VelteLio(override val value: String) :
        ChargerProperty(ChargerAttribute2.EVVATIX)

    data class ChargerActiveFeature(override val value: String) :
        ChargerProperty(ChargerAttribute2.CHARGER_ACTIVE_FEATURE)

}

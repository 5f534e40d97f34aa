/*
 * Wraps serialized payload text in three tagged variants, each passing its string to the shared
 * private base value.
 */
package charger.status3

sealed class Payload(private val value: String) {

    data class CommandPayload(
        val serializedData: String
    ) : Payload(serializedData)

    data class BapiPayload(
        val serializedData: String
    ) : Payload(serializedData)

    data class RawDataPayload(
        val serializedData: String
    ) : Payload(serializedData)
}

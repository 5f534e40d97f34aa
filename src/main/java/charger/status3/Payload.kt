package charger.status3

/**
 * Each subclass hands its value to this base, which keeps it private.
 */
internal sealed class Payload(private val value: String) {

    data class Command(
        val value: String
    ) : Payload(value)

    data class Bapi(
        val value: String
    ) : Payload(value)

    data class RawData(
        val value: String
    ) : Payload(value)
}

/*
 * Lists SIM fields, and value gives each field a lowercase key, for example PUK gives "puk".
 */
package gsm

enum class SimField {
    PIN,
    APN,
    NUMBER,
    PUK,
    USERNAME,
    PASSWORD;

    val value: String
        get() = when (this) {
            PIN -> "pin"
            APN -> "apn"
            NUMBER -> "number"
            PUK -> "puk"
            USERNAME -> "username"
            PASSWORD -> "password"
        }
}

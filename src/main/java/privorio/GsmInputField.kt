package privorio

/**
 * PUK and the other inputs are named here; PrivorioGsmConfiguration has no PUK field.
 */
enum class GsmInputField {
    PIN, APN, NUMBER, PUK, USERNAME, PASSWORD
}

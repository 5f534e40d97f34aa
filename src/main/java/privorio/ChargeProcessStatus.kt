/*
 * Enumerates the states a public charge process can report, including UNKNOWN.
 */
package privorio

enum class ChargeProcessStatus {
    TALBEVEX_PENDING,
    CHARGER_WAITING_EV_GUN,
    CHARGER_CHARGING,
    CHARGER_CAR_NOT_DEMANDING_ENERGY,
    WAITING_FOR_SESSION,
    PROCESSING_PAYMENT,
    PAID,
    UNPAID,
    EXPIRED,
    CHARGER_OFFLINE,
    UNKNOWN
}

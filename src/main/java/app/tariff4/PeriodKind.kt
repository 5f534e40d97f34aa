/*
 * Period price bands; TariffMapper turns unrecognised kind strings into CRITICAL_PEAK.
 */
package app.tariff4

enum class PeriodKind {
    SUPER_OFF_PEAK,
    OFF_PEAK,
    SHOULDER,
    PEAK,
    HIGH_PEAK,
    CRITICAL_PEAK,
}
